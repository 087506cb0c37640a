/*
 * Maps UserPriceRange objects to rows of the USER_PRICE_RANGE table, whose ID column is the SQLite
 * row id. Writes go through bindValues, which fills statement parameters 1 to 4 in column order.
 * Reads go through readKey and the two readEntity methods, which take the same four columns from a
 * cursor starting at a given offset. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity, and attachEntity passes the stored session to every entity the DAO attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_PRICE_RANGE".
 */
public class UserPriceRangeDao extends AbstractDao<UserPriceRange, Long> {

    public static final String TABLENAME = "USER_PRICE_RANGE";

    /**
     * Properties of entity UserPriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which matches both the CREATE TABLE order and
         * the cursor offsets read below; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Currency_code = new Property(1, String.class, "currency_code", false, "CURRENCY_CODE");
        public final static Property From_amount = new Property(2, Float.class, "from_amount", false, "FROM_AMOUNT");
        public final static Property To_amount = new Property(3, Float.class, "to_amount", false, "TO_AMOUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * each entity it attaches.
     */
    private DaoSession daoSession;

    public UserPriceRangeDao(DaoConfig config) {
        super(config);
    }

    public UserPriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS "USER_PRICE_RANGE" (...), so
        // a repeated call does nothing; with false a second call fails because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRICE_RANGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CURRENCY_CODE\" TEXT," + // 1
                "\"FROM_AMOUNT\" REAL," + // 2
                "\"TO_AMOUNT\" REAL);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRICE_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPriceRange entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPriceRange entity) {
        // A parameter that is not bound again keeps its last value, so without clearing, a reused
        // statement would write the previous entity's value wherever this entity has a null field.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and on insert SQLite then assigns a fresh row id
        // because ID is INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(2, currency_code);
        }

        Float from_amount = entity.getFrom_amount();
        if (from_amount != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat, so 12.5f is stored as 12.5 and read back as 12.5f.
            stmt.bindDouble(3, from_amount);
        }

        Float to_amount = entity.getTo_amount();
        if (to_amount != null) {
            stmt.bindDouble(4, to_amount);
        }
    }

    @Override
    protected final void attachEntity(UserPriceRange entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 3 the key
        // comes from column 3 and TO_AMOUNT from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPriceRange readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each one is checked with isNull first, and a NULL
        // CURRENCY_CODE or amount gives a null field rather than a default value.
        UserPriceRange entity = new UserPriceRange(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPriceRange entity, int offset) {
        // Refills an existing instance in place, reading the columns in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrency_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom_amount(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setTo_amount(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPriceRange entity, long rowId) {
        // Example: an insert with a null id gets row id 7 from SQLite, and the entity's id becomes
        // 7, so later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPriceRange entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPriceRange entity) {
        // A null id means there is no key to address the row by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill an existing instance through the
        // three-argument readEntity.
        return true;
    }
}
