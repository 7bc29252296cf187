/*
 * An IOException that can carry a Type. The one-argument constructor leaves the type null, so code
 * that checks for START_LOGIN must allow for null.
 */
package com.evvera.reader.core.exception;

import java.io.IOException;

/**
 * 认证失败异常，START_LOGIN 表示需要重新登录
 */
public class AuthenticationException extends IOException {

    public enum Type {
        START_LOGIN
    }

    private Type type;

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Type type) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
