// Stand-in for the 4399 ad union's interstitial: it loads at once and a show is closed at once.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener mListener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        mListener = listener;
        mListener.onInterstitialLoaded();
    }

    public void show() {
        mListener.onInterstitialClosed();
    }
}
