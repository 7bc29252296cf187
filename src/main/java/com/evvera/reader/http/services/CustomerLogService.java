package com.evvera.reader.http.services;

import com.evvera.reader.constant.FieldEnum;

import java.util.List;

/**
 * writeFieldClickLog and writeClickLog take the same two arguments in opposite order.
 */
public interface CustomerLogService {

    /**
     * 写入激活日志
     */
    void writeActiveLog();

    /**
     * 写入启动日志
     */
    void writeStartupLog();

    /**
     * 写入在线日志
     *
     * @param duration 在线总时长
     */
    void writeOnlineLog(int duration);

    /**
     * 写入点击日志
     *
     * @param featureId 点击对象所属id
     * @param fieldEnum 点击对象所属类别
     */
    void writeFieldClickLog(FieldEnum fieldEnum, Long featureId);

    /**
     * 写入点击日志
     *
     * @param featureId 点击对象所属id
     * @param fieldEnum 点击对象所属类别
     */
    void writeClickLog(Long featureId, FieldEnum fieldEnum);

    /**
     * 写入曝光日志
     *
     * @param featureIds 曝光过的对象列表 id
     * @param fieldEnum  曝光对象类型
     */
    void writeImpressionLog(List<Long> featureIds, FieldEnum fieldEnum);

    /**
     * 写入阅读时长日志
     *
     * @param bookId       阅读的书籍id
     * @param contentsSize 阅读的章节数量
     */
    void writeReadTimeLog(Long bookId, int contentsSize);
}
