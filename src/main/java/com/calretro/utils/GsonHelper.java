/*
 * Serializes through one shared Gson instance, which Gson allows across threads.
 */
package com.calretro.utils;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson mGson = new Gson();

    public static String toJsonString(Object object) {
        return mGson.toJson(object);
    }
}
