package com.evvera.reader.app;

import android.app.Application;
import android.content.Context;

import com.evvera.reader.beans.gen.DaoMaster;
import com.evvera.reader.beans.gen.DaoSession;
import com.google.gson.Gson;

/**
 * The application: holds the app context, the shared Gson and the greenDAO session.
 */
public class MyApplication extends Application {

    public static final boolean DEBUG = false;

    private static final String DB_NAME = "evvera_reader.db";

    private static Context context;

    private static DaoSession daoSession;

    public static Gson gson = new Gson();

    /** While set, the main screen offers the new-user gift; closing the popup clears it, a sign-in sets it again. */
    public static boolean novioceTag = true;

    /** True while TokenAuthenticator is refreshing the token. */
    public static volatile boolean refreshTokenGetting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
