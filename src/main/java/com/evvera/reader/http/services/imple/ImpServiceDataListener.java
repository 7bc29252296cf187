/*
 * Service result callback: subclasses implement getData and error; upData and execute are optional
 * no-ops.
 */
package com.evvera.reader.http.services.imple;

public abstract class ImpServiceDataListener<T> {
    public static final int NET_ERROR = 404;

    public abstract void getData(T t);

    public abstract void error();

    public void upData(T t) {
    }

    public void execute(Object obj) {
    }
}
