/*
 * Holds the shared state the ad and payment agents read (the activity, the item table and the
 * current order) and wires up every SDK in initBase. Agent4399 and AgentAdSdk inherit these static
 * fields, so setting mActivity here is what lets them work. requestPay selects an item by id,
 * gives it a fresh order id, starts the recharge and records a charge-request statistic. Results
 * come back later through Agent4399's listener.
 */
package com.calretro.agent;

import android.app.Activity;

import com.rsg.natives.MTPayData;
import com.rsg.natives.Statistics;
import com.calretro.config.AssetReader;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.location.GetIPLocation;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.log.LogUtils;
import com.calretro.utils.ToastUtil;
import com.calretro.utils.Utility;

import java.util.Map;

public class AgentBase {
    private static AgentBase mInstance;
    public static Activity mActivity;
    public static MTPayData mPayData;
    /**
     * Loaded once from the asset file and keyed by item id; requestPay looks ids up here.
     */
    public static Map<Integer, MTPayData> mArrPayData;  //计费点数据
    /**
     * Empty until getCityInfo's listener receives a result.
     */
    public static String mProvinceId = "";
    public static String mCity = "";

    public static AgentBase getInstance() {
        if (null == mInstance) {
            mInstance = new AgentBase();
        }
        return mInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Order matters: the listener and mActivity are set first because the pay data load and the
     * SDK inits all read mActivity.
     */
    public void initBase(Activity activity, SendMessageToUnityListener listener) {
        NativeCallBack.setSendMsgToUnityListener(listener);
        mActivity = activity;
        ToastUtil.register(mActivity);
        initPayData();
        /**初始化广告*/
        AgentAdSdk.getInstance().initAdSdk();
        /**初始化4399 SDK*/
        Agent4399.getInstance().init4399();
        GameInterface.getInstance().init(activity);
        Statistics.onAccount(activity);
    }


    /**
     * 获取用户城市信息
     */
    public void getCityInfo() {
        GetIPLocation.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult result) {
                mProvinceId = result.getProvince_id();
                mCity = result.getCity_name();
                LogUtils.e("mProvinceId=" + mProvinceId + ",mCity=" + mCity);
            }
        });
    }

    private void initPayData() {
        if (mArrPayData == null) {
            String payJsonStr = AssetReader.getJson(mActivity.getBaseContext(), PayConfig.FILENAME);
            LogUtils.e("payJsonStr:" + payJsonStr);
            mArrPayData = AssetReader.jsonToMap(payJsonStr);
        }
    }


    public void requestPay(int id) {
        // The chosen record becomes the current order that doSdkPay and the later pay callbacks
        // read.
        mPayData = mArrPayData.get(id);
        /** 获取支付订单id */
        String payOrderId = Utility.createMgParam(mActivity, mPayData.getGood_id());
        mPayData.setPay_order_id(payOrderId);
        LogUtils.e("mPayData = " + mPayData.toString());
        Agent4399.getInstance().doSdkPay(mActivity);
        // The float cast keeps the fraction, so a price of 650 gives 6.5. Going through
        // String.valueOf keeps the float's short decimal text instead of the extra digits a direct
        // float-to-double widening can add.
        double currencyAmount = Double.parseDouble(String.valueOf((float) mPayData.getPrice() / 100));
        LogUtils.e("currencyAmount" + currencyAmount);
        String virtualCurrencyAmount = mPayData.getVirtual_currency();
        Statistics.onChargeRequest(mPayData.getPay_order_id(), mPayData.getGood_name() + "-" + mPayData.getGood_id(),
                currencyAmount, "CNY", virtualCurrencyAmount, mPayData.getPay_type());
    }

    public void exitApp() {
        Agent4399.getInstance().exitApp();
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
        Statistics.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Statistics.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        AgentAdSdk.getInstance().destroyAd();
    }

}
