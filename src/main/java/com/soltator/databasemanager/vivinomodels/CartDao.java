/*
 * Maps Cart objects to the SQLite table CART, with a primary key ID and a nullable
 * TOTAL_BOTTLE_COUNT. The static methods create and drop the table. AbstractDao calls bindValues
 * to turn a Cart into statement parameters, readEntity to turn a cursor row back into a Cart, and
 * updateKeyAfterInsert to copy the new row id into it. attachEntity gives each Cart the session,
 * so the Cart's own delete, refresh and update methods can reach this DAO.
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
 * DAO for table "CART".
 */
public class CartDao extends AbstractDao<Cart, Long> {

    public static final String TABLENAME = "CART";

    /**
     * Properties of entity Cart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1 means bind index 2 and cursor column offset + 1. The type is the boxed
         * Integer, so a missing count is stored as NULL rather than 0.
         */
        public final static Property TotalBottleCount = new Property(1, Integer.class, "totalBottleCount", false, "TOTAL_BOTTLE_COUNT");
    }

    /**
     * Null when the one-argument constructor is used. Carts attached through such a DAO then get
     * no myDao, and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public CartDao(DaoConfig config) {
        super(config);
    }

    public CartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TOTAL_BOTTLE_COUNT has no NOT NULL, which matches the nullable Integer field. ID as
        // INTEGER PRIMARY KEY lets SQLite assign the row id when ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CART\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"TOTAL_BOTTLE_COUNT\" INTEGER);"); // 1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cart entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cart entity) {
        // Either value may be skipped when null, so clearing first keeps a reused statement from
        // carrying over the previous Cart's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer totalBottleCount = entity.getTotalBottleCount();
        if (totalBottleCount != null) {
            // bindLong takes a long, and the unboxed int widens to it.
            stmt.bindLong(2, totalBottleCount);
        }
    }

    @Override
    protected final void attachEntity(Cart entity) {
        super.attachEntity(entity);
        // Calls Cart.__setDaoSession, which looks up getCartDao on the session and stores the
        // result as the Cart's myDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cart readEntity(Cursor cursor, int offset) {
        // offset lets the columns start anywhere in the row. For example, with offset 3, ID is
        // read from column 3 and the count from column 4.
        Cart entity = new Cart(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Without the isNull check, getInt would turn a NULL count into 0.
        entity.setTotalBottleCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Cart entity, long rowId) {
        // Example: a Cart inserted with id null and stored as row 7 has its id set to 7, and 7
        // becomes its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cart entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cart entity) {
        // The argument must be non-null; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
