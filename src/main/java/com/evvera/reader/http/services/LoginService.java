package com.evvera.reader.http.services;

import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.http.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 登陆
 */
public interface LoginService {

    /**
     * 刷新token.
     *
     * @param data 参数
     * @param key  token
     * @return Call<BaseResponse<TokenInfoBean>>
     */
    @POST("token.refresh")
    @FormUrlEncoded
    @Headers("Content-type:application/x-www-form-urlencoded")
    Call<BaseResponse<TokenInfoBean>> refreshTokenCall(@Field("data") String data, @Field("key") String key);
}
