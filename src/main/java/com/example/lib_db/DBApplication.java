/*
 * Records the application instance and builds one DaoSession over a writable handle to
 * "station-db" when the process starts, so both getters return null until onCreate has run.
 */
package com.example.lib_db;

import android.app.Application;

import com.example.lib_db.dao.DbUpgradeHelper;
import com.example.lib_db.gen.DaoMaster;
import com.example.lib_db.gen.DaoSession;

/**
 * Opens the local database once per process; the managers reach its session through getDBApplication().
 */
public class DBApplication extends Application {
    private static DBApplication dbApplication;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        dbApplication = this;
        DbUpgradeHelper helper = new DbUpgradeHelper(this, "station-db", null);
        // Every caller receives this same session object, and nothing here ever closes it or the
        // database.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBApplication getDBApplication() {
        return dbApplication;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
