/*
 * Callback for the outcome of a payment: either success, or failure with a message.
 */
package com.galvarel.carservice.pay;

public interface IPayResultListener {
    /**
     * 支付失败
     */
    void payFailure(String message);

    /**
     * 支付成功
     */
    void paySuccess();
}
