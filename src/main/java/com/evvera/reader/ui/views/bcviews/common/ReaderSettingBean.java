/*
 * Holds the reader's display options as a plain mutable bean: text size, text, title and
 * background colours, and a day/night flag, with defaults that match the day look. setNightModel
 * is the only member that changes several fields at once. It overwrites all three colours with a
 * fixed palette for the chosen mode, so colours set earlier through the setters are lost when the
 * mode is applied.
 */
package com.evvera.reader.ui.views.bcviews.common;

import android.graphics.Color;

/**
 * 阅读器配置信息
 */

public class ReaderSettingBean {
    /**
     * 字体大小
     */
    private float textSize = 15;
    /**
     * 字体颜色
     */
    private int textColor = Color.argb(255, 0x33, 0x33, 0x33);
    /**
     * 背景颜色
     */
    private int bgColor = Color.argb(255, 0xFF, 0xFF, 0xFF);
    /**
     * 标题颜色
     */
    private int titleColor = Color.argb(255, 0x85, 0x85, 0x85);
    /**
     * 昼间模式
     * 1 为白天，-1 为夜间
     */
    private int nightModel = 1;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getNightModel() {
        return nightModel;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Only 1 (day) and -1 (night) are acted on; any other value, such as 0, leaves the mode and
     * every colour unchanged.
     */
    public void setNightModel(int nightModel) {
        if (nightModel == 1 || nightModel == -1) {
            if (nightModel == 1) {
                // The day palette matches the field defaults except the title, whose default is
                // grey 0x85 at alpha 255, whereas here it is the text grey 0x33 at alpha 150,
                // about 59% opaque.
                setTextColor(Color.argb(255, 0x33, 0x33, 0x33));
                setTitleColor(Color.argb(150, 0x33, 0x33, 0x33));
                setBgColor(Color.argb(255, 255, 255, 255));
                this.nightModel = nightModel;
            }
            if (nightModel == -1) {
                // The night palette swaps roles: light grey 0x99 text on a dark 0x33 background,
                // with the title again at alpha 150.
                setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
                setTitleColor(Color.argb(150, 0x99, 0x99, 0x99));
                setBgColor(Color.argb(255, 0x33, 0x33, 0x33));
                this.nightModel = nightModel;
            }
        }
    }
}
