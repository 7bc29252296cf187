/*
 * Shows the explanation popup for claiming a reward with monthly tickets, centered over a given
 * view. It builds its own data-bound layout in onCreate and can receive a ticket string. Its
 * acknowledgement button closes it. setChunjuan and show both use objects created in onCreate, so
 * they only work after it has run.
 */
package com.evvera.reader.ui.bookstack.monthly.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evvera.reader.R;
import com.evvera.reader.databinding.PopMonthlyReciverGiftBinding;
import com.evvera.reader.ui.common.BasePopupWindow;

/**
 * 月票领取春卷说明的弹窗
 */

public class MonthlyReciverGiftPopupwindow extends BasePopupWindow implements View.OnClickListener {


    private PopMonthlyReciverGiftBinding binding;

    /**
     * Default ticket text; only a non-empty value passed to setChunjuan replaces it.
     */
    private String chunjuan = "100";

    public MonthlyReciverGiftPopupwindow(Context context) {
        super(context);
    }

    /**
     * Null or empty input is ignored and the previous value stays. The binding is assigned in
     * onCreate, so this must be called after it.
     */
    public void setChunjuan(String ticket) {
        if(!TextUtils.isEmpty(ticket)) {
            this.chunjuan = ticket;
            binding.setStr(ticket);
        }
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; its root becomes the content of the PopupWindow created next.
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
        return 0;
    }

    @Override
    public void initView() {
        // Turns the title view 90 degrees counter-clockwise.
        binding.popMonthlyTitle1.setRotation(-90);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.popMonthlyIKnow.setOnClickListener(this);
    }

    @Override
    public void show(View contentView, boolean isShow) {
        // Checking isShowing first means a second show or dismiss does nothing to a window already
        // in that state.
        if (isShow) {
            if (!mWindow.isShowing())
                mWindow.showAtLocation(contentView, Gravity.CENTER, 0,
                        0);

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
                if (getPopupWindow().isShowing())
                    getPopupWindow().dismiss();

                break;
        }
    }
}
