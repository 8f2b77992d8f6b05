/*
 * Creates the app's ORM SQLite helper for "zixun.db", schema version 1, on the first request and
 * returns that same helper afterwards.
 */
package com.selsavex.zixun.db;

import com.selsavex.zixun.MyApp;

import info.breezes.orm.OrmSQLiteHelper;

/**
 * The app's local database.
 */
public class DatabaseManager {

    private static final String NAME = "zixun.db";
    private static final int VERSION = 1;

    private static OrmSQLiteHelper helper;

    /**
     * Synchronized, so only one helper is ever created.
     */
    public static synchronized OrmSQLiteHelper getHelper() {
        if (helper == null) {
            helper = new OrmSQLiteHelper(MyApp.getAppContext(), NAME, null, VERSION);
        }
        return helper;
    }
}
