/*
 * Builds order ids by plain concatenation, so no separator marks where the good id ends.
 */
package com.calretro.utils;

import android.content.Context;

import java.util.UUID;

public class Utility {
    /**
     * A new order id on every call: the good id, the time in milliseconds and a random part.
     */
    public static String createMgParam(Context context, String goodId) {
        // A UUID string without its four hyphens leaves 32 hex digits. For good 1002 the id is
        // 1002, then the decimal millisecond count, then those 32 digits.
        return goodId + System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
    }
}
