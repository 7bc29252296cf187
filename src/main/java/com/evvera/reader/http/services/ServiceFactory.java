/*
 * Caches one object per class, built by reflection, and empties the cache whenever MyApplication
 * returns a different DaoSession, so later calls build fresh objects.
 */
package com.evvera.reader.http.services;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.gen.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared instance per service implementation class, for as long as the app's database session lasts.
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static DaoSession session;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        // Compared by identity; on the first call with a non-null session the empty map is cleared
        // and that session is recorded.
        if (session != MyApplication.getDaoSession()) {
            session = MyApplication.getDaoSession();
            services.clear();
        }
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // Needs an accessible no-argument constructor; any failure becomes an
                // IllegalStateException and nothing is cached.
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }
}
