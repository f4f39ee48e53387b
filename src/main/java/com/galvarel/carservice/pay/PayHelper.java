/*
 * Turns a payment result delivered as a Message into a call on an IPayResultListener. The Bundle
 * key "result" holds the raw result text and msg.obj holds the listener. The parsed status then
 * chooses paySuccess, payFailure with the memo, or no callback at all.
 */
package com.galvarel.carservice.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class PayHelper {

    /**
     * A Handler built without a Looper binds to the thread that first loads this class, so that
     * thread must have a Looper.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = null;
            // A message without the "result" key produces no callback at all.
            if (msg.getData() != null && msg.getData().containsKey("result"))
                result = new PayResult(msg.getData().getCharSequence("result").toString());

            if (result != null) {
                IPayResultListener listener = (IPayResultListener) msg.obj;
                result.getResult();// 同步返回需要验证的信息
                String resultStatus = result.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    listener.paySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    listener.paySuccess();

                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 该笔订单中途取消支付，不回调
                } else {
                    // 该笔订单支付失败
                    listener.payFailure(result.getMemo());
                }
            }
        }
    };
}
