/*
 * Gives callers a register method that accepts an activity and has no effect.
 */
package com.calretro.utils;

import android.app.Activity;

public class ToastUtil {
    /**
     * Nothing here shows a toast, so there is nothing to keep from the activity.
     */
    public static void register(Activity activity) {
    }
}
