/*
 * Keeps one lazily created instance. Its init writes only an error-level log line and keeps
 * nothing from the activity.
 */
package com.calretro.agent;

import android.app.Activity;

import com.calretro.log.LogUtils;

public class GameInterface {
    private static GameInterface mInstance;

    public static GameInterface getInstance() {
        if (null == mInstance) {
            mInstance = new GameInterface();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        LogUtils.e("GameInterface init");
    }
}
