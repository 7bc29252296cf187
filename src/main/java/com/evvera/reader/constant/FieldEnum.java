package com.evvera.reader.constant;

/**
 * The place in the app a click or impression comes from; fieldId goes into the analytics log.
 */
public enum FieldEnum {
    BOOKSTORE_FEATURED(1),
    BOOKSTORE_MALE(2),
    BOOKSTORE_FEMALE(3),
    BOOKSTORE_FREE(4),
    BOOKSTORE_END(5),
    BOOKSTORE_BANNER(6),
    BOOKSTORE_RANKING(7),
    BOOKSTORE_MONTHLY(8),
    MONTHLY_BOOK_STORE(9),
    MY_MONTHLY(10),
    CATEGORY(11),
    SEARCH_BUTTON(12),
    SEARCH(13),
    HOT_SEARCH_LIST(14),
    BOOK_SHELF(15),
    BOOK_DETAILS(16),
    ADD_BOOKSHELF(17),
    READ_HISTORY(18),
    DISCOVERY(19);

    private final int fieldId;

    FieldEnum(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getFieldId() {
        return fieldId;
    }
}
