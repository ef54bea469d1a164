// Stand-in for the outside analytics library: each call is logged, nothing is sent.
package com.rsg.natives;

import android.content.Context;
import android.util.Log;

public class Statistics {
    private static final String TAG = "Statistics";

    public static void onAccount(Context context) {
        Log.d(TAG, "onAccount");
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       String virtualCurrencyAmount, String paymentType) {
        Log.d(TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.d(TAG, "onChargeSuccess " + orderId);
    }

    public static void onPaySuccess(int id) {
        Log.d(TAG, "onPaySuccess " + id);
    }

    public static void onPayCancel(int id) {
        Log.d(TAG, "onPayCancel " + id);
    }

    public static void onPayError(int id, String hint) {
        Log.d(TAG, "onPayError " + id + " " + hint);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }
}
