package com.evvera.reader.constant;

/**
 * Analytics log types; value is stored with buffered logs and sent with each log.
 */
public enum CustomerLogTypeEnum {
    IMPRESSION(1),
    CLICK(2),
    FIELD_CLICK(3),
    READ_TIME(4),
    ONLINE_LENGTH(5),
    START_UP(6),
    HEARTBEAT(7);

    private final int value;

    CustomerLogTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
