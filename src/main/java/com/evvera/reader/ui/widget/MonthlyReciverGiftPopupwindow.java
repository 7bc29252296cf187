/*
 * Centered gift notice built with data binding. onCreate is replaced so the view comes from
 * PopMonthlyReciverGiftBinding instead of getLayout, but it keeps the base setup order.
 * setChunjuan pushes a non-empty value into the binding's str variable, and the popMonthlyIKnow
 * button closes the popup.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evvera.reader.R;
import com.evvera.reader.databinding.PopMonthlyReciverGiftBinding;

public class MonthlyReciverGiftPopupwindow extends BasePopupWindow implements View.OnClickListener {

    private String chunjuan = "100";
    private PopMonthlyReciverGiftBinding binding;

    public MonthlyReciverGiftPopupwindow(Context context) {
        super(context);
    }

    public void setChunjuan(String chunjuan) {
        if (!TextUtils.isEmpty(chunjuan)) {
            this.chunjuan = chunjuan;
            binding.setStr(chunjuan);
        }
    }

    /**
     * This runs from the base constructor before this class's field initializer, so chunjuan is
     * still null here and only later becomes "100".
     */
    @Override
    public void onCreate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.pop_monthly_reciver_gift,null,false);
        root = binding.getRoot();
        mWindow = new PopupWindow(root);
        initThisWindow();
        initView();
        initData();
        thisListener();
    }

    @Override
    public int getLayout() {
        // Not used, because the overridden onCreate inflates through the binding.
        return 0;
    }

    @Override
    public void initView() {
        // Turns the first title view 90 degrees counter-clockwise.
        binding.popMonthlyTitle1.setRotation(-90);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.popMonthlyIKnow.setOnClickListener(this);
    }

    /**
     * The two-argument form always centers the window instead of using the base bottom default,
     * and it does not call showed().
     */
    @Override
    public void show(View attachView, boolean toShow) {
        if (toShow) {
            if (!mWindow.isShowing()) {
                mWindow.showAtLocation(attachView, Gravity.CENTER, 0, 0);
            }
        } else {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_monthly_i_know:
                if (getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                break;
            default:
                break;
        }
    }
}
