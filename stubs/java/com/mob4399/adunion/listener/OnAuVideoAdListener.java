// Stand-in for the 4399 ad union SDK's rewarded video listener.
package com.mob4399.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String reason);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
