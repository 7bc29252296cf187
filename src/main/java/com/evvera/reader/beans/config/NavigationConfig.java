/*
 * Holds navigation settings: an int default display value and a hide string, each read and written
 * through a plain getter and setter.
 */
package com.evvera.reader.beans.config;

public class NavigationConfig {
    private int defaultDisplay;
    private String hide;

    public int getDefaultDisplay() {
        return defaultDisplay;
    }

    public void setDefaultDisplay(int defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }
}
