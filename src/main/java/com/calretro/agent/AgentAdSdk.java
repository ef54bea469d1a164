/*
 * Manages banner, interstitial and video ads from AdUnionSDK on the shared mActivity, forwarding
 * each ad event to NativeCallBack. initAdSdk starts the SDK on the UI thread and, on success,
 * preloads a video ad; each show call first records the ad id with NativeCallBack.setAdId.
 * Interstitials are created on demand and shown once loaded through adHandler. Banners live in
 * their own small overlay window added to the WindowManager and replaced on every show. closeAd
 * and destroyAd only remove that banner window.
 */
package com.calretro.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.calretro.config.ADType;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;

public class AgentAdSdk extends AgentBase {
    private static AgentAdSdk mInstance;
    /**
     * Container window for the current banner; null when none is shown. When non-null,
     * mWindowManager holds the manager it was added to, which closeBannerAd relies on.
     */
    private FrameLayout currentBanner;
    private ViewManager mWindowManager;
    private WindowManager.LayoutParams params;

    private AdUnionInterstitial adUnionInterstitial;
    private AdUnionVideo videoAd;
    private AdUnionBanner adUnionBanner;
    private static PayConfig.ADState adState = PayConfig.ADState.INIT;
    private static boolean VIDEO_AD_READY = false;
    private static boolean VIDEO_AD_FIRST = false;

    public static AgentAdSdk getInstance() {
        if (null == mInstance) {
            mInstance = new AgentAdSdk();
        }
        return mInstance;
    }

    /**
     * Video loading waits for a successful SDK init; on failure only a debug log is written, so
     * videoAd stays null and showVideoAd shows nothing.
     */
    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            LogUtils.e("onAuInitListener");
            onLoadVideo();
        }

        @Override
        public void onFailed(String s) {
            LogUtils.d(s);
        }
    };

    public void initAdSdk() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; the init listener in turn creates the first video ad.
                AdUnionSDK.init(mActivity, "YOUR_APP_ID", onAuInitListener);
            }
        });
    }

    public void closeAd() {
        closeBannerAd();
    }

    /**
     * Records the id, then shows the banner through onShowBanner on the UI thread.
     */
    public void showBannerAd(int id) {
        NativeCallBack.setAdId(id, ADType.BANNER_AD);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onShowBanner();
            }
        });
    }

    /**
     * Removes the banner's container window, if one is up.
     */
    public void closeBannerAd() {
        if (currentBanner != null) {
            mWindowManager.removeView(currentBanner);
            currentBanner = null;
        }
    }

    /**
     * Each call builds a new interstitial rather than showing a cached one, so the ad appears only
     * after its load callback fires.
     */
    public void showInsertAd(int id) {
        NativeCallBack.setAdId(id, ADType.INSERT_AD);
        adState = PayConfig.ADState.START;
        LogUtils.e("showInsertAd:" + id);
        onLoadInsert();
    }


    /**
     * Before SDK init has succeeded, videoAd is null and the call only records the id, sending no
     * callback to the game.
     */
    public void showVideoAd(int id) {
        NativeCallBack.setAdId(id, ADType.VIDEO_AD);
        if (null != videoAd) {
            LogUtils.e("showVideoAd0");
            videoAd.show();
        }
    }

    /**
     * Like closeAd, this tears down only the banner window; the interstitial and video objects are
     * left as they are.
     */
    public void destroyAd() {
        closeBannerAd();
    }


    /**
     * Replaces adUnionInterstitial; because InsertAdShow reads the field, a load callback from an
     * older instance would show the newest one.
     */
    private void onLoadInsert() {
        adState = PayConfig.ADState.INIT;
        adUnionInterstitial = new AdUnionInterstitial(mActivity, "YOUR_INTERSTITIAL_AD_ID", new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                LogUtils.e("Intertitial loaded and show");
                NativeCallBack.onInsertAdReady();
                // After the ready event is sent, showing is posted as message 1 to adHandler
                // rather than done inside the load callback.
                adHandler.sendEmptyMessage(1);
            }

            @Override
            public void onInterstitialLoadFailed(String s) {
                LogUtils.e(s);
                NativeCallBack.onInsertAdFailed(s);
            }

            @Override
            public void onInterstitialClicked() {
                LogUtils.e("Intertitial clicked");
                NativeCallBack.onInsertAdClick();
            }

            @Override
            public void onInterstitialClosed() {
                LogUtils.e("Intertitial closed");
                NativeCallBack.onInsertAdClose();
            }
        });
    }

    /**
     * Static handler that routes message 1 to the singleton's InsertAdShow; other message codes
     * are ignored.
     */
    private static Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getInstance().InsertAdShow();
                    break;
            }
        }

    };

    private OnAuVideoAdListener getOnAuVideoAdListener() {
        return new OnAuVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                LogUtils.e("VideoAd loaded");
                NativeCallBack.onVideoAdReady();
            }

            @Override
            public void onVideoAdShow() {
                LogUtils.e("VideoAd show");
                NativeCallBack.onVideoAdPlayStart();
            }

            @Override
            public void onVideoAdFailed(String s) {
                LogUtils.e(s);
                NativeCallBack.onVideoAdFailed(s);
                // A failed video also sends a close with "fail", so the game receives a close in
                // both outcomes; a normal close sends "success" whether or not onVideoAdComplete
                // came first.
                NativeCallBack.onVideoAdClose("fail");
            }

            @Override
            public void onVideoAdClicked() {
                LogUtils.e("VideoAd clicked");
            }

            @Override
            public void onVideoAdClosed() {
                LogUtils.e("VideoAd closed");
                NativeCallBack.onVideoAdClose("success");
            }

            @Override
            public void onVideoAdComplete() {
                NativeCallBack.onVideoAdPlayComplete("true");
            }
        };
    }

    public void onLoadVideo() {
        // Creates the video ad with a fresh listener; a later call replaces the instance that
        // showVideoAd uses.
        videoAd = new AdUnionVideo(mActivity, "YOUR_VIDEO_AD_ID", getOnAuVideoAdListener());
    }

    /**
     * Every call replaces the previous container window with a new one.
     */
    public void onShowBanner() {
        // Removing the old container first keeps at most one banner window attached.
        closeBannerAd();

        // 创建一个容器，作为即将显示的View的容器
        currentBanner = new FrameLayout(mActivity);

        params = new WindowManager.LayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // 设置对齐的方法
        params.gravity = Gravity.TOP | Gravity.CENTER;
        // Not focusable, so the overlay takes no key input, and touches outside it go to the game
        // window below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Cached for closeBannerAd, which removes currentBanner from this same manager.
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(currentBanner, params);

        //创建banner广告的实例
        adUnionBanner = new AdUnionBanner();
        //调用加载方法
        adUnionBanner.loadBanner(mActivity, "", new OnAuBannerAdListener() {
            // A View can have only one parent, so the ad view is detached from any earlier parent
            // before it goes into this container; addView would throw otherwise. onBannerAdShow
            // fires only after the view is in place.
            @Override
            public void onBannerLoaded(View view) {
                // 如果广告View已有父容器，需要先将它从原来的父容器中移除。
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                //将联盟的view加入到当前的容器中。
                currentBanner.addView(view);

                NativeCallBack.onBannerAdShow();
            }

            @Override
            public void onBannerFailed(String reason) {
                LogUtils.i("加载失败");
                NativeCallBack.onBannerAdFailed(reason);
            }

            @Override
            public void onBannerClicked() {
                LogUtils.i("广告被点击");
                NativeCallBack.onBannerAdClick();
            }

            @Override
            public void onBannerClosed() {
                LogUtils.i("广告被关闭");
                NativeCallBack.onBannerAdClose();
            }
        });
    }


    /**
     * Does nothing if no interstitial has been created; otherwise shows the latest one built by
     * onLoadInsert.
     */
    public void InsertAdShow() {
        if (adUnionInterstitial != null) {
            adUnionInterstitial.show();
        }
    }


}
