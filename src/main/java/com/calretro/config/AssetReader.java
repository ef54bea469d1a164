/*
 * Loads an asset as text and turns a JSON price list into a lookup by id. The usual path reads the
 * text with getJson and passes it to jsonToMap. Neither method keeps any state between calls.
 */
package com.calretro.config;

import android.content.Context;

import com.calretro.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rsg.natives.MTPayData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetReader {
    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        // Try-with-resources closes the stream even when a read fails. An IOException from open or
        // read ends in the null return.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered first and decoded once. A multi-byte UTF-8 character split
            // across two 4096-byte reads therefore stays whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtils.e("getJson " + fileName + ": " + e);
            return null;
        }
    }

    /**
     * The price table is a JSON array of price points; the map is keyed by their id.
     */
    public static Map<Integer, MTPayData> jsonToMap(String json) {
        List<MTPayData> list = new Gson().fromJson(json, new TypeToken<List<MTPayData>>() {
        }.getType());
        Map<Integer, MTPayData> map = new HashMap<>();
        for (MTPayData payData : list) {
            // An id that appears twice keeps the later entry. The map does not keep the list's
            // order.
            map.put(payData.getId(), payData);
        }
        return map;
    }
}
