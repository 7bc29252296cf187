/*
 * Shows a new-user gift popup and claims the gift through two server calls in sequence. A tap on
 * the claim button, or showing the popup with autoGetData set, runs getNewInfo. That sends a user
 * who is not logged in to the login screen; otherwise it disables the button and asks
 * user.isMayGetAward. Only a 200 reply leads on to getAward, whose reply setData handles. The
 * button's text and enabled state are shared across both calls and are restored on errors or
 * unknown codes, and saveData writes a per-user marker to shared preferences when the gift is
 * claimed or refused.
 */
package com.evvera.reader.ui.launch.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.GetUserAwardRequest;
import com.evvera.reader.http.requests.NewUserAwardRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.common.BasePopupWindow;
import com.evvera.reader.ui.launch.activity.MainActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * @Describe 新用户专享弹框
 */

public class NovicePacksPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * 进入登录界面参数
     */
    public static final int LOGIN_REQUEST = 0x4456;
    private TextView obt;
    private ImageView imgClose;
    private MainActivity activity;
    /**
     * 显示后是否自动领取
     */
    private boolean autoGetData = false;

    public NovicePacksPopupWindow(Context context) {
        super(context);
        // activity stays null when the context is not MainActivity, which later lets getNewInfo
        // skip the login redirect.
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.pop_novice_packs_layout;
    }

    public void setAutoGetData(boolean autoGetData) {
        this.autoGetData = autoGetData;
    }

    @Override
    public void initView() {
        obt = root.findViewById(R.id.pop_novice_obt);
        imgClose = root.findViewById(R.id.pop_novice_img_close);
    }

    @Override
    public void showed() {
        // The flag is cleared before the claim so that showing the popup again does not start
        // another automatic claim.
        if (autoGetData) {
            autoGetData = false;
            getNewInfo();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        obt.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_novice_obt:
                getNewInfo();
                break;
            case R.id.pop_novice_img_close:
                // Only the close button clears MyApplication.novioceTag; the other dismiss paths
                // leave it as it is.
                MyApplication.novioceTag = false;
                getPopupWindow().dismiss();
                break;
        }
    }

    private void getNewInfo() {
        if (AppNetWorkUtils.toastNetwrokAvailable(context)) {
            // With no login and a host activity, the popup asks for login through
            // startActivityForResult with code 1110 and closes. Without a host activity, the
            // request is sent anyway.
            if (!UserCommon.isLogin() && activity != null) {
                //没有登录进入登录页面
                AntToast.show("登录后领取");
                activity.startActivityForResult(new Intent(activity,
                        LoginActivity.class), 1110);
                getPopupWindow().dismiss();
                return;
            }
            //请求是否可以领取
            obt.setText("正在领取");
            // Disabling the button keeps further taps from sending duplicate requests until a
            // reply code or an error restores it.
            obt.setEnabled(false);
            NewUserAwardRequest request = new NewUserAwardRequest();
            request.setId(2L);
            request.setType(1);
            RetrofitClient.getInstance(context).get("user.isMayGetAward", request, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            String data = responseBody.string();
                            // The body is read once as a string and parsed as a BaseResponse
                            // holding a list of strings.
                            BaseResponse<List<String>> baseResponse = GsonUtils.fromJsonList(data, String.class);
                            if (baseResponse != null) {
                                setNewAwardData(baseResponse);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // On a request error the button gets back its claim label and can be tapped
                    // again.
                    super.onError(e);
                    obt.setText("立即领取");
                    obt.setEnabled(true);
                }
            });

        }
    }

    private void setNewAwardData(BaseResponse<List<String>> baseResponse) {
        // Only 200 moves on to the actual claim, and the button stays disabled while getAward
        // runs. Codes 50022 and 50023 show their toast, record the user with saveData and close.
        // Any other code re-enables the button.
        switch (baseResponse.getCode()) {
            case 200:
                getAward();
                break;
            case 50022:
                AntToast.show("您已经领过了");
                saveData();
                getPopupWindow().dismiss();
                break;
            case 50023:
                AntToast.show("仅新用户专享");
                saveData();
                getPopupWindow().dismiss();
                break;
            default:
                obt.setText("立即领取");
                obt.setEnabled(true);
                break;
        }
    }

    private void getAward() {
    //获取新用户专享包
        RetrofitClient.getInstance(context).post("user.getAward", new GetUserAwardRequest(2L), new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        String data = responseBody.string();
                        AntLog.i("GifHeaderParser", "get Award data==" + data);
                        BaseResponse<List<String>> baseBean = GsonUtils.fromJsonList(data, String.class);
                        if (baseBean != null) {
                            setData(baseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                obt.setText("立即领取");
                obt.setEnabled(true);
            }
        });
    }

    public void setData(BaseResponse<List<String>> data) {
        switch (data.getCode()) {
            case 200:
                // On success the button shows the server's message, the result is saved, the popup
                // closes and MonthlyActivity opens from the popup's context.
                obt.setText(data.getMessage());
                AntToast.show("恭喜您领取成功");
                saveData();
                getPopupWindow().dismiss();
                context.startActivity(new Intent(context, MonthlyActivity.class));
                break;
            case 50022:
                AntToast.show("您已经领过了");
                saveData();
                getPopupWindow().dismiss();
                break;
            default:
                obt.setText("立即领取");
                obt.setEnabled(true);
                break;
        }
    }

    /**
     * Stores the string "execute" under the current user's id, so user 57 gives the key "57".
     * Nothing is written when no user info is available.
     */
    private void saveData() {
        UserInfoBean data = UserCommon.getUserInfo(context);
        if (data != null)
            MySharedPreferencesUtils.setValue(context, data.getId() + "", "execute");
    }
}
