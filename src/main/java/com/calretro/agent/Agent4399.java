/*
 * Drives the SingleOperateCenter recharge SDK for one paid item and the exit prompt, and reports
 * both back through NativeCallBack. init4399 configures the SDK and registers
 * singleRechargeListener. doSdkPay then starts a recharge from the shared mPayData, which
 * AgentBase.requestPay fills in first, including its order id. The listener turns each SDK outcome
 * into one onPayFinish call, which records statistics and sends a JSON map of the item id and a
 * status flag. mActivity must already be set by AgentBase.initBase before init4399 runs.
 */
package com.calretro.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.rsg.natives.Statistics;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.HashMap;
import java.util.Map;

public class Agent4399 extends AgentBase {
    private static Agent4399 mInstance;
    /**
     * Static and assigned only in init4399, so doSdkPay needs init4399 to have run first.
     */
    private static SingleOperateCenter mOpeCenter;

    public static Agent4399 getInstance() {
        if (null == mInstance) {
            mInstance = new Agent4399();
        }
        return mInstance;
    }

    public void init4399() {
        mOpeCenter = SingleOperateCenter.getInstance();
        new OperateCenterConfig.Builder(mActivity).setDebugEnabled(false)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).setSupportExcess(false)
                .setGameKey("YOUR_GAME_KEY").setGameName(PayConfig.APP_NAME).build();
        mOpeCenter.init(mActivity, singleRechargeListener);
    }

    public void doSdkPay(Activity a) {
        LogUtils.e("price:" + mPayData.getPrice() / 100);
        // The amount is the stored price divided by 100, sent as a string together with the goods
        // name and the order id that requestPay stored just before this call.
        mOpeCenter.recharge(a, String.valueOf(mPayData.getPrice() / 100), mPayData.getGood_name(), mPayData.getPay_order_id());
    }


    /**
     * Reads mPayData, so it reports on the order most recently set by requestPay; the state picks
     * the statistics event and status flag, and every state other than success and cancel is
     * treated as an error carrying hint.
     */
    private void onPayFinish(PayConfig.PAY_STATE state, String hint) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("id", mPayData.getId());
        switch (state) {
            case PAY_SUCCESS:
                mapData.put("status", true);
                Statistics.onChargeSuccess(mPayData.getPay_order_id());
                Statistics.onPaySuccess(mPayData.getId());
                break;
            case PAY_CANCEL:
                mapData.put("status", false);
                Statistics.onPayCancel(mPayData.getId());
                break;
            default:
                mapData.put("status", false);
                Statistics.onPayError(mPayData.getId(), hint);
                break;
        }
        NativeCallBack.onPayFinish(GsonHelper.toJsonString(mapData));
    }


    private final SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
        @Override
        public void onRechargeFinished(boolean success, String message) {
            LogUtils.e("Pay: [" + message + "]_success:" + success);
            if (!success) {
                // A failure whose message ends with the fixed cancel suffix counts as a user
                // cancel; any other failure becomes an error with the fixed hint "111".
                if (message.endsWith("取消支付操作")) {
                    onPayFinish(PayConfig.PAY_STATE.PAY_CANCEL, "");
                } else {
                    onPayFinish(PayConfig.PAY_STATE.PAY_ERROR, "111");
                }
            }
        }

        @Override
        public synchronized boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder theOrder) {
            LogUtils.e("shouldDeliver, [" + shouldDeliver + "]");
            if (shouldDeliver) {
                LogUtils.e("单机充值发放物品, [" + theOrder + "]");
                onPayFinish(PayConfig.PAY_STATE.PAY_SUCCESS, "");

                return true;
            }
            LogUtils.e("单机充值查询到的订单状态不正常，建议不要发放物品");
            return false;
        }
    };

    @Override
    public void exitApp() {
        // AlertDialog must be built and shown on the UI thread, so the whole dialog setup is
        // posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("退出游戏");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 玩家确定取消退出, 请继续游戏
                        NativeCallBack.onExitCancel();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Quitting is left to the receiver of onExitOk; nothing here finishes the
                        // activity.
                        NativeCallBack.onExitOk();
                    }
                });
                builder.show();
            }
        });
    }
}
