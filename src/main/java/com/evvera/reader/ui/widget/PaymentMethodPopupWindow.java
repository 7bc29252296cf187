/*
 * Bottom sheet for choosing a payment channel. Tapping either channel sends its code string to the
 * optional listener and then dismisses the window. Cancel and the background dismiss the window
 * without calling the listener.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.view.View;

import com.evvera.reader.R;

/**
 * Description:选择付款方式
 */

public class PaymentMethodPopupWindow extends BasePopupWindow implements View.OnClickListener{

    /**
     * Opaque codes passed to the listener unchanged to identify the chosen channel.
     */
    public static final String PAY_ALIPAY = "12";
    public static final String PAY_WX = "13";


    private View aliPay;
    private View wxpay;
    private View cancel;
    private View bg;

    public PaymentMethodPopupWindow(Context context) {
        super(context);
    }

    /**
     * May stay null; a channel tap then only dismisses the window.
     */
    private PaymentOnClickListener listener;

    public void setListener(PaymentOnClickListener listener) {
        this.listener = listener;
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
        aliPay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.pop_payMethed_bg:
                 // Dismisses only when the window is showing, so a tap on the backdrop during the
                 // dismiss does nothing more.
                 if(getPopupWindow().isShowing()){
                     getPopupWindow().dismiss();
                 }
                 break;
             case R.id.pop_payment_wx:
                 if(listener!= null){
                     listener.onPaymentItemClickListener(PAY_WX);
                 }
                 // Dismisses after the callback, so the listener runs while the window is still
                 // showing.
                 mWindow.dismiss();
                 break;
             case R.id.pop_payment_ali:
                 if(listener!= null){
                     listener.onPaymentItemClickListener(PAY_ALIPAY);
                 }
                 mWindow.dismiss();
                 break;
             case R.id.pop_payment_cancel:
                 mWindow.dismiss();
                 break;
             default:
                 break;
         }
    }

    public interface PaymentOnClickListener{
        void onPaymentItemClickListener(String paymentType);
    }

    
}
