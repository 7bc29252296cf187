/*
 * Profile tab. It shows the user's avatar, name, membership status and balance, and sends taps to
 * login, recharge, monthly subscription, welfare, record, history and settings screens. initView
 * binds the annotated view fields with ButterKnife, and initListener and setUserData both need
 * those fields bound first. The header is refreshed from UserCommon on every resume and whenever
 * the fragment becomes visible again after being hidden, so a login or logout done in another
 * screen appears on return. Several entries check UserCommon.isLogin() and send a logged-out user
 * to LoginActivity instead.
 */
package com.evvera.reader.ui.my.fragment;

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
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.common.fragment.BaseFragment;
import com.evvera.reader.ui.my.activity.MyConsumeRecordActivity;
import com.evvera.reader.ui.my.activity.MyReadHistoryActivity;
import com.evvera.reader.ui.my.activity.MyRechargeRecordActivity;
import com.evvera.reader.ui.my.activity.MySettingActivity;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.ui.wealcenter.activities.WelfareCenterActivity;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

/**
 *
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fg_my_user_head)
    ImageView userHeadImage;
    @BindView(R.id.fg_my_user_name)
    TextView userName;
    @BindView(R.id.fg_my_setting_setting)
    View settingView;
    @BindView(R.id.fg_my_user_to_login)
    View toLoginView;
    @BindView(R.id.fg_my_setting_reader_setting)
    View readerSetting;
    @BindView(R.id.fg_my_recharge_record)
    LinearLayout rechargeRecordLy;
    @BindView(R.id.fg_my_consume_record)
    LinearLayout consumeRecordLy;
    @BindView(R.id.fg_my_read_history)
    LinearLayout readHistoryLy;
    @BindView(R.id.fg_my_monthly_linear)
    LinearLayout linearMonthly;
    @BindView(R.id.fg_my_weal_linea)
    LinearLayout myWeal;
    @BindView(R.id.fg_my_monthly_txt_tag)
    TextView monthlyTxtTag;
    @BindView(R.id.fg_my_balance)
    TextView balance;
    @BindView(R.id.fg_my_user_login_desc)
    TextView desc;
    @BindView(R.id.fg_my_fragment_recharge)
    View rechargeView;

    /**
     * Last user info read by setUserData; null means no user is logged in.
     */
    private UserInfoBean userInfo;

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_my_fragment;
    }

    @Override
    public void initView() {
        // Fills every @BindView field from the inflated root, which comes from the base fragment.
        ButterKnife.bind(this, root);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on every resume, not only once, so the header follows login state
        // changes made elsewhere.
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
        myWeal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fg_my_user_to_login://跳转到登录
                // A logged-in user tapping this area stays on the page.
                if(!UserCommon.isLogin()){
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fg_my_fragment_recharge://充值
                rechargeActivity();
                break;
            case R.id.fg_my_monthly_linear://包月
                goTo(MonthlyActivity.class);
                break;
            case R.id.fg_my_weal_linea:
                goTo(WelfareCenterActivity.class);
                break;
            case R.id.fg_my_recharge_record://充值记录
                // Recharge and consume records need an account, so a logged-out user is sent to
                // LoginActivity; read history opens without this check.
                if (UserCommon.isLogin()) {
                    goTo(MyRechargeRecordActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fg_my_consume_record://消费记录
                if (UserCommon.isLogin()) {
                    goTo(MyConsumeRecordActivity.class);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.fg_my_read_history://阅读历史记录
                goTo(MyReadHistoryActivity.class);
                break;
            case R.id.fg_my_setting_setting://设置
                Intent settingIntent = new Intent(getContext(), MySettingActivity.class);
                startActivity(settingIntent);
                break;
            default:
                break;
        }
    }
    private void rechargeActivity(){
        // The login check runs only when the network check returns true; otherwise nothing is
        // opened.
        if(AppNetWorkUtils.toastNetwrokAvailable(getActivity())){
            if(!UserCommon.isLogin()){
                goTo(LoginActivity.class);
            }else{
                goTo(RechargeActivity.class);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible triggers a refresh; hiding the fragment changes nothing.
        if(!hidden){
            setUserData();
        }
    }

    private void setUserData(){
        userInfo= UserCommon.getUserInfo(getActivity());
        // Logged-out state: the name shows the not-logged-in text, the login hint becomes visible,
        // and the default subscription message and avatar are restored.
        if( userInfo==null){
            userName.setText("未登录");
            desc.setVisibility(View.VISIBLE);
            // The zero balance is set only when logged out. When logged in, the old text stays
            // until the callback arrives, and onError replaces it with a placeholder.
            balance.setText("余额 0 春卷");
            monthlyTxtTag.setText(resources.getString(R.string.fg_my_vip_mess));
            userHeadImage.setImageResource(R.mipmap.img_user_head_no);
        }else{
            desc.setVisibility(View.GONE);
            // Without a head image address the default avatar is set explicitly, so an avatar
            // loaded for a previous user is not left showing.
            if (!StringUtils.isEmpty(userInfo.getHeadImage())) {
                ImageLoader.loadRoundedImg(getActivity(), userInfo.getHeadImage(), userHeadImage);
            } else {
                userHeadImage.setImageResource(R.mipmap.img_user_head_no);
            }
            // The nick is used whenever it is non-null, even if empty; the login name is used only
            // when the nick is null.
            if (userInfo.getNick() != null) {
                userName.setText(userInfo.getNick());
            } else {
                userName.setText(userInfo.getName());
            }
            // vipType 0 shows the generic subscription message; any other value shows the end date
            // followed by the expiry text.
            if (userInfo.getVipType() == 0) {
                monthlyTxtTag.setText(resources.getString(R.string.fg_my_vip_mess));
            } else {
                monthlyTxtTag.setText(userInfo.getVipEndDate() + "包月到期");
            }
            // The balance arrives through a callback; a balance of 120, for example, is shown as
            // 余额 120 春卷.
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
