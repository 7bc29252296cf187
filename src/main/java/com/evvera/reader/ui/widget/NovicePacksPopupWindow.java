/*
 * Popup offering a new-user award. A tap on the claim button, or the first appearance after
 * autoGetData is set, runs a network check and a login check. After those checks,
 * user.isMayGetAward asks whether the award can be claimed, and on code 200 user.getAward claims
 * it. On success the popup shows a toast, records a per-user marker in shared preferences, closes,
 * and opens MonthlyActivity. Codes 50022 and 50023 from the first step also record the marker and
 * close. Closing through the close image clears MyApplication.novioceTag when an application was
 * supplied.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.GetUserAwardRequest;
import com.evvera.reader.http.requests.NewUserAwardRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.activities.LoginActivity;
import com.evvera.reader.ui.activities.MainActivity;
import com.evvera.reader.ui.activities.MonthlyActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class NovicePacksPopupWindow extends BasePopupWindow implements View.OnClickListener {
    public static final int LOGIN_REQUEST = 17494;
    private TextView obt;
    private MyApplication application;
    /**
     * One-shot flag read by showed().
     */
    private boolean autoGetData = false;
    private ImageView imgClose;
    /**
     * Set only when the context is a MainActivity. Without it, a logged-out user gets no login
     * prompt and nothing else happens.
     */
    private MainActivity activity;

    public NovicePacksPopupWindow(Context context) {
        super(context);
        // activity is assigned after super returns, and the hooks that run during super do not use
        // it.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.pop_novice_packs_layout;
    }

    public void setAutoGetData(boolean autoGetData) {
        this.autoGetData = autoGetData;
    }

    public void setApplication(MyApplication application) {
        this.application = application;
    }

    @Override
    public void initView() {
        obt = (TextView) root.findViewById(R.id.pop_novice_obt);
        imgClose = (ImageView) root.findViewById(R.id.pop_novice_img_close);
    }

    @Override
    public void showed() {
        // The flag is cleared before the request, so only the first appearance after
        // setAutoGetData(true) triggers the check.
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
                // novioceTag is static, so the application reference only decides whether it is
                // cleared.
                if (application != null) {
                    MyApplication.novioceTag = false;
                }
                getPopupWindow().dismiss();
                break;
            default:
                break;
        }
    }

    //check whether the award can be claimed
    private void getNewInfo() {
        // When the network check fails, no request is made.
        if (AppNetWorkUtils.toastNetwrokAvailable(context)) {
            // A logged-out user is sent to login and the popup closes, and the eligibility request
            // below is not sent.
            if (!UserCommon.isLogin()) {
                if (activity != null) {
                    AntToast.show("登录后领取");
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1110);
                    getPopupWindow().dismiss();
                }
                return;
            }
            NewUserAwardRequest request = new NewUserAwardRequest();
            request.setId(2L);
            request.setType(1);
            // The response body is read as text and parsed into a BaseResponse of strings, and
            // only its code is used afterwards. A read failure is printed and dropped.
            RetrofitClient.getInstance(context).get(
                    "user.isMayGetAward", request, new MyObserver<ResponseBody>() {
                        @Override
                        public Context getCxt() {
                            return null;
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            if (responseBody != null) {
                                try {
                                    BaseResponse<List<String>> data = GsonUtils.fromJsonList(responseBody.string(), String.class);
                                    if (data != null) {
                                        setNewAwardData(data);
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
     * Code 200 moves on to the claim request. Codes 50022 and 50023 each show a toast, record the
     * marker and close the popup. Any other code leaves the popup open with no message.
     */
    private void setNewAwardData(BaseResponse<List<String>> data) {
        switch (data.getCode()) {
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

                break;
        }
    }

    //for get award
    private void getAward() {
        GetUserAwardRequest request = new GetUserAwardRequest(2L);
        RetrofitClient.getInstance(context).post(
                "user.getAward", request, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return null;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                String strData = responseBody.string();
                                AntLog.i("GifHeaderParser", "get Award data==" + strData);
                                BaseResponse<List<String>> data = GsonUtils.fromJsonList(strData, String.class);
                                if (data != null) {
                                    setData(data);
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
     * Public, but here it is reached only from the claim response. On 200 the server message
     * becomes the button text, then the popup closes and MonthlyActivity opens. On 50022 only the
     * marker is recorded and the popup stays open.
     */
    public void setData(BaseResponse<List<String>> data) {
        switch (data.getCode()) {
            case 200:
                obt.setText(data.getMessage());
                AntToast.show("恭喜您领取成功");
                saveData();
                getPopupWindow().dismiss();
                context.startActivity(new Intent(context, MonthlyActivity.class));
                break;
            case 50022:
                saveData();
                break;
            default:

                break;
        }
    }

    /**
     * The key is the user id as a string and the value is "execute", so each user gets a separate
     * marker. Nothing is written when getUserInfo returns null.
     */
    private void saveData() {
        UserInfoBean userBaseBean = UserCommon.getUserInfo(context);
        if (userBaseBean != null) {
            MySharedPreferencesUtils.setValue(context, "" + userBaseBean.getId(), "execute");
        }
    }
}
