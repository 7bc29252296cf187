package com.evvera.reader.http.services;

import com.evvera.reader.beans.dbmodel.ReadHistoryModel;

import java.util.List;

/**
 * 历史记录.
 */
public interface ReadHistoryService {

    /**
     * 新增
     */
    void add(ReadHistoryModel addModel);

    /**
     * 查询所有
     */
    List<ReadHistoryModel> queryAll();

    /**
     * 查询一个
     */
    ReadHistoryModel queryById(Long historyId);

    /**
     * 删除历史
     */
    void deleteAll();

    /**
     * 同步历史记录
     */
    boolean sync(List<ReadHistoryModel> historyModels);
}
