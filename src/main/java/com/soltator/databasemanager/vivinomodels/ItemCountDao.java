/*
 * Maps ItemCount objects, which carry only an id, to the single-column ITEM_COUNT table.
 * createTable and dropTable manage the schema, bindValues puts the id into a statement, and
 * readKey and readEntity read it back from column offset + 0. After an insert, AbstractDao passes
 * the row id to updateKeyAfterInsert, which stores it in the entity, and attachEntity then gives
 * the entity the session its delete, refresh and update calls use.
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
 * DAO for table "ITEM_COUNT".
 */
public class ItemCountDao extends AbstractDao<ItemCount, Long> {

    public static final String TABLENAME = "ITEM_COUNT";

    /**
     * Properties of entity ItemCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Single property at ordinal 0 that is also the primary key, matching the only column in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    private DaoSession daoSession;

    public ItemCountDao(DaoConfig config) {
        super(config);
    }

    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ID the only column, and an INTEGER PRIMARY KEY, an insert with null id gets a row
        // id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_COUNT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY);"); // 0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemCount entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        // When the id is null, nothing is bound after this reset, so slot 1 stays NULL and SQLite
        // assigns the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(ItemCount entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ItemCount readEntity(Cursor cursor, int offset) {
        // Row values start at offset, so with offset 3 the id is read from column 3.
        ItemCount entity = new ItemCount(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ItemCount entity, long rowId) {
        // Example: an ItemCount inserted with id null and given row id 7 leaves here with id 7,
        // which is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemCount entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        // Requires a non-null entity; null id means no row has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue updates, even though the only column is the key
        // itself.
        return true;
    }
}
