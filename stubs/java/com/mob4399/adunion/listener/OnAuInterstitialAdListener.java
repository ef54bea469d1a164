// Stand-in for the 4399 ad union SDK's interstitial listener.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String reason);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
