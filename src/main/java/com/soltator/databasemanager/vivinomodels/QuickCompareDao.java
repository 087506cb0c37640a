/*
 * Maps QuickCompare entities to and from the QUICK_COMPARE table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's four fields into a
 * statement, and the readEntity overloads rebuild them from a cursor row. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all describe one
 * column sequence, so moving or adding a column means changing all four together.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "QUICK_COMPARE".
 */
public class QuickCompareDao extends AbstractDao<QuickCompare, Long> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Properties of entity QuickCompare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property User_vintage_id = new Property(1, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Label_id = new Property(2, Long.class, "label_id", false, "LABEL_ID");
        public final static Property CreatedOn = new Property(3, Date.class, "createdOn", false, "CREATED_ON");
    }

    private DaoSession daoSession;

    public QuickCompareDao(DaoConfig config) {
        super(config);
    }

    public QuickCompareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_COMPARE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"USER_VINTAGE_ID\" INTEGER," + // 1
                "\"LABEL_ID\" INTEGER," + // 2
                "\"CREATED_ON\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_COMPARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickCompare entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickCompare entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below for being null
        // is stored as NULL rather than keeping a value bound for an earlier entity on this reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving ID unbound on insert lets SQLite choose the key for the INTEGER PRIMARY KEY
            // column; updateKeyAfterInsert then copies it back into the entity.
            stmt.bindLong(1, id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(2, user_vintage_id);
        }

        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }

        Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Dates are stored as epoch milliseconds, e.g. a Date 1000 ms after the epoch becomes
            // the integer 1000; readEntity reverses this with new Date(long).
            stmt.bindLong(4, createdOn.getTime());
        }
    }

    @Override
    protected final void attachEntity(QuickCompare entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a wider cursor where this entity's columns start at a
        // later position.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickCompare readEntity(Cursor cursor, int offset) {
        QuickCompare entity = new QuickCompare(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuickCompare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_vintage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // A NULL CREATED_ON gives a null Date rather than a Date at the epoch.
        entity.setCreatedOn(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuickCompare entity, long rowId) {
        // The row id returned by the insert is the ID value, because an INTEGER PRIMARY KEY column
        // is SQLite's rowid alias.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickCompare entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickCompare entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
