/*
 * Wraps a single token string that is readable through its getter only.
 */
package com.evvera.reader.beans.book;

public class TokenInfoBean {

    private String token;

    public String getToken() {
        return token;
    }
}
