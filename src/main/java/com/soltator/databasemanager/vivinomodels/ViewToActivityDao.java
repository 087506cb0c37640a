/*
 * Maps ViewToActivity entities to the VIEW_TO_ACTIVITY table for greenDAO, using a column-order
 * contract: Property ordinal n is column n, bind parameter n+1, and cursor position offset+n. The
 * view enum is stored as an INTEGER from number(), which is its ordinal, and read back by indexing
 * values(). The date is stored as epoch milliseconds. The row id generated on insert is copied
 * into the entity.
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
 * DAO for table "VIEW_TO_ACTIVITY".
 */
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * Declared with the enum type, but the VIEW column holds its number() as an INTEGER.
         */
        public final static Property View = new Property(2, ViewToActivity.ViewType.class, "view", false, "VIEW");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        /**
         * Stored as the Date's millisecond value in an INTEGER column.
         */
        public final static Property Created_at = new Property(4, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Stays null with the single-argument constructor, so attachEntity then leaves entities
     * without a session.
     */
    private DaoSession daoSession;

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }

    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_TO_ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"ACTIVITY_ID\" INTEGER," + // 1
                "\"VIEW\" INTEGER," + // 2
                "\"KEY\" TEXT," + // 3
                "\"CREATED_AT\" INTEGER);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_TO_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        // Clears values left over from the previous use of the reused statement, since null fields
        // below are not bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }

        ViewToActivity.ViewType view = entity.getView();
        if (view != null) {
            // number() is the ordinal, so FEED is stored as 0 and PROFILE as 1. Reordering or
            // inserting constants would change what existing rows decode to.
            stmt.bindLong(3, view.number());
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stores milliseconds since the epoch; for example, a Date 1000 ms past the epoch
            // becomes 1000.
            stmt.bindLong(5, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        ViewToActivity entity = new ViewToActivity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : ViewToActivity.ViewType.values()[cursor.getInt(offset + 2)], //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Same decoding as above, applied to an existing instance during a refresh.
        entity.setView(cursor.isNull(offset + 2) ? null : ViewToActivity.ViewType.values()[cursor.getInt(offset + 2)]);
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // The generated row id becomes both the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViewToActivity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewToActivity entity) {
        // Reads the id directly, so the entity must not be null. A false result means it has not
        // been given an id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
