/*
 * For each call, prints it, then either clicks a button on the latest dialog or invokes every
 * public AgentAdSdk method of that name. The main looper runs after each call, so posted answers
 * print before the next call. The messages therefore appear in the order the calls caused them.
 */
package com.calretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.calretro.agent.AgentAdSdk;
import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/**
 * Does the game's part: starts the plug-in, then makes the calls listed in -Dcalls (comma-separated,
 * "method [int]", or ok / cancel for the dialog on screen) and prints every message the game receives.
 * Run: mvn test -Dtest=UnityExample -Dcalls="requestPay 2,exitApp,ok"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * This list is used when -Dcalls is absent. Order matters: each cancel or ok clicks the dialog
     * opened by the exitApp just before it.
     */
    private static final String CALLS = "getCityInfo,requestPay 1,exitApp,cancel,exitApp,ok,showInsertAd 3,"
            + "showVideoAd 4,showBannerAd 5,closeBannerAd,onResume,onPause,showBannerAd 6,onDestroy";

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgentBase.getInstance().initBase(activity, new SendMessageToUnityListener() {
            @Override
            public void sendMessage(String method, String message) {
                System.out.println("game <- " + method + " " + message);
            }
        });
        for (String call : System.getProperty("calls", CALLS).split(",")) {
            // Words are split on single spaces, so a name and its number must be separated by
            // exactly one space.
            String[] words = call.trim().split(" ");
            System.out.println("game -> " + call.trim());
            if (words[0].equals("ok") || words[0].equals("cancel")) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("ok")
                        ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                // getMethods returns public methods, inherited ones included. A name that matches
                // nothing is skipped without output, and every overload sharing a name is invoked.
                for (Method method : AgentAdSdk.class.getMethods()) {
                    if (method.getName().equals(words[0])) {
                        // A method with no parameters gets no arguments. Otherwise it gets the
                        // number if one was given, else the activity: "showBannerAd 5" passes 5
                        // and "onResume" passes the activity. For a static method the instance
                        // argument is ignored.
                        method.invoke(AgentAdSdk.getInstance(), method.getParameterCount() == 0 ? new Object[0]
                                : new Object[]{words.length > 1 ? Integer.valueOf(words[1]) : activity});
                    }
                }
            }
            // Running the looper after each call lets posted answers print before the next call is
            // made.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The sleep gives the location worker thread time to answer getCityInfo. A lookup slower
        // than one second prints the fields' earlier values.
        Thread.sleep(1000);
        System.out.println("mProvinceId=" + AgentBase.mProvinceId + ", mCity=" + AgentBase.mCity);
    }
}
