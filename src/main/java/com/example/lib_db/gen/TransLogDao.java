/*
 * Converts between TransLog objects and rows of TRANS_LOG. createTable and dropTable manage the
 * schema. bindValues writes an entity's fields into a statement, and the readEntity methods
 * rebuild or refill an entity from a cursor. All of them share one column order, id at 0 through
 * amount at 13. A column that is added or moved must therefore change in Properties, createTable,
 * both bindValues and both readEntity methods together.
 */
package com.example.lib_db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.lib_db.entity.TransLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TransLog to TRANS_LOG, one column per field, in the same order as the entity's constructor.
 */
public class TransLogDao extends AbstractDao<TransLog, Long> {

    /**
     * Must equal the quoted literal in createTable and dropTable, since that SQL does not read
     * this constant.
     */
    public static final String TABLENAME = "TRANS_LOG";

    /**
     * Properties of entity TransLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It serves as the cursor offset in readEntity
         * (ordinal) and as the statement slot in bindValues (ordinal + 1). Id maps to the _id
         * column, not "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property transNo = new Property(1, String.class, "transNo", false, "transNo");
        /**
         * from and to are SQL keywords, so any SQL naming these columns must quote them, as
         * createTable and MigrationHelper do.
         */
        public final static Property from = new Property(2, String.class, "from", false, "from");
        public final static Property to = new Property(3, String.class, "to", false, "to");
        public final static Property carrier = new Property(4, String.class, "carrier", false, "carrier");
        public final static Property plate = new Property(5, String.class, "plate", false, "plate");
        public final static Property driver = new Property(6, String.class, "driver", false, "driver");
        public final static Property remark = new Property(7, String.class, "remark", false, "remark");
        public final static Property status = new Property(8, String.class, "status", false, "status");
        public final static Property timestamp = new Property(9, String.class, "timestamp", false, "timestamp");
        public final static Property price = new Property(10, String.class, "price", false, "price");
        public final static Property currency = new Property(11, String.class, "currency", false, "currency");
        public final static Property note = new Property(12, String.class, "note", false, "note");
        /**
         * amount is the only primitive field, so it is the only column declared NOT NULL and the
         * only one read without a null check.
         */
        public final static Property amount = new Property(13, double.class, "amount", false, "amount");
    }

    public TransLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        // MigrationHelper passes false, so there a leftover table makes creation throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids that are never reused, even after the
        // highest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"transNo\" TEXT," + // 1: transNo
                "\"from\" TEXT," + // 2: from
                "\"to\" TEXT," + // 3: to
                "\"carrier\" TEXT," + // 4: carrier
                "\"plate\" TEXT," + // 5: plate
                "\"driver\" TEXT," + // 6: driver
                "\"remark\" TEXT," + // 7: remark
                "\"status\" TEXT," + // 8: status
                "\"timestamp\" TEXT," + // 9: timestamp
                "\"price\" TEXT," + // 10: price
                "\"currency\" TEXT," + // 11: currency
                "\"note\" TEXT," + // 12: note
                "\"amount\" REAL NOT NULL);"); // 13: amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransLog entity) {
        // Old values are cleared first because the statement is reused between rows. Every field
        // skipped below as null is then written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the next _id, and
        // updateKeyAfterInsert then copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String transNo = entity.getTransNo();
        if (transNo != null) {
            // Slot numbers are property ordinals plus one, because statement parameters start at
            // 1: transNo is ordinal 1, slot 2.
            stmt.bindString(2, transNo);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(4, to);
        }

        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(5, carrier);
        }

        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(6, plate);
        }

        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(7, driver);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(10, timestamp);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }
        // No null check is needed, since a primitive double always has a value, matching the NOT
        // NULL amount column.
        stmt.bindDouble(14, entity.getAmount());
    }

    /**
     * Applies the same bindings to a raw SQLiteStatement. The two overloads must stay identical,
     * or rows written through one path will differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String transNo = entity.getTransNo();
        if (transNo != null) {
            stmt.bindString(2, transNo);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(4, to);
        }

        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(5, carrier);
        }

        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(6, plate);
        }

        String driver = entity.getDriver();
        if (driver != null) {
            stmt.bindString(7, driver);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(10, timestamp);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }
        stmt.bindDouble(14, entity.getAmount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, offset + 0. A NULL there yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransLog readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so column n is read at
        // offset + n. For example, with offset 5, amount comes from column 18.
        TransLog entity = new TransLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // transNo
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // from
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // to
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // carrier
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // plate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // driver
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timestamp
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // price
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currency
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // note
                cursor.getDouble(offset + 13) // amount
        );
        return entity;
    }

    /**
     * Refills an existing object in place from the same column layout, overwriting every field
     * including the id.
     */
    @Override
    public void readEntity(Cursor cursor, TransLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTransNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCarrier(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDriver(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read without isNull because the schema declares this column NOT NULL.
        entity.setAmount(cursor.getDouble(offset + 13));
    }

    /**
     * After an insert, the base class passes SQLite's row id. For an INTEGER PRIMARY KEY column
     * this is the _id value itself, so storing it lets the entity be used for later updates.
     */
    @Override
    protected final Long updateKeyAfterInsert(TransLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransLog entity) {
        // Tolerates a null entity and returns null. It also returns null for an entity that was
        // never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransLog entity) {
        // Unlike getKey, this expects a non-null entity. It is true once an id is set, either by
        // the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, so the base class treats every TransLog object as updatable in place.
        return true;
    }

}
