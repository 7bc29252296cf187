package com.evvera.reader.http.services;

/**
 * Gender is an int saved under the CUSTOMER_GENDER key.
 */
public interface CustomerService {

    /**
     * 性别常量
     */
    String CUSTOMER_GENDER = "com.evvera.reader.customer.gender";

    /**
     * 保存性别
     *
     * @param gender 性别类型
     */
    void saveGender(int gender);

    /**
     * 获取性别
     */
    int getGender();
}
