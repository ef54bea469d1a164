// Stand-in for the 4399 ad union's rewarded video: it loads at once and every show plays through.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener mListener;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        mListener = listener;
        mListener.onVideoAdLoaded();
    }

    public void show() {
        mListener.onVideoAdShow();
        mListener.onVideoAdComplete();
        mListener.onVideoAdClosed();
    }
}
