/*
 * Maps CartItem objects to the SQLite table CART_ITEM, which holds a primary key ID and a nullable
 * CART_ID. The static methods create and drop the table. AbstractDao uses bindValues to write an
 * item into a statement, readKey and readEntity to read rows back at a given column offset, and
 * updateKeyAfterInsert to store the new row id in the item. attachEntity hands the session to each
 * item through CartItem.__setDaoSession, which enables the item's delete, refresh and update
 * methods.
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
 * DAO for table "CART_ITEM".
 */
public class CartItemDao extends AbstractDao<CartItem, Long> {

    public static final String TABLENAME = "CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1 means bind index 2 and cursor column offset + 1. The boxed Long type lets an
         * item have no cart.
         */
        public final static Property CartId = new Property(1, Long.class, "cartId", false, "CART_ID");
    }

    /**
     * Null when the one-argument constructor is used. Items attached through such a DAO get no
     * myDao, and their active operations then throw DaoException.
     */
    private DaoSession daoSession;

    public CartItemDao(DaoConfig config) {
        super(config);
    }

    public CartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CART_ID is a plain INTEGER with no REFERENCES clause, so SQLite does not check its
        // values against rows in CART.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CART_ID\" INTEGER);"); // 1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Each field is bound only when non-null, so clearing first keeps a reused statement from
        // keeping the previous item's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long cartId = entity.getCartId();
        if (cartId != null) {
            stmt.bindLong(2, cartId);
        }
    }

    @Override
    protected final void attachEntity(CartItem entity) {
        super.attachEntity(entity);
        // CartItem.__setDaoSession looks up getCartItemDao on the session. A null session leaves
        // the item detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (5, NULL) becomes a CartItem with id 5 and a null cartId.
        CartItem entity = new CartItem(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps a NULL CART_ID as null instead of the 0 that getLong returns.
        entity.setCartId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // Example: an item inserted without an id and stored as row 40 gets setId(40), and 40 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CartItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartItem entity) {
        // The argument must be non-null; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
