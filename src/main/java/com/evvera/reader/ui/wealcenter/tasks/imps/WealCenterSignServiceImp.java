/*
 * Implements WealCenterSignService; getData and signToday both have empty bodies, so calling
 * either returns without doing anything.
 */
package com.evvera.reader.ui.wealcenter.tasks.imps;

import com.evvera.reader.ui.wealcenter.tasks.services.WealCenterSignService;

public class WealCenterSignServiceImp implements WealCenterSignService {


    /**
     * 获取签到界面初使化数据
     *
     */
    @Override
    public void getData() {
    }

    /**
     * 签到事件
     */
    @Override
    public void signToday() {

    }


}
