/*
 * Declares two Retrofit GET endpoints that each return a paged list of BookInfoBean wrapped in
 * BaseResponse, taking all parameters as one data query string.
 */
package com.evvera.reader.http.services;

import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this interface.
 */
public interface BookStacksService {

    /**
     * 获取书栈推荐列表.
     *
     * @param data 参数
     * @return PagerBaseResponse<BookInfoBean>
     */
    @GET("home.column")
    Observable<BaseResponse<PagerBaseResponse<BookInfoBean>>> getHomeColumnList(@Query("data") String data);

    /**
     * 获取书栈列表
     *
     * @param data 参数
     */
    @GET("book.list")
    Observable<BaseResponse<PagerBaseResponse<BookInfoBean>>> getBookInfoList(@Query("data") String data);
}
