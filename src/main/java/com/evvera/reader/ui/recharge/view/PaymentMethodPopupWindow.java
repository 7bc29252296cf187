/*
 * Popup for choosing a payment channel. initView looks up four views in the root view supplied by
 * BasePopupWindow, and initListener then sets this class as the click handler on each of them, so
 * initView must run first. The Alipay row passes channel code 12 and the WeChat row passes 13 to
 * the optional listener before the window is dismissed. The cancel row and the background only
 * close the popup.
 */
package com.evvera.reader.ui.recharge.view;

import android.content.Context;
import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.BasePopupWindow;

/**
 * 功能 选择支付方式对话框
 */

public class PaymentMethodPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private View aliPay;
    private View wxpay;
    private View cancel;
    private View bg;
    private PaymentOnClickListener listener;

    public PaymentMethodPopupWindow(Context context) {
        super(context);
    }

    public void setListener(PaymentOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the chosen channel code, 12 or 13 as sent from onClick.
     */
    public interface PaymentOnClickListener {
        void onPaymentItemClickListener(int popChannel);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_pay_channel_layout;
    }

    @Override
    public void initView() {
        aliPay = root.findViewById(R.id.pop_payment_ali);
        wxpay = root.findViewById(R.id.pop_payment_wx);
        cancel = root.findViewById(R.id.pop_payment_cancel);
        bg = root.findViewById(R.id.pop_payMethed_bg);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // These views are null until initView has run.
        aliPay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_payment_ali:
                if (listener != null) {
                    listener.onPaymentItemClickListener(12);
                }
                // The window is dismissed even when no listener has been set.
                mWindow.dismiss();
                break;
            case R.id.pop_payment_wx:
                if (listener != null) {
                    listener.onPaymentItemClickListener(13);
                }
                mWindow.dismiss();
                break;
            case R.id.pop_payment_cancel:
                mWindow.dismiss();
                break;
            case R.id.pop_payMethed_bg:
                // Unlike the other branches, this one checks isShowing before dismissing, and it
                // goes through getPopupWindow rather than mWindow.
                if (getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                break;
            default:
                break;
        }
    }
}
