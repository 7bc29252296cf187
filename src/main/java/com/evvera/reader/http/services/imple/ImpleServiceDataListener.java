package com.evvera.reader.http.services.imple;

/**
 * Only getData and error must be implemented; execute and upData default to doing nothing.
 */
public abstract class ImpleServiceDataListener<T> {
    public final static int NET_ERROR = 404;

    /**
     * @param o 增加操作返回代码
     */
    public void execute(Object o) {
    }

    /**
     * 数据加载
     *
     * @param t       数据
     */
    public abstract void getData(T t);

    /**
     * 更新数据
     *
     * @param t       数据
     */
    public void upData(T t) {
    }

    /**
     * 请求异常
     */
    public abstract void error();
}
