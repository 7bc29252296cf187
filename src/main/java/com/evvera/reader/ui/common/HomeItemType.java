/*
 * Pairs each home-list entry kind with an int code, negative for banner, title, footer and divider
 * rows and 1 to 7 for numbered types; getByValue maps a code back to its constant.
 */
package com.evvera.reader.ui.common;

import java.util.HashMap;
import java.util.Map;

public enum  HomeItemType{
    BANNER(-1),//banner广告位

    TITLE(-2),//主标题

    FOOTER(-3),//书店首页footer
    DIVIDER(-4),//分割线
    TYPE1(1),
    TYPE2(2),
    TYPE3(3),
    TYPE4(4),
    TYPE5(5),
    TYPE6(6),
    TYPE7(7),
    ;

    private static Map<Integer, HomeItemType> typeMap = null;

    private int value;

    HomeItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Fills the map on first call; an unknown code such as 0 returns null.
     */
    public static HomeItemType getByValue(int value) {
        if (typeMap == null) {
            typeMap = new HashMap<>();
            HomeItemType[] types = HomeItemType.values();
            for (HomeItemType type : types) {
                typeMap.put(type.getValue(), type);
            }
        }
        return typeMap.get(value);
    }
}
