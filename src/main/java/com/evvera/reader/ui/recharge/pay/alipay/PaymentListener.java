/*
 * Callback contract with one method each for payment success, error or cancellation.
 */
package com.evvera.reader.ui.recharge.pay.alipay;

public interface PaymentListener {
    void onSuccess();
    void onError();
    void onCancel();
}
