// Stand-in for the 4399 single-player operate center, a billing service that can't be had here.
// It answers unpaid: every recharge fails, and it never delivers goods.
package cn.m4399.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
    public interface SingleRechargeListener {
        void onRechargeFinished(boolean success, String message);

        boolean notifyDeliverGoods(boolean shouldDeliver, RechargeOrder order);
    }

    private static SingleOperateCenter mInstance;
    private SingleRechargeListener mListener;

    public static SingleOperateCenter getInstance() {
        if (mInstance == null) {
            mInstance = new SingleOperateCenter();
        }
        return mInstance;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        mListener = listener;
    }

    public void recharge(Activity activity, String money, String goodsName, String orderId) {
        Log.d("SingleOperateCenter", "recharge " + money + " " + goodsName + " " + orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onRechargeFinished(false, "充值服务不可用");
            }
        });
    }
}
