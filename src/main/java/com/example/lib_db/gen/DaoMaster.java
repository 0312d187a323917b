/*
 * Sets up greenDAO for three tables, ROUTES_LOG plus the tables of UserInfoLogDao and TransLogDao.
 * The static helpers create or drop all three. The constructor registers their DAO classes so the
 * inherited daoConfigMap holds one config per DAO, and newSession hands that map to a DaoSession.
 * OpenHelper creates every table when the database file is first made. DevOpenHelper rebuilds them
 * from scratch whenever the stored version is lower than SCHEMA_VERSION.
 */
package com.example.lib_db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helper. Raising it makes Android call
     * onUpgrade on existing databases, which under DevOpenHelper deletes every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table already exists. onCreate passes
        // false because Android runs it only when the database file is new.
        RoutesLogDao.createTable(db, ifNotExists);
        UserInfoLogDao.createTable(db, ifNotExists);
        TransLogDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        RoutesLogDao.dropTable(db, ifExists);
        UserInfoLogDao.dropTable(db, ifExists);
        TransLogDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RoutesLogDao.class);
        registerDaoClass(UserInfoLogDao.class);
        registerDaoClass(TransLogDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes one session return the same object for repeated loads of one row.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
