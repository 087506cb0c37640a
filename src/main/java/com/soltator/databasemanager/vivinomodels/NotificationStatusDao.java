/*
 * Maps NotificationStatus objects to and from the NOTIFICATION_STATUS table for the greenDAO base
 * class, which calls these hooks. createTable and dropTable manage the schema, and bindValues
 * writes an entity into an insert or update statement. readEntity and readKey turn a cursor row
 * back into objects, and updateKeyAfterInsert copies the new row id into the entity. Column order
 * is fixed as ID then READ. The Properties ordinals and cursor offsets follow that order, and each
 * bind index is one higher.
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
 * DAO for table "NOTIFICATION_STATUS".
 */
public class NotificationStatusDao extends AbstractDao<NotificationStatus, Long> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    /**
     * Properties of entity NotificationStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks ID as the primary key, so greenDAO's key lookups and
         * deletes go through this column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Read = new Property(1, Boolean.class, "read", false, "READ");
    }

    private DaoSession daoSession;

    public NotificationStatusDao(DaoConfig config) {
        super(config);
    }

    public NotificationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_STATUS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"READ\" INTEGER NOT NULL);"); // 1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationStatus entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationStatus entity) {
        // Clearing first makes any parameter skipped below bind as SQL NULL, rather than keep a
        // value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the INTEGER PRIMARY KEY
        // itself; updateKeyAfterInsert copies that value back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean becomes 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(2, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(NotificationStatus entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, so its own delete, refresh and update stop throwing
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationStatus readEntity(Cursor cursor, int offset) {
        // READ is read with getShort, so any nonzero stored value, such as 2, becomes true.
        NotificationStatus entity = new NotificationStatus(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getShort(offset + 1) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRead(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationStatus entity, long rowId) {
        // rowId is the key SQLite chose on insert; storing it lets later update and delete find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationStatus entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
