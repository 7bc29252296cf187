/*
 * Enumerates two item kinds, BANNER and TITLE, each holding a private integer code.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

/**
 *
 * 月票模块的类型枚举
 */

public enum  NewMonthlyItemType {
    BANNER(1),

    TITLE(2);

    private int type;

    NewMonthlyItemType(int type) {
        this.type = type;
    }
}
