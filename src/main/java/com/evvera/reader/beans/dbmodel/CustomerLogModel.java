/*
 * Holds one log entry (an int logType and fieldId, an item id and value, and a creation time), all
 * settable; the full constructor takes the six fields in declaration order.
 */
package com.evvera.reader.beans.dbmodel;

public class CustomerLogModel {

    private Long id;
    /**
     * logType and fieldId are primitive ints that default to 0, so an unset type cannot be told
     * apart from a real type 0.
     */
    private int logType;
    private int fieldId;
    private Long itemId;
    private String itemValue;
    /**
     * Boxed, so it stays null until set; nothing here fills in the current time.
     */
    private Long createTime;

    public CustomerLogModel(Long id, int logType, int fieldId, Long itemId, String itemValue, Long createTime) {
        this.id = id;
        this.logType = logType;
        this.fieldId = fieldId;
        this.itemId = itemId;
        this.itemValue = itemValue;
        this.createTime = createTime;
    }

    public CustomerLogModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
