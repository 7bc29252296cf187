/*
 * Two list row kinds with fixed int codes, HEAD 0 and ITEM 1, read through getType.
 */
package com.evvera.reader.ui.wealcenter.Adapters;

/**
 * 福利中心 列表条目类型
 */
public enum WealCenterItemType {
    HEAD(0), ITEM(1);

    private final int type;

    WealCenterItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
