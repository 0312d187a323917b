/*
 * Converts between UserInfoLog objects and rows of USER_INFO_LOG. The Properties ordinals, the
 * createTable column list, the slots in both bindValues overloads and the offsets in both
 * readEntity methods all follow one order, id at 0 through extra at 21. Two booleans, verified and
 * active, sit inside that order and are stored as INTEGER 1 or 0. Any change to the order must be
 * made in all six places at once.
 */
package com.example.lib_db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.lib_db.entity.UserInfoLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserInfoLog to USER_INFO_LOG, one column per field, in the same order as the entity's constructor.
 */
public class UserInfoLogDao extends AbstractDao<UserInfoLog, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, since those SQL literals do not
     * read this constant.
     */
    public static final String TABLENAME = "USER_INFO_LOG";

    /**
     * Properties of entity UserInfoLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and uses column _id. It is the only property whose
         * Java name and column name differ.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property account = new Property(1, String.class, "account", false, "account");
        public final static Property nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property phone = new Property(3, String.class, "phone", false, "phone");
        /**
         * verified and active use primitive boolean.class, so their columns are NOT NULL and every
         * read or write converts through 0 and 1.
         */
        public final static Property verified = new Property(4, boolean.class, "verified", false, "verified");
        public final static Property active = new Property(5, boolean.class, "active", false, "active");
        /**
         * From email on, ordinals keep counting after the two booleans: email is ordinal 6,
         * statement slot 7 and cursor column offset + 6.
         */
        public final static Property email = new Property(6, String.class, "email", false, "email");
        public final static Property avatar = new Property(7, String.class, "avatar", false, "avatar");
        public final static Property address = new Property(8, String.class, "address", false, "address");
        public final static Property city = new Property(9, String.class, "city", false, "city");
        public final static Property province = new Property(10, String.class, "province", false, "province");
        public final static Property postcode = new Property(11, String.class, "postcode", false, "postcode");
        public final static Property gender = new Property(12, String.class, "gender", false, "gender");
        public final static Property birthday = new Property(13, String.class, "birthday", false, "birthday");
        /**
         * Like every String property here, idCard maps to a nullable TEXT column whose name equals
         * the field name.
         */
        public final static Property idCard = new Property(14, String.class, "idCard", false, "idCard");
        public final static Property bankCard = new Property(15, String.class, "bankCard", false, "bankCard");
        public final static Property company = new Property(16, String.class, "company", false, "company");
        public final static Property department = new Property(17, String.class, "department", false, "department");
        public final static Property position = new Property(18, String.class, "position", false, "position");
        public final static Property remark = new Property(19, String.class, "remark", false, "remark");
        public final static Property token = new Property(20, String.class, "token", false, "token");
        /**
         * extra is the last ordinal, 21, so an entity occupies 22 consecutive cursor columns and
         * 22 statement slots.
         */
        public final static Property extra = new Property(21, String.class, "extra", false, "extra");
    }

    public UserInfoLogDao(DaoConfig config, DaoSession daoSession) {
        // The DaoConfig carries the table name and column list for the base class, and the session
        // is the one that owns this dao.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint means a plain CREATE TABLE, which throws if USER_INFO_LOG already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The two NOT NULL INTEGER columns have no DEFAULT, so every insert must bind them, and
        // both bindValues overloads do so unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"account\" TEXT," + // 1: account
                "\"nickname\" TEXT," + // 2: nickname
                "\"phone\" TEXT," + // 3: phone
                "\"verified\" INTEGER NOT NULL," + // 4: verified
                "\"active\" INTEGER NOT NULL," + // 5: active
                "\"email\" TEXT," + // 6: email
                "\"avatar\" TEXT," + // 7: avatar
                "\"address\" TEXT," + // 8: address
                "\"city\" TEXT," + // 9: city
                "\"province\" TEXT," + // 10: province
                "\"postcode\" TEXT," + // 11: postcode
                "\"gender\" TEXT," + // 12: gender
                "\"birthday\" TEXT," + // 13: birthday
                "\"idCard\" TEXT," + // 14: idCard
                "\"bankCard\" TEXT," + // 15: bankCard
                "\"company\" TEXT," + // 16: company
                "\"department\" TEXT," + // 17: department
                "\"position\" TEXT," + // 18: position
                "\"remark\" TEXT," + // 19: remark
                "\"token\" TEXT," + // 20: token
                "\"extra\" TEXT);"); // 21: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds either DROP TABLE "USER_INFO_LOG" or DROP TABLE IF EXISTS "USER_INFO_LOG".
        // MigrationHelper requests the second by passing true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoLog entity) {
        // Clearing matters because the compiled statement is reused: a field that is null in this
        // entity but was set in the previous one must not keep the old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, i.e. NULL, so SQLite picks a new _id. A set id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            // Strings are bound only when non-null. An empty string is bound as-is, so empty and
            // missing stay distinct in the table.
            stmt.bindString(2, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        // Booleans are always bound, true as 1 and false as 0, because the columns reject NULL.
        // For example, verified true and active false bind slot 5 to 1 and slot 6 to 0.
        stmt.bindLong(5, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(6, entity.isActive() ? 1L : 0L);

        String email = entity.getEmail();
        if (email != null) {
            // email is ordinal 6 but slot 7. Every later binding keeps this one-based rule:
            // ordinal n always binds slot n + 1.
            stmt.bindString(7, email);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        // Slots 9 to 22 are all nullable TEXT and follow the same skip-if-null rule. Only their
        // order here ties each value to its column.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(12, postcode);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(13, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(15, idCard);
        }

        String bankCard = entity.getBankCard();
        if (bankCard != null) {
            stmt.bindString(16, bankCard);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(17, company);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(19, position);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(22, extra);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement. Any slot change above
     * has to be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            // phone in slot 4 is the last string before the two boolean slots, so keep both
            // overloads aligned when inserting a field here.
            stmt.bindString(4, phone);
        }
        // Written unconditionally here too, so both statement kinds satisfy the NOT NULL columns.
        stmt.bindLong(5, entity.isVerified() ? 1L : 0L);
        stmt.bindLong(6, entity.isActive() ? 1L : 0L);

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(12, postcode);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(13, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(15, idCard);
        }

        String bankCard = entity.getBankCard();
        if (bankCard != null) {
            stmt.bindString(16, bankCard);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(17, company);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(19, position);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(21, token);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            // Slot 22 is the highest parameter index this overload binds.
            stmt.bindString(22, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null for a NULL _id instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity by constructor, so the argument order must match the UserInfoLog
        // constructor exactly. Nullable columns are checked with isNull first, so a NULL id
        // becomes null rather than 0.
        UserInfoLog entity = new UserInfoLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
                cursor.getShort(offset + 4) != 0, // verified
                cursor.getShort(offset + 5) != 0, // active
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // province
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // postcode
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gender
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // idCard
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bankCard
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // company
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // department
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // position
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remark
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // token
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // extra
        );
        return entity;
    }

    /**
     * Overwrites all 22 fields of an existing object from the row, including the id, using the
     * same offsets as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value reads back as true, so 1 becomes true and 0 false. No isNull
        // check is needed because the column is NOT NULL.
        entity.setVerified(cursor.getShort(offset + 4) != 0);
        entity.setActive(cursor.getShort(offset + 5) != 0);
        // Offsets resume at 6 after the two boolean columns, matching the ordinals in Properties.
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProvince(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPostcode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGender(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdCard(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBankCard(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCompany(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDepartment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPosition(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // offset + 21 is the last column read, and anything after it in the row is left untouched.
        entity.setExtra(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * After an insert, the base class passes the new row id, which equals _id for an INTEGER
     * PRIMARY KEY. Storing it makes hasKey true and getKey non-null from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoLog entity) {
        // Returns null both for a null entity and for an entity without an id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoLog entity) {
        // Dereferences entity directly, so callers must not pass null. The key counts as present
        // as soon as getId is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so UserInfoLog objects are reported to the base class as updatable.
        return true;
    }

}
