package com.evvera.reader.ui.wealcenter.tasks.services;

/**
 * 签到相关接口
 */

public interface WealCenterSignService {

    /**
     * 获取签到界面初使化数据
     *
     */
    void getData();

    /**
     * 签到事件
     */
    void signToday();

}
