package com.evvera.reader.http.services;

import com.evvera.reader.core.interfaces.OnDataResponseListener;

/**
 * 系统配置获取.
 */
public interface SystemConfigService {


    /**
     * 获取配置key
     */
    String APP_NAVIGATION_CONFIG = "APP_NAVIGATION_CONFIG_";

    /**
     * 充值引导弹窗配置
     */
    String CUSTOMER_RECHARGE_CONFIG = "CUSTOMER_RECHARGE_CONFIG";

    /**
     * 根据key获取配置 json
     *
     * @param key      属性key
     * @param listener 异步回调
     */
    void getSystemConfigByKey(String key, OnDataResponseListener<String> listener);

}
