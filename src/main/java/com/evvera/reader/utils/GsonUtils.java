/*
 * Parses server JSON into BaseResponse wrappers whose payload is a single object, a list or a
 * paged result. TypeBuilder builds the full generic type at run time, so Gson knows the element
 * class despite erasure. All three parsers share one Gson instance and the same failure handling:
 * a toast and an error log, then a null return.
 */
package com.evvera.reader.utils;

import com.google.gson.Gson;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson数据解析工具,将服务器返回的String转为Gson对象
 */

public class GsonUtils {

    private static final Gson GSON = new Gson();
    private static final String MESSAGE = "服务器繁忙中，请重试";

    /**
     * 返回对象
     */
    public static <T> BaseResponse<T> fromJsonObject(String jsonStr, Class<T> clazz) {
        BaseResponse<T> response = null;
        try {
            // For clazz = Book.class this builds BaseResponse<Book>.
            Type type = TypeBuilder
                    .newInstance(BaseResponse.class)
                    .addTypeParam(clazz)
                    .build();

            response = GSON.fromJson(
                    jsonStr,
                    type);
        } catch (Exception e) {
            // The fixed busy message doubles as the log tag; callers receive null here and must
            // check for it.
            AntToast.show(MESSAGE);
            AntLog.e(MESSAGE, e.getMessage() + "");
        }
        return response;
    }

    /**
     * 返回List<对象> 的集合
     */
    public static <T> BaseResponse<List<T>> fromJsonList(String jsonStr, Class<T> clazz) {
        BaseResponse<List<T>> response = null;
        try {
            // beginSubType and endSubType nest the parameter, so clazz = Book.class yields
            // BaseResponse<List<Book>>.
            Type type = TypeBuilder
                    .newInstance(BaseResponse.class)
                    .beginSubType(List.class)
                    .addTypeParam(clazz)
                    .endSubType()
                    .build();

            response = GSON.fromJson(
                    jsonStr,
                    type);
        } catch (Exception e) {
            AntToast.show(MESSAGE);
            AntLog.e(MESSAGE, e.getMessage() + "");
        }
        return response;
    }

    public static <T> BaseResponse<PagerBaseResponse<T>> fromJsonPager
            (String jsonStr, Class<T> clazz) {
        BaseResponse<PagerBaseResponse<T>> response = null;
        try {
            // Same nesting as fromJsonList, giving BaseResponse<PagerBaseResponse<Book>> for
            // Book.class.
            Type type = TypeBuilder
                    .newInstance(BaseResponse.class)
                    .beginSubType(PagerBaseResponse.class)
                    .addTypeParam(clazz)
                    .endSubType()
                    .build();

            response = GSON.fromJson(
                    jsonStr,
                    type);
        } catch (Exception e) {
            AntToast.show(MESSAGE);
            AntLog.e(MESSAGE, e.getMessage() + "");
        }
        return response;
    }
}
