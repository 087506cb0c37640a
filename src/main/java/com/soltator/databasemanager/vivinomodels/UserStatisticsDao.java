/*
 * Maps UserStatistics to and from the USER_STATISTICS table for greenDAO's AbstractDao. Properties
 * fixes each field's column ordinal, and createTable, bindValues and readEntity all follow it, so
 * all four must change together. bindValues uses ordinal + 1, since statement parameters start at
 * 1; readEntity reads index offset + ordinal. Inserts write values through bindValues and then
 * copy the new row id back into the entity with updateKeyAfterInsert. attachEntity gives each
 * loaded entity the session it needs for lazy loading and for its active methods.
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
 * DAO for table "USER_STATISTICS".
 */
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; it maps to ID, an INTEGER PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Followers_count = new Property(1, Integer.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Followings_count = new Property(2, Integer.class, "followings_count", false, "FOLLOWINGS_COUNT");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Activity_stories_count = new Property(4, Integer.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
        public final static Property Wishlist_count = new Property(5, Integer.class, "wishlist_count", false, "WISHLIST_COUNT");
    }

    /**
     * Null when built with the config-only constructor; attachEntity then passes null on to every
     * entity.
     */
    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }

    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, calling this on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"FOLLOWERS_COUNT\" INTEGER NOT NULL," + // 1
                "\"FOLLOWINGS_COUNT\" INTEGER NOT NULL," + // 2
                "\"RATINGS_COUNT\" INTEGER," + // 3
                "\"ACTIVITY_STORIES_COUNT\" INTEGER NOT NULL," + // 4
                "\"WISHLIST_COUNT\" INTEGER);"); // 5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // Nullable values are skipped below, and an unbound parameter reads as SQL NULL. Clearing
        // first keeps a value bound for a previous entity on a reused statement from landing in
        // this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
        // Primitive counts are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getFollowers_count());
        stmt.bindLong(3, entity.getFollowings_count());

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
        stmt.bindLong(5, entity.getActivity_stories_count());

        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(6, wishlist_count);
        }
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start later in the row; the key sits at ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null rather than 0. The
        // NOT NULL int columns are read directly. Argument order follows the Properties ordinals.
        UserStatistics entity = new UserStatistics(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getInt(offset + 1), //
            cursor.getInt(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), //
            cursor.getInt(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // Same column mapping as the constructor form above, but it writes into an existing
        // instance instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollowers_count(cursor.getInt(offset + 1));
        entity.setFollowings_count(cursor.getInt(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setActivity_stories_count(cursor.getInt(offset + 4));
        entity.setWishlist_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite's row id is the key itself. An insert with a null
        // id that lands on row 42 leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStatistics entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
