/*
 * Maps PriceRange entities, which carry nothing but an integer id, to a one-column SQLite table
 * through greenDAO's AbstractDao. AbstractDao calls bindValues to fill insert and update
 * statements, readKey and readEntity to rebuild entities from cursor rows, and
 * updateKeyAfterInsert to record the id SQLite assigned. When the DAO is constructed with a
 * DaoSession, attachEntity passes it to every entity this DAO manages.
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
 * DAO for table "PRICE_RANGE".
 */
public class PriceRangeDao extends AbstractDao<PriceRange, Long> {

    public static final String TABLENAME = "PRICE_RANGE";

    /**
     * Properties of entity PriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 in both createTable and the cursor; true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    private DaoSession daoSession;

    public PriceRangeDao(DaoConfig config) {
        super(config);
    }

    public PriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept for attachEntity; the single-argument constructor leaves it null.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_RANGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY);"); // 0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceRange entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceRange entity) {
        // Clears leftover parameters on the reused statement, so a null id is inserted as NULL and
        // SQLite picks the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(PriceRange entity) {
        super.attachEntity(entity);
        // Handing the session to the entity after the base attach is what lets PriceRange's
        // delete, refresh and update reach this DAO through getPriceRangeDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PriceRange readEntity(Cursor cursor, int offset) {
        PriceRange entity = new PriceRange(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceRange entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(PriceRange entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PriceRange entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceRange entity) {
        // Requires a non-null entity; getKey is the variant that accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
