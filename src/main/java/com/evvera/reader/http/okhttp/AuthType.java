/*
 * Three token policies an endpoint can declare: token required, token used when present, or no
 * token.
 */
package com.evvera.reader.http.okhttp;

public enum AuthType {

    /**
     * 此接口需要Token验证，无token时获取失败
     */
    TOKEN_REQUIRED,
    /**
     * 此接口用到token验证，但没有token情况下仍可获取
     */
    TOKEN_IF_EXIST,
    /**
     * 不要token验证
     */
    NONE
}
