/*
 * Maps UserRelationship objects to rows of USER_RELATIONSHIP, whose ID column is the SQLite row
 * id, and stores each of the four boolean flags as an INTEGER 0 or 1. bindValues writes the id if
 * present and always writes the flags. readKey and the readEntity methods read the same columns
 * back from a cursor offset, turning any nonzero flag into true. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, and attachEntity hands it the
 * session so its own delete, refresh and update work.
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
 * DAO for table "USER_RELATIONSHIP".
 */
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make Id the primary key; the ordinals 0 to 4 match the
         * CREATE TABLE order and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Boolean, but stored in an INTEGER column as 0 or 1.
         */
        public final static Property Follow_requested = new Property(1, Boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
        public final static Property Is_followed_by_me = new Property(2, Boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Ignored_my_follow_request = new Property(3, Boolean.class, "ignored_my_follow_request", false, "IGNORED_MY_FOLLOW_REQUEST");
        public final static Property Is_following_me = new Property(4, Boolean.class, "is_following_me", false, "IS_FOLLOWING_ME");
    }

    /**
     * Null if the one-argument constructor was used; UserRelationship.__setDaoSession then sets
     * its myDao to null, so delete, refresh and update on that entity throw DaoException.
     */
    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }

    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The flag columns are NOT NULL because bindValues always binds them from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"FOLLOW_REQUESTED\" INTEGER NOT NULL," + // 1
                "\"IS_FOLLOWED_BY_ME\" INTEGER NOT NULL," + // 2
                "\"IGNORED_MY_FOLLOW_REQUEST\" INTEGER NOT NULL," + // 3
                "\"IS_FOLLOWING_ME\" INTEGER NOT NULL);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Clearing resets every parameter to NULL, so a null id leaves parameter 1 NULL instead of
        // keeping a previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns a new row id on insert,
            // because ID is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0; the flags need no null check because they are
        // primitives.
        stmt.bindLong(2, entity.getFollow_requested() ? 1L: 0L);
        stmt.bindLong(3, entity.getIs_followed_by_me() ? 1L: 0L);
        stmt.bindLong(4, entity.getIgnored_my_follow_request() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_following_me() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the cursor column at offset; it can be NULL only if the cursor produced no
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns any nonzero value into true, so a stored 2 reads as true and 0
        // as false; no isNull check is made because the flag columns are NOT NULL.
        UserRelationship entity = new UserRelationship(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getShort(offset + 1) != 0, //
            cursor.getShort(offset + 2) != 0, //
            cursor.getShort(offset + 3) != 0, //
            cursor.getShort(offset + 4) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        // Overwrites every field of an existing instance, using the same column order and
        // conversions as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollow_requested(cursor.getShort(offset + 1) != 0);
        entity.setIs_followed_by_me(cursor.getShort(offset + 2) != 0);
        entity.setIgnored_my_follow_request(cursor.getShort(offset + 3) != 0);
        entity.setIs_following_me(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // Example: an insert with a null id gets row id 12, and the entity's id becomes 12, so
        // later update and refresh calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRelationship entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        // true only once an id has been set or written back by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class refill an existing instance through the three-argument
        // readEntity.
        return true;
    }
}
