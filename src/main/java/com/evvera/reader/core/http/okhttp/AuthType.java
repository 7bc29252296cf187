package com.evvera.reader.core.http.okhttp;

/**
 * 认证方式枚举
 */
public enum AuthType {

    /**
     * 必须要登录才能访问
     */
    TOKEN_REQUIRED,

    /**
     * 如果存在token就携带过去，不存在则拉倒
     */
    TOKEN_IF_EXIST,

    /**
     * 不需要登录就能访问的
     */
    NONE;

}
