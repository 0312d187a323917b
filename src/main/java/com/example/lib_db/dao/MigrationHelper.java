/*
 * Rebuilds each given table to its current schema while keeping its rows. Each table is copied
 * into NAME_TEMP, then dropped and recreated through the dao's static methods. Columns present in
 * both the copy and the new schema are copied back, and the copy is dropped.
 */
package com.example.lib_db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 升级时保留数据：每张表先复制到临时表，删表重建后再把新旧表共有的列拷回。
 */
public class MigrationHelper {
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * Tables are processed in argument order, and each one is finished before the next begins.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            db.execSQL("CREATE TABLE \"" + tableName + "_TEMP\" AS SELECT * FROM \"" + tableName + "\"");
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);

            List<String> columns = new ArrayList<>();
            List<String> oldColumns = Arrays.asList(columnNames(db, tableName + "_TEMP"));
            // Only columns in both schemas are copied back. For example, an old table (a,b,c) and
            // a new one (a,c,d) copy a and c, and d is omitted from the INSERT.
            for (String column : daoConfig.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            String columnList = TextUtils.join(",", columns);
            db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnList + ") SELECT " + columnList
                    + " FROM \"" + tableName + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + tableName + "_TEMP\"");
        }
    }

    private static String[] columnNames(Database db, String tableName) {
        // LIMIT 0 returns no rows, but the cursor still reports the copy's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return cursor.getColumnNames();
        } finally {
            cursor.close();
        }
    }

    // createTable/dropTable are the static methods every generated dao declares
    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // The method is looked up with a (Database, boolean) signature and invoked with a null
            // receiver because it is static. Any reflection failure is rethrown unchecked.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
