/*
 * Refreshes the logged-in user's VIP details and reports them to a listener. getUserInfo first
 * hands the listener the locally cached user info, then calls getDataFormInternet. That method
 * fetches "user.vip", copies the VIP fields onto the same cached object, saves it back through
 * UserCommon and notifies the listener again. Nothing runs when no user is logged in.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.UserVipResponse;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

public class UserVipServiceImp {
    private Context context;
    private UserInfoBean userInfo;
    /**
     * getUserInfo calls this directly, so a listener has to be set before it runs; the network
     * callback skips it when null.
     */
    private UserVipServiceListener listener;

    public void setListener(UserVipServiceListener listener) {
        this.listener = listener;
    }

    public UserVipServiceImp(Context context) {
        this.context = context;
    }

    public UserVipServiceImp(Context context, UserVipServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getUserInfo() {
        if (UserCommon.isLogin()) {
            userInfo = UserCommon.getUserInfo(context);
            listener.setUserInfo(userInfo);
            getDataFormInternet();
        }
    }

    public interface UserVipServiceListener {
        void setUserInfo(UserInfoBean userInfo);
    }

    /**
     * Writes into the userInfo field loaded by getUserInfo, so getUserInfo is expected to have run
     * first on this instance.
     */
    public void getDataFormInternet() {
        if (UserCommon.isLogin()) {
            new UserVipResponse();
            RetrofitClient.getInstance(context).get("user.vip", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Network errors are only logged, leaving the listener with the cached info it
                    // already received.
                    AntLog.e(e.getMessage());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(@NonNull ResponseBody value) {
                    if (value != null) {
                        try {
                            // value.string() reads the whole body; an IOException there is printed
                            // and the cached info is left unchanged.
                            BaseResponse<UserVipResponse> vipResponse = GsonUtils.fromJsonObject(value.string(), UserVipResponse.class);
                            if (vipResponse != null && vipResponse.getData() != null) {
                                UserVipResponse uvr = vipResponse.getData();
                                if (uvr != null) {
                                    userInfo.setVipRate(uvr.getVipRate());
                                    userInfo.setVipEndDate(uvr.getVipEndDate());
                                    userInfo.setVipType(uvr.getVipType());
                                    userInfo.setIsGetMonthAward(uvr.getIsGetMonthAward());
                                    userInfo.setNextGetMonthAwardDate(uvr.getNextGetMonthAwardDate());
                                    // Only the five VIP fields change; the rest of the cached user
                                    // info is saved back as it was.
                                    UserCommon.setUserInfo(context, userInfo);
                                    if (listener != null)
                                        listener.setUserInfo(userInfo);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }
}
