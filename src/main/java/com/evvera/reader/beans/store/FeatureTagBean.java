/*
 * Getter-only tag pairing an int type code with a string value.
 */
package com.evvera.reader.beans.store;

public class FeatureTagBean {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
