package com.evvera.reader.http.response;

/**
 * A server reply body: {"code":..,"message":..,"data":..}. Code 200 is success.
 */
public class BaseResponse<T> {

    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
