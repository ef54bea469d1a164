package com.calretro.utils;

import android.app.Activity;
import android.content.Context;

public class ToastUtil {
    private static Context mContext;

    /**
     * Keeps the application context, so toasts outlive the activity that registered it.
     */
    public static void register(Activity activity) {
        mContext = activity.getApplicationContext();
    }
}
