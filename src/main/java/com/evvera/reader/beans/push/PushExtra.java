package com.evvera.reader.beans.push;

import java.io.Serializable;

/**
 * A Serializable key/value pair from a push message's extras, with getters and no setters.
 */
public class PushExtra implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
