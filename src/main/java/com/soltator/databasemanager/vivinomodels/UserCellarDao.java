/*
 * Maps UserCellar objects to the USER_CELLAR table through greenDAO's AbstractDao, keeping one
 * column order from ID to COMMENT across Properties, createTable, bindValues and both readEntity
 * overloads. Two fields are converted: the CellarHistoryType enum is stored as its constant name
 * in TEXT and turned back with valueOf, and the Date as epoch milliseconds in INTEGER. Count is a
 * primitive int and its column is NOT NULL, so it is bound and read without null checks. After
 * insert, the assigned rowid becomes the entity's id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_CELLAR".
 */
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Local_cellar_id = new Property(1, Long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        /**
         * Stored as the constant's name, so renaming a CellarHistoryType constant leaves old rows
         * that valueOf can no longer read.
         */
        public final static Property Type = new Property(2, CellarHistoryType.class, "type", false, "TYPE");
        /**
         * Stored as milliseconds since the epoch, taken from Date.getTime.
         */
        public final static Property Created_at = new Property(3, Date.class, "created_at", false, "CREATED_AT");
        /**
         * Declared Integer here while the entity field is a primitive int; the column is NOT NULL.
         */
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Comment = new Property(5, String.class, "comment", false, "COMMENT");
    }

    private DaoSession daoSession;

    public UserCellarDao(DaoConfig config) {
        super(config);
    }

    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"LOCAL_CELLAR_ID\" INTEGER," + // 1
                "\"TYPE\" TEXT," + // 2
                "\"CREATED_AT\" INTEGER," + // 3
                "\"COUNT\" INTEGER NOT NULL," + // 4
                "\"COMMENT\" TEXT);"); // 5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Resets all parameters to NULL so skipped null fields are not left with an earlier
        // entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(2, local_cellar_id);
        }

        CellarHistoryType type = entity.getType();
        if (type != null) {
            // The name is written, not the ordinal, so reordering the enum's constants does not
            // change what stored rows mean.
            stmt.bindString(3, type.name());
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // One second after the epoch, for example, is stored as 1000.
            stmt.bindLong(4, created_at.getTime());
        }
        // No null check: count is a primitive int, matching the NOT NULL column, and is 0 when
        // never set.
        stmt.bindLong(5, entity.getCount());

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }
    }

    @Override
    protected final void attachEntity(UserCellar entity) {
        super.attachEntity(entity);
        // Gives the attached entity this DAO's session for its delete, refresh and update
        // shortcuts.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // Reads from offset onward; TYPE goes through valueOf, which throws
        // IllegalArgumentException for a name matching no constant, CREATED_AT becomes new
        // Date(millis), and COUNT uses getInt with no isNull check.
        UserCellar entity = new UserCellar(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 2)), //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), //
            cursor.getInt(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocal_cellar_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 2)));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        // Set straight from getInt, since the column cannot be NULL.
        entity.setCount(cursor.getInt(offset + 4));
        entity.setComment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity so later update or delete calls find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCellar entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
