/*
 * Runs the monthly VIP screen: a user header, a featured book with a grid of more books, a grid of
 * privilege links, and a monthly gift button. initData binds placeholder header text, fills the
 * privilege grid and requests "vip.config". A successful config reply splits the book list between
 * the featured slot and the grid, then asks vipService for user info, which comes back through
 * setUserInfo and sets vipUserInfo and the gift button state in configBean. onResume and a login
 * result (request code 255) refresh that data. getVipGift either opens the payment screen or posts
 * "vip.monthGift", and setVipGiftData locks the button afterwards.
 */
package com.evvera.reader.ui.bookstack.monthly.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.beans.vip.MonthlyVipConfigBean;
import com.evvera.reader.beans.vip.MonthlyVipUrlBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcMyMonthlyLayoutBinding;
import com.evvera.reader.databinding.ItemMonthlyGridePowrerBinding;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.UserVipConfigResponse;
import com.evvera.reader.http.response.UserVipResponse;
import com.evvera.reader.http.response.VipGiftResponse;
import com.evvera.reader.http.services.imple.UserVipServiceImp;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.bookstack.monthly.adapter.MonthlyGridViewAdapter;
import com.evvera.reader.ui.bookstack.monthly.data.MontlyPrivileteHandle;
import com.evvera.reader.ui.bookstack.monthly.view.MonthlyReciverGiftPopupwindow;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * <br/>   包月
 */
public class MonthlyActivity extends BaseBindingActivity implements UserVipServiceImp.UserVipServiceListener {


    private AcMyMonthlyLayoutBinding binding;
    private MonthlyGridViewAdapter gridViewAdapter;
    private MonthlyPowerGridViewAdapter powerGridViewAdapter;
    private MonthlyAcPresenter presenter;

    /**
     * Single gift-button state object. setUserInfo and setVipGiftData both change it and then
     * rebind it, so the later of the two decides what is shown.
     */
    private MonthlyVipConfigBean configBean = new MonthlyVipConfigBean();

    private UserVipServiceImp vipService;

    /**
     * Stays null until setUserInfo receives a non-null user; getVipGift treats null as not VIP and
     * opens the payment screen.
     */
    private UserVipResponse vipUserInfo = null;

    /**
     * Null until a config reply is parsed; the gift message and the popup amount check it before
     * use.
     */
    private UserVipConfigResponse vipConfig;

    /**
     * The first config book, shown in the featured slot; the featured click handler ignores clicks
     * while this is null.
     */
    private MonthlyItemBean bigItemBean;

    /**
     * The same list is handed to the privilege adapter, so a grid position indexes it directly.
     */
    private ArrayList<MonthlyVipUrlBean> urlList;

    @Override
    public void initLayout() {
        // The binding must exist before initView and initData, which reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_monthly_layout);
        presenter = new MonthlyAcPresenter();
        binding.setPresenter(presenter);
        Toolbar toolbar = binding.appToolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Routes bound clicks by view id; ids not listed are ignored. A head click only opens login
     * when logged out.
     */
    public class MonthlyAcPresenter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ac_monthly_top_head:
                    userLogin();
                    break;
                case R.id.monthly_head_recharge:
                    rechargeObtClick();
                    break;
                case R.id.monthly_vip_receive:
                    getVipGift();
                    break;
                case R.id.ac_monthly_payment_book_store:
                    goTo(MonthlyBookStackActivity.class);
                    break;
            }
        }
    }

    @Override
    public void initView() {
        // Adapters are created here because initData feeds powerGridViewAdapter and
        // setVipConfigData feeds gridViewAdapter.
        gridViewAdapter = new MonthlyGridViewAdapter(this);
        binding.acMonthlyGridView.setAdapter(gridViewAdapter);

        powerGridViewAdapter = new MonthlyPowerGridViewAdapter(this);
        binding.acMonthlyGridViewPower.setAdapter(powerGridViewAdapter);
    }

    /**
     * <br/>  Desc:   数据初始化
     */
    @Override
    public void initData() {
        // Placeholder info so the header shows the login prompt and default button text before any
        // network data arrives.
        UserVipResponse response = new UserVipResponse();
        response.setNick(resources.getString(R.string.my_monthly_click_login));
        response.setObtStr(resources.getString(R.string.my_monthly_obt_default));
        binding.setVipInfo(response);

        urlList = MontlyPrivileteHandle.getList();
        powerGridViewAdapter.setData(urlList);

        // The activity registers itself as the service listener; getUserInfo relies on this
        // instance existing.
        vipService = new UserVipServiceImp(this, this);
        getVipConfigData();        // -----  get request  -----
    }

    @Override
    public void initListener() {
        binding.acMonthlyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list passed in setVipConfigData, which no longer holds
                // the featured book.
                Long cbid = gridViewAdapter.getData().get(position).getCbid();
                Intent bookDetailsIntent = new Intent(MonthlyActivity.this, BookDetailActivity.class);
                bookDetailsIntent.putExtra("BOOK_ID",cbid);
                startActivity(bookDetailsIntent);
                customerLogService.writeClickLog(cbid, FieldEnum.MY_MONTHLY);
            }
        });

        binding.acMonthlyGridViewPower.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonthlyVipUrlBean bean=urlList.get(position);
                WebViewActivity.Property property=new WebViewActivity.Property();
                property.setTitle(bean.getTitle());
                property.setLoadUrl(bean.getUrl());
                Intent h5Intent=new Intent(MonthlyActivity.this, WebViewActivity.class);
                h5Intent.putExtra("MY_H5_INFO",property);
                startActivity(h5Intent);
            }
        });

        findViewById(R.id.ac_my_monthly_big_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the config arrives there is no featured book, so the click does nothing.
                if (bigItemBean == null) {
                    return;
                }
                Long cbid = bigItemBean.getCbid();
                Intent bookDetailsIntent = new Intent(MonthlyActivity.this, BookDetailActivity.class);
                bookDetailsIntent.putExtra("BOOK_ID",cbid);
                startActivity(bookDetailsIntent);
                customerLogService.writeClickLog(cbid, FieldEnum.MY_MONTHLY);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * <br/>  Desc:   设置用户信息显示
     */
    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        // A null user is ignored and the previous header and button stay bound.
        if (userInfo != null) {
            // The existing object is reused, so fields the user bean does not set, such as ObtStr
            // for unlisted types, keep earlier values.
            if (vipUserInfo == null) {
                vipUserInfo = new UserVipResponse();
            }
            vipUserInfo.setVipEndDate(userInfo.getVipEndDate());
            vipUserInfo.setVipType(userInfo.getVipType());
            vipUserInfo.setNick(userInfo.getNick());
            vipUserInfo.setHeadImage(userInfo.getHeadImage());
            vipUserInfo.setVipRate(userInfo.getVipRate());
            vipUserInfo.setIsGetMonthAward(userInfo.getIsGetMonthAward());  //isGetMonthAward 0可领取春卷   1已领取   -1不能领取
            vipUserInfo.setNextGetMonthAwardDate(userInfo.getNextGetMonthAwardDate());
            ImageLoader.loadRoundedImg(this, userInfo.getHeadImage(), binding.monthlyHeadImg);
            // Type 0 gets the default button text and types 1 and 2 get the renew text; any other
            // type leaves the text unchanged.
            switch (userInfo.getVipType()) {
                case 0:
                    vipUserInfo.setObtStr(resources.getString(R.string.my_monthly_obt_default));
                    break;
                case 1:
                case 2:
                    vipUserInfo.setObtStr("立即续费");
                    break;
                default:

                    break;
            }
            // The gift state changes only for VIP users with a known award flag. Example: type 1
            // with flag 1 disables the button and shows the next date; flag 0 enables "立即领取"; flag
            // -1 enables "续费领取". Non-VIP users keep the current configBean.
            if (vipUserInfo.getVipType() != 0 && vipUserInfo.getIsGetMonthAward() != null) {
                if (vipUserInfo.getIsGetMonthAward() == 1) {
                    configBean.setEnable(false);
                    configBean.setMess("下次领取时间 " + vipUserInfo.getNextGetMonthAwardDate());
                    configBean.setTitle("已领取");
                } else if (vipUserInfo.getIsGetMonthAward() == 0) {
                    configBean.setEnable(true);
                    configBean.setTitle("立即领取");
                } else {
                    configBean.setEnable(true);
                    configBean.setTitle("续费领取");
                }
            }
            // Both objects are bound again because they are changed in place.
            binding.setVipConfig(configBean);
            binding.setVipInfo(vipUserInfo);
        }
    }

    /**
     * <br/>  Desc:   头像框点击
     */
    public void rechargeObtClick() {
        // Logged-out users are sent to login first; logged-in users go to payment.
        if (!UserCommon.isLogin()) {
            userLogin();
        } else {
            goTo(MonthlyPaymentActivity.class);
        }
    }

    /**
     * <br/>  Desc:  请求登录
     */
    private void userLogin() {
        if (!UserCommon.isLogin()) {
            Intent login = new Intent(this, LoginActivity.class);
            // Request code 255 is the one onActivityResult matches to refresh the screen.
            startActivityForResult(login, 255);
        }

    }

    /**
     * <br/>  Desc:   界面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 255 reloads both user info and config, whatever the resultCode, so a
        // cancelled login also refetches.
        switch (requestCode) {
            case 255:
                getUserInfo();
                getVipConfigData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched every time the screen resumes, so VIP state changed elsewhere shows
        // up here.
        getUserInfo();
    }

    /**
     * <br/>  Desc:    请求用户信息
     */
    public void getUserInfo() {      // -----  get request  -----
        vipService.getUserInfo();
    }

    /**
     * <br/>  Desc:    获取Vip 配置
     */
    public void getVipConfigData() {
        // No request is made when this network check fails.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            RetrofitClient.getInstance(MonthlyActivity.this).get("vip.config", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            // responseBody.string() can throw IOException, which is caught and
                            // only logged. A reply with no data object changes nothing.
                            BaseResponse<UserVipConfigResponse> configData = GsonUtils.fromJsonObject(responseBody.string(), UserVipConfigResponse.class);
                            if (configData != null && configData.getData() != null) {
                                setVipConfigData(configData.getData());
                                // User info is requested after each applied config.
                                getUserInfo();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * <br/>  Desc:     设置获取的vip配置数据
     */
    public void setVipConfigData(UserVipConfigResponse vipConfigData) {
        this.vipConfig = vipConfigData;
        // Requires a non-empty list. Example: five items put item 0 in the featured slot and the
        // other four in the grid.
        bigItemBean = vipConfigData.getList().get(0);
        binding.setBig(bigItemBean);
        ImageView img = (ImageView) findViewById(R.id.ac_my_monthly_big_img);
        ImageLoader.loadImg(this, bigItemBean.getCoverUrl(), img);
        // Removes from the list vipConfig also holds, so vipConfig.getList() no longer contains
        // the featured book; this is also what passes it to the payment screen.
        vipConfigData.getList().remove(0);
        gridViewAdapter.setData(vipConfigData.getList());
    }

    /**
     * <br/>  Desc:    获取vip 礼品
     */
    public void getVipGift() {
        // Logged-out users are sent to login with the same 255 code, which later refreshes the
        // screen.
        if (!UserCommon.isLogin()) {
            Intent login = new Intent(this, LoginActivity.class);
            startActivityForResult(login, 255);
            return;
        }

        // Not VIP, unknown user, or award flag -1 goes to payment with the current info and
        // config, either of which may be null. Using Integer.valueOf(-1).equals keeps a null flag
        // from being unboxed.
        if (vipUserInfo == null || vipUserInfo.getVipType() == 0
                || Integer.valueOf(-1).equals(vipUserInfo.getIsGetMonthAward())) {         //   非vip  或者 不可领取状态
            Intent in = new Intent(this, MonthlyPaymentActivity.class);
            in.putExtra("vip_user_info",vipUserInfo);
            in.putExtra("vip_config_data",vipConfig);
            goTo(in);return;
        }
        // Only VIP users whose flag is not -1 reach this claim request.
        RetrofitClient.getInstance(MonthlyActivity.this).post("vip.monthGift", null, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        String data = responseBody.string();
                        BaseResponse<VipGiftResponse> response = GsonUtils.fromJsonObject(data, VipGiftResponse.class);
                        VipGiftResponse data1 = response.getData();
                        // A reply with no data object leaves the button unchanged.
                        if (data1 != null) {   //   领取月度赠送
                            setVipGiftData(data1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * <br/>  Desc:    设置 领取vip礼品数据
     */
    public void setVipGiftData(VipGiftResponse vipGiftData) {
        if(vipGiftData!=null){
            // Status 1 shows the gift popup; any other status only shows a toast. Either way the
            // button below is disabled.
            if (vipGiftData.getStatus() == 1) {
                showVipGiftPopupWindow();
            } else {
                AntToast.show("已领取");
            }
            configBean.setTitle("已领取");
            configBean.setMess("下次领取时间 " + vipGiftData.getNextGetDate());
            configBean.setEnable(false);
            // When the config is loaded, the last setMess replaces the message with the monthly
            // gift amount followed by the unit.
            if (vipConfig != null) {
                configBean.setMess(vipConfig.getMonthGift()+"春卷");
            }
            binding.setVipConfig(configBean);
        }
    }

    /**
     * <br/>  Desc:     弹出礼物
     */
    private void showVipGiftPopupWindow() {
        MonthlyReciverGiftPopupwindow pop = new MonthlyReciverGiftPopupwindow(this);
        pop.setBlackBackground();
        // The popup shows an empty amount when no config has loaded.
        pop.setChunjuan(vipConfig == null ? "" : "" + vipConfig.getMonthGift());
        pop.show(binding.acMonthlyGridView, true);
    }

    /**
     * <br/>  Desc:       功能介绍
     */
    class MonthlyPowerGridViewAdapter extends BaseAdapter {
        private Context context;
        private List<MonthlyVipUrlBean> data;
        private LayoutInflater inflater;
        private MonthlyVipUrlBean bean;
        /**
         * Reassigned on every getView call, so it only holds the binding of the most recent cell.
         */
        private ItemMonthlyGridePowrerBinding powerBinding;

        public MonthlyPowerGridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<MonthlyVipUrlBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero items until setData is called, so the grid starts empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // New cells keep their binding as the view tag; recycled cells read it back instead of
            // inflating again.
            if (convertView == null) {
                powerBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_gride_powrer, parent, false);
                view = powerBinding.getRoot();
                view.setTag(powerBinding);
            } else {
                view = convertView;
                powerBinding = (ItemMonthlyGridePowrerBinding) convertView.getTag();
            }
            bean = data.get(position);
            // The image is set from the bean's resource id directly; the other fields come from
            // the bound bean.
            powerBinding.itemMonthlyPowerImg.setImageResource(bean.getImg());
            powerBinding.setBean(bean);
            return view;
        }
    }

}
