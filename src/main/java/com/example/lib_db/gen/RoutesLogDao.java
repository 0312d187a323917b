/*
 * Converts RoutesLog objects to and from rows of ROUTES_LOG for greenDAO. DaoMaster calls
 * createTable and dropTable. On insert or update, AbstractDao fills a reused statement through
 * bindValues; on queries, it rebuilds objects from a cursor with readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the object, so the Long key is null until
 * the row is stored.
 */
package com.example.lib_db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.lib_db.entity.RoutesLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps RoutesLog to ROUTES_LOG: origin holds the phone, destination the role ("D"/"P"), routeType
 * the direction, extra and status the start and end station. A field's Property ordinal, its
 * column position in createTable, its bind index minus one and its cursor offset in readEntity
 * must all stay equal, so add or reorder columns in every method together.
 */
public class RoutesLogDao extends AbstractDao<RoutesLog, Long> {

    public static final String TABLENAME = "ROUTES_LOG";

    /**
     * Properties of entity RoutesLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are the ordinal, Java type, entity property name, primary-key flag
         * and column name. So Properties.phoneNumber targets column phoneNumber while reading the
         * origin property, and query conditions built from these constants use the listed column
         * names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property phoneNumber = new Property(1, String.class, "origin", false, "phoneNumber");
        public final static Property roleCategory = new Property(2, String.class, "destination", false, "routesLogRoleCategory");
        public final static Property directionCategory = new Property(3, String.class, "routeType", false, "routesLogDirectionCategory");
        /**
         * The only primitive field. It is stored as INTEGER NOT NULL holding 0 or 1, so it is
         * always bound and never read as null.
         */
        public final static Property IsFavorites = new Property(4, boolean.class, "finished", false, "isFavorites");
        public final static Property RoutesEstimatedTime = new Property(5, String.class, "remark", false, "routesEstimatedTime");
        public final static Property StartStationInformation = new Property(6, String.class, "extra", false, "startStationInformation");
        public final static Property EndStationInformation = new Property(7, String.class, "status", false, "endStationInformation");
        public final static Property RoutesBusLines = new Property(8, String.class, "timestamp", false, "routesBusLines");
    }

    ;


    public RoutesLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTES_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"phoneNumber\" TEXT," + // 1: phoneNumber
                "\"routesLogRoleCategory\" TEXT," + // 2: routesLogRoleCategory
                "\"routesLogDirectionCategory\" TEXT," + // 3: routesLogDirectionCategory
                "\"isFavorites\" INTEGER NOT NULL ," + // 4: isFavorites
                "\"routesEstimatedTime\" TEXT," + // 5: routesEstimatedTime
                "\"startStationInformation\" TEXT," + // 6: startStationInformation
                "\"endStationInformation\" TEXT," + // 7: endStationInformation
                "\"routesBusLines\" TEXT);"); // 8: routesBusLines
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all its rows; with ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTES_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutesLog entity) {
        // Statements are reused across rows, so this clearing is what makes a field left unbound
        // below read as NULL. Without it, the field would keep the previous row's value.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite picks the key itself. For example, when 6 is the
        // largest id ever used, the new row gets 7, which updateKeyAfterInsert then stores.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phoneNumber = entity.getOrigin();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String routesLogRoleCategory = entity.getDestination();
        if (routesLogRoleCategory != null) {
            stmt.bindString(3, routesLogRoleCategory);
        }

        String routesLogDirectionCategory = entity.getRouteType();
        if (routesLogDirectionCategory != null) {
            stmt.bindString(4, routesLogDirectionCategory);
        }
        // Bind index 5 matches cursor column 4 in readEntity; true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.isFinished() ? 1L : 0L);

        String routesEstimatedTime = entity.getRemark();
        if (routesEstimatedTime != null) {
            stmt.bindString(6, routesEstimatedTime);
        }

        String startStationInformation = entity.getExtra();
        if (startStationInformation != null) {
            stmt.bindString(7, startStationInformation);
        }

        String endStationInformation = entity.getStatus();
        if (endStationInformation != null) {
            stmt.bindString(8, endStationInformation);
        }

        String routesBusLines = entity.getTimestamp();
        if (routesBusLines != null) {
            stmt.bindString(9, routesBusLines);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement. Any change to the method above must be
     * repeated here with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutesLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phoneNumber = entity.getOrigin();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String routesLogRoleCategory = entity.getDestination();
        if (routesLogRoleCategory != null) {
            stmt.bindString(3, routesLogRoleCategory);
        }

        String routesLogDirectionCategory = entity.getRouteType();
        if (routesLogDirectionCategory != null) {
            stmt.bindString(4, routesLogDirectionCategory);
        }
        stmt.bindLong(5, entity.isFinished() ? 1L : 0L);

        String routesEstimatedTime = entity.getRemark();
        if (routesEstimatedTime != null) {
            stmt.bindString(6, routesEstimatedTime);
        }

        String startStationInformation = entity.getExtra();
        if (startStationInformation != null) {
            stmt.bindString(7, startStationInformation);
        }

        String endStationInformation = entity.getStatus();
        if (endStationInformation != null) {
            stmt.bindString(8, endStationInformation);
        }

        String routesBusLines = entity.getTimestamp();
        if (routesBusLines != null) {
            stmt.bindString(9, routesBusLines);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query; the
        // key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RoutesLog readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+8 in Properties order, turning SQL NULL into null. With
        // offset 0, column 6 fills extra and column 7 fills status. Column 4 is read as a short,
        // so 1 gives true and 0 false.
        RoutesLog entity = new RoutesLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // routesLogRoleCategory
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // routesLogDirectionCategory
                cursor.getShort(offset + 4) != 0, // isFavorites
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // routesEstimatedTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startStationInformation
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endStationInformation
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // routesBusLines
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoutesLog entity, int offset) {
        // Fills an existing object in place with the same offsets as the constructor form, so both
        // must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrigin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDestination(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRouteType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFinished(cursor.getShort(offset + 4) != 0);
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RoutesLog entity, long rowId) {
        // rowId is what the insert returned, and since _id is the rowid it is the new key. For
        // example, 7 becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RoutesLog entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RoutesLog entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert. Unlike getKey, this
        // needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that RoutesLog objects may be changed after creation,
        // as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

}
