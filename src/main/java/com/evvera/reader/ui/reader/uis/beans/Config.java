/*
 * Reads and writes the reader's display settings in one SharedPreferences file, which is fetched
 * again on every call and not held. Each getter therefore returns the last value applied. When a
 * key is missing the getters fall back to typeface index 0, the default text size dimension, day
 * mode and background type 0.
 */
package com.evvera.reader.ui.reader.uis.beans;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;

/**
 * The reader's settings (typeface, font size, day or night, background type), kept in
 * SharedPreferences.
 */
public class Config {
    /**
     * A stored typeface index must be 0, 1 or 2, because getTypeface indexes this array directly.
     */
    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE};
    private static final String NAME = "reader_config";
    private static final String TYPEFACE = "typeface";
    private static final String FONT_SIZE = "fontSize";
    private static final String NIGHT = "night";
    private static final String BG_TYPE = "bookBg";
    private static Config config;

    /**
     * Creates the single instance on first use; synchronized so two threads can't each create one.
     */
    public static synchronized Config getInstance() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    private SharedPreferences sp() {
        // Mode 0 is Context.MODE_PRIVATE.
        return MyApplication.getContext().getSharedPreferences(NAME, 0);
    }

    public int getTypefaceIndex() {
        return sp().getInt(TYPEFACE, 0);
    }

    public Typeface getTypeface() {
        return TYPEFACES[getTypefaceIndex()];
    }

    public void setTypeface(int index) {
        // apply writes to disk in the background but updates the in-memory map at once, so the
        // next getter already sees the new value.
        sp().edit().putInt(TYPEFACE, index).apply();
    }

    public float getFontSize() {
        // With no stored size, falls back to the dimension resource, which getDimension returns
        // already converted to pixels.
        return sp().getFloat(FONT_SIZE, MyApplication.getContext().getResources().getDimension(R.dimen.reading_default_text_size));
    }

    public void setFontSize(float fontSize) {
        sp().edit().putFloat(FONT_SIZE, fontSize).apply();
    }

    /**
     * True means night; false when never set.
     */
    public Boolean getDayOrNight() {
        return sp().getBoolean(NIGHT, false);
    }

    public void setDayOrNight(boolean night) {
        sp().edit().putBoolean(NIGHT, night).apply();
    }

    public int getBookBgType() {
        return sp().getInt(BG_TYPE, 0);
    }

    public void setBookBgType(int type) {
        sp().edit().putInt(BG_TYPE, type).apply();
    }
}
