/*
 * Stores a name, an int type and a FieldEnum, all supplied once through the constructor.
 */
package com.evvera.reader.beans.book;

import com.evvera.reader.constant.FieldEnum;

public class BookstoreItemBean {

    private String name;
    private int type;
    private FieldEnum fieldEnum;

    public BookstoreItemBean(String name, int type, FieldEnum fieldEnum) {
        this.name = name;
        this.type = type;
        this.fieldEnum = fieldEnum;
    }
}
