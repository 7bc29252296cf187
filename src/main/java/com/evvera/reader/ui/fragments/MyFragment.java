/*
 * Runs the user's personal page: it shows login state, avatar, name, subscription status and
 * balance, and sends each row tap to a screen. setUserData refreshes those views from UserCommon
 * on onResume and whenever the fragment is shown again after being hidden; it fetches the balance
 * asynchronously. initView binds the ButterKnife fields from root, so it must run before
 * initListener, which sets this fragment as the click listener on nine views. onClick sends guests
 * to LoginActivity for the actions that need an account.
 */
package com.evvera.reader.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.ui.activities.LoginActivity;
import com.evvera.reader.ui.activities.MonthlyActivity;
import com.evvera.reader.ui.activities.MyConsumeRecordActivity;
import com.evvera.reader.ui.activities.MyReadHistoryActivity;
import com.evvera.reader.ui.activities.MyRechargeRecordActivity;
import com.evvera.reader.ui.activities.MySettingActivity;
import com.evvera.reader.ui.activities.RechargeActivity;
import com.evvera.reader.ui.activities.TextActivity;
import com.evvera.reader.ui.base.BaseFragment;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.ImageLoader;

/**
 * <div>类名：我的</div>
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * All the annotated fields below are filled by ButterKnife.bind in initView and are null
     * before it runs.
     */
    @BindView(R.id.fg_my_user_to_login)
    View toLoginView;
    @BindView(R.id.fg_my_user_head)
    ImageView userHeadImage;
    @BindView(R.id.fg_my_user_name)
    TextView userName;
    @BindView(R.id.fg_my_user_login_desc)
    TextView desc;
    @BindView(R.id.fg_my_balance)
    TextView balance;
    @BindView(R.id.fg_my_fragment_recharge)
    View rechargeView;
    @BindView(R.id.fg_my_monthly_linear)
    LinearLayout linearMonthly;
    @BindView(R.id.fg_my_monthly_txt_tag)
    TextView monthlyTxtTag;

    @BindView(R.id.fg_my_recharge_record)
    LinearLayout rechargeRecordLy;
    @BindView(R.id.fg_my_consume_record)
    LinearLayout consumeRecordLy;
    @BindView(R.id.fg_my_read_history)
    LinearLayout readHistoryLy;

    @BindView(R.id.fg_my_setting_reader_setting)
    View readerSetting;
    @BindView(R.id.fg_my_setting_setting)
    View settingView;

    /**
     * The latest user info read by setUserData; null means no one is logged in.
     */
    private UserInfoBean userInfo;

    @Override
    public void initView() {
        ButterKnife.bind(this,root);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so the page reflects the current login state after returning
        // from another activity.
        setUserData();
    }

    @Override
    public void initListener() {
        settingView.setOnClickListener(this);
        rechargeRecordLy.setOnClickListener(this);
        consumeRecordLy.setOnClickListener(this);
        readHistoryLy.setOnClickListener(this);
        balance.setOnClickListener(this);
        rechargeView.setOnClickListener(this);

        toLoginView.setOnClickListener(this);
        linearMonthly.setOnClickListener(this);
        readerSetting.setOnClickListener(this);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_my_fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_my_user_to_login://登录
                // Tapping the login area while already logged in does nothing.
                if (!UserCommon.isLogin())
                    goTo(LoginActivity.class);
                break;
            case R.id.fg_my_fragment_recharge://充值
                rechargeActivity();
                break;
            case R.id.fg_my_monthly_linear://包月
                goTo(MonthlyActivity.class);
                break;
            case R.id.fg_my_recharge_record://充值记录
                // Recharge records and consume records need an account; guests go to the login
                // screen instead.
                if (UserCommon.isLogin())
                    goTo(MyRechargeRecordActivity.class);
                else
                    goTo(LoginActivity.class);
                break;
            case R.id.fg_my_consume_record://消费记录
                if (UserCommon.isLogin()) {
                    goTo(MyConsumeRecordActivity.class);
                }else
                    goTo(LoginActivity.class);
                break;
            case R.id.fg_my_read_history://阅读历史
                // Read history and reader settings open without a login check.
                goTo(MyReadHistoryActivity.class);
                break;
            case R.id.fg_my_setting_reader_setting://阅读设置
                goTo(TextActivity.class);
                break;
            case R.id.fg_my_setting_setting://设置
                // Settings is opened with an explicit Intent and startActivity rather than goTo.
                Intent settingIntent = new Intent(getContext(), MySettingActivity.class);
                startActivity(settingIntent);
                break;
        }
    }

    /**
     * 跳转到充值页面
     */
    private void rechargeActivity(){
        // The network is checked before login, so without a network neither the login screen nor
        // the recharge screen opens.
        if (AppNetWorkUtils.toastNetwrokAvailable(getActivity())) {
            if (!UserCommon.isLogin())
                goTo(LoginActivity.class);
            else
                goTo(RechargeActivity.class);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing a fragment does not call onResume, so the user data is also refreshed
        // here when the page becomes visible.
        if(!hidden){
            setUserData();
        }
    }
    private void setUserData() {
        userInfo = UserCommon.getUserInfo(getActivity());
        // With no user, shows the logged-out name, a zero balance, the default subscription
        // message and the default avatar, and makes no balance request.
        if (userInfo == null) {
            userName.setText("未登录");
            desc.setVisibility(View.VISIBLE);
            balance.setText("余额 0 春卷");
            monthlyTxtTag.setText(resources.getString(R.string.fg_my_vip_mess));
            userHeadImage.setImageResource(R.mipmap.img_user_head_no);
        } else {
            desc.setVisibility(View.GONE);
            // An empty avatar URL falls back to the default head image.
            if (!StringUtils.isEmpty(userInfo.getHeadImage()))
                ImageLoader.loadRoundedImg(getActivity(), userInfo.getHeadImage(), userHeadImage);
            else
                userHeadImage.setImageResource(R.mipmap.img_user_head_no);

            // A null nickname falls back to the account name; an empty nickname is still shown.
            if (userInfo.getNick() != null) {
                userName.setText(userInfo.getNick());
            } else {
                userName.setText(userInfo.getName());
            }

            // vipType 0 shows the default subscription message; any other value shows the end date
            // followed by the expiry suffix.
            if (userInfo.getVipType() == 0) {
                monthlyTxtTag.setText(resources.getString(R.string.fg_my_vip_mess));
            } else {
                monthlyTxtTag.setText(userInfo.getVipEndDate() + "包月到期");
            }

            // The balance arrives asynchronously; until then the previous balance text stays, and
            // on error dashes replace the amount.
            UserCommon.getUserBalance(getContext(), new UserCommon.UserBalanceListener() {
                @Override
                public void UserBalance(UserBalanceResponse response) {
                    balance.setText("余额 " + response.getBalance() + " 春卷");
                }

                @Override
                public void onError(Throwable e) {
                    balance.setText("余额 -- 春卷");
                }
            });
        }
    }


}
