/*
 * Supplies the greenDAO open helper whose schema upgrade migrates existing table data, replacing
 * the inherited DevOpenHelper upgrade, which is never called.
 */
package com.example.lib_db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.lib_db.gen.DaoMaster;
import com.example.lib_db.gen.RoutesLogDao;
import com.example.lib_db.gen.TransLogDao;

import org.greenrobot.greendao.database.Database;

/**
 * 升级字段时需要修改数据库version，同时修改表字段时也要修改onUpgrade(）方法中需要修改的表，将其作为参数调用migrate
 */
public class DbUpgradeHelper extends DaoMaster.DevOpenHelper {
    public static String TAG = DbUpgradeHelper.class.getSimpleName();


    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Loops once per version step, so going from 2 to 5 runs three times. Each pass logs the
        // whole range and migrates the same two DAOs.
        for (int i = oldVersion; i < newVersion; i++) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by migrating all tables data");
            MigrationHelper.getInstance().migrate(db, TransLogDao.class, RoutesLogDao.class);
        }
    }
}
