/*
 * Keeps session state as JSON strings under three preference keys and decodes them with the
 * application's shared Gson on every read. Each getter therefore returns a new object, and isLogin
 * costs a preference read plus a parse. write removes a key when it is given null, and logout
 * relies on this to clear the token and the profile. The class also derives a discounted price,
 * the user id and a token-salted digest, and it fetches the balance from the server, reporting the
 * result through a listener.
 */
package com.evvera.reader.common;

import android.content.Context;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MD5Util;
import com.evvera.reader.utils.MySharedPreferencesUtils;
import com.evvera.reader.utils.TokenUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * The signed-in session (token and user profile) kept in SharedPreferences. Logout keeps the user
 * as the last user and lets the next login sync the shelf again.
 */
public class UserCommon {

    /**
     * Preference keys whose values are the Gson JSON of a UserInfoBean or a TokenInfoBean.
     */
    private static final String USER_INFO = "com.evvera.reader.user.info";
    private static final String TOKEN_INFO = "com.evvera.reader.user.token";
    private static final String LAST_USER = "com.evvera.reader.user.last";

    /**
     * Callback for getUserBalance. UserBalance receives the decoded data on success, and onError
     * receives network, I/O and non-200 failures. Both run on the main thread, because
     * RetrofitClient.get delivers results there.
     */
    public interface UserBalanceListener {
        void UserBalance(UserBalanceResponse response);

        void onError(Throwable e);
    }

    /**
     * The user counts as signed in whenever a token is stored; the profile is not checked.
     */
    public static boolean isLogin() {
        return getTokenInfo() != null;
    }

    private static <T> T read(Context context, String key, Class<T> clazz) {
        String json = MySharedPreferencesUtils.getValue(context, key);
        // A null stored value is returned as null without being parsed.
        return json == null ? null : MyApplication.gson.fromJson(json, clazz);
    }

    private static void write(Context context, String key, Object value) {
        if (value == null) {
            MySharedPreferencesUtils.removeByKey(context, key);
        } else {
            MySharedPreferencesUtils.setValue(context, key, MyApplication.gson.toJson(value));
        }
    }

    public static UserInfoBean getUserInfo(Context context) {
        return read(context, USER_INFO, UserInfoBean.class);
    }

    public static void setUserInfo(Context context, UserInfoBean userInfo) {
        write(context, USER_INFO, userInfo);
    }

    public static UserInfoBean getLastUser(Context context) {
        return read(context, LAST_USER, UserInfoBean.class);
    }

    public static TokenInfoBean getTokenInfo() {
        return read(MyApplication.getContext(), TOKEN_INFO, TokenInfoBean.class);
    }

    public static void setTokenInfo(Context context, TokenInfoBean tokenInfo) {
        write(context, TOKEN_INFO, tokenInfo);
    }

    /**
     * The profile has to be copied to LAST_USER before USER_INFO is deleted below, or it would be
     * lost. When no profile is stored, an earlier LAST_USER entry is left as it is.
     */
    public static void logout(Context context) {
        UserInfoBean user = getUserInfo(context);
        if (user != null) write(context, LAST_USER, user);
        MySharedPreferencesUtils.removeByKey(context, BookshelfService.BOOKSHELF_SYNCED);
        write(context, TOKEN_INFO, null);
        write(context, USER_INFO, null);
    }

    /** The signed-in user's id, 0 for a guest. */
    public static long getUserId() {
        UserInfoBean userInfo = getUserInfo(MyApplication.getContext());
        // A missing profile and a profile without an id both map to 0, so a guest and an
        // incomplete profile look the same.
        return userInfo == null || userInfo.getId() == null ? 0L : userInfo.getId();
    }

    /** VIP price rounded up; a rate of 0 or 100 means no discount. */
    public static int getVipRatePrice(int price, int vipRate) {
        // Example: price 33 at rate 80 gives 33*80/100.0 = 26.4, which rounds up to 27. Negative
        // rates and rates above 100 also return the price unchanged.
        return vipRate <= 0 || vipRate >= 100 ? price : (int) Math.ceil(price * vipRate / 100.0);
    }

    public static boolean isHuaWeiChannel(Context context) {
        // The match is exact and case-sensitive against the channel from UmengCommon.getChannel().
        return "huawei".equals(UmengCommon.getChannel());
    }

    public static String getUserInfoDigest(String data) {
        // The current token is appended before hashing, so the same data gives a different digest
        // under another session's token.
        return MD5Util.getStringMD5(data + TokenUtils.getToken());
    }

    /**
     * Asks user.balance for the signed-in user's balance.
     */
    public static void getUserBalance(Context context, final UserBalanceListener listener) {
        // The response arrives on the main thread, because get observes on it.
        RetrofitClient.getInstance(context).get("user.balance", null, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // The body is read as a string once, and GsonUtils parses it into a
                    // BaseResponse carrying UserBalanceResponse data.
                    BaseResponse<UserBalanceResponse> response = GsonUtils.fromJsonObject(responseBody.string(), UserBalanceResponse.class);
                    // Success needs all three: a parsed envelope, code 200 and non-null data.
                    // Anything else goes through this observer's own onError, so the listener
                    // hears about it the same way as a network failure.
                    if (response != null && response.getCode() == 200 && response.getData() != null) {
                        if (listener != null) listener.UserBalance(response.getData());
                    } else {
                        // A null envelope has no message to pass on, so a fixed text is used
                        // instead.
                        onError(new IllegalStateException(response == null ? "balance" : response.getMessage()));
                    }
                } catch (IOException e) {
                    // Reading the body can throw IOException, which takes the same error path.
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // MyObserver's own error handling runs first, and then the listener is told.
                super.onError(e);
                if (listener != null) listener.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
