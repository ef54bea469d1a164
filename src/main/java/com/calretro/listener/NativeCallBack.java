/*
 * Turns each plug-in event into exactly one call on the game's listener. Pay and exit events pass
 * their text straight through. Ad events wrap their text in JSON tagged with an id per ad type.
 * setSendMsgToUnityListener must run before any event, since send uses that listener. An ad type
 * whose id was never set is tagged 0, because the int array starts zeroed.
 */
package com.calretro.listener;

import com.calretro.config.ADType;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every answer to the game. Each method sends its own name as the method; an ad callback sends
 * {"id", "msg"} with the id last recorded for its ad type.
 */
public class NativeCallBack {
    private static SendMessageToUnityListener mListener;
    /**
     * There is one slot per ADType, indexed by ordinal, so the array grows with the enum.
     */
    private static final int[] mAdIds = new int[ADType.values().length];

    public static void setSendMsgToUnityListener(SendMessageToUnityListener listener) {
        mListener = listener;
    }

    public static void setAdId(int id, ADType type) {
        mAdIds[type.ordinal()] = id;
    }

    private static void send(String method, String message) {
        LogUtils.d(method + ":" + message);
        mListener.sendMessage(method, message);
    }

    private static void sendAd(String method, ADType type, String msg) {
        // LinkedHashMap keeps insertion order, so the JSON always has id before msg, as in
        // {"id":5,"msg":""}. The tests compare these whole strings.
        Map<String, Object> mapData = new LinkedHashMap<>();
        // The id is read when the event fires, not when the ad was asked for. A later setAdId for
        // the same type therefore relabels events of an ad still running.
        mapData.put("id", mAdIds[type.ordinal()]);
        mapData.put("msg", msg);
        send(method, GsonHelper.toJsonString(mapData));
    }

    public static void onPayFinish(String json) {
        send("onPayFinish", json);
    }

    public static void onExitOk() {
        // Exit answers carry an empty message, so the game gets the method name alone.
        send("onExitOk", "");
    }

    public static void onExitCancel() {
        send("onExitCancel", "");
    }

    public static void onInsertAdReady() {
        sendAd("onInsertAdReady", ADType.INSERT_AD, "");
    }

    public static void onInsertAdFailed(String s) {
        sendAd("onInsertAdFailed", ADType.INSERT_AD, s);
    }

    public static void onInsertAdClick() {
        sendAd("onInsertAdClick", ADType.INSERT_AD, "");
    }

    public static void onInsertAdClose() {
        sendAd("onInsertAdClose", ADType.INSERT_AD, "");
    }

    public static void onVideoAdReady() {
        sendAd("onVideoAdReady", ADType.VIDEO_AD, "");
    }

    public static void onVideoAdPlayStart() {
        sendAd("onVideoAdPlayStart", ADType.VIDEO_AD, "");
    }

    public static void onVideoAdFailed(String s) {
        sendAd("onVideoAdFailed", ADType.VIDEO_AD, s);
    }

    public static void onVideoAdClose(String s) {
        sendAd("onVideoAdClose", ADType.VIDEO_AD, s);
    }

    public static void onVideoAdPlayComplete(String s) {
        sendAd("onVideoAdPlayComplete", ADType.VIDEO_AD, s);
    }

    public static void onBannerAdShow() {
        sendAd("onBannerAdShow", ADType.BANNER_AD, "");
    }

    public static void onBannerAdFailed(String s) {
        sendAd("onBannerAdFailed", ADType.BANNER_AD, s);
    }

    public static void onBannerAdClick() {
        sendAd("onBannerAdClick", ADType.BANNER_AD, "");
    }

    public static void onBannerAdClose() {
        sendAd("onBannerAdClose", ADType.BANNER_AD, "");
    }
}
