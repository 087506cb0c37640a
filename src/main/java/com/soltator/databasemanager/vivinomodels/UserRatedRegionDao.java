/*
 * Maps UserRatedRegion objects to rows of USER_RATED_REGION, which has no primary key, so the
 * DAO's key type is Void. bindValues fills five parameters in column order: user, region, level,
 * average and count. The readEntity overloads read those five columns from a cursor, starting at a
 * given offset, either into a new entity or into an existing one. The key methods always return
 * null or false, so no row can be addressed through a key.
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
 * DAO for table "USER_RATED_REGION": no key; its columns in the order the taste queries read them
 * (WinePreferenceQueries: the name after these five).
 */
public class UserRatedRegionDao extends AbstractDao<UserRatedRegion, Void> {

    public static final String TABLENAME = "USER_RATED_REGION";

    /**
     * Properties of entity UserRatedRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property matches the CREATE TABLE column order and the cursor offset
         * used in readEntity, so reordering one without the others would mix up the fields.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", false, "USER_ID");
        public final static Property RegionId = new Property(1, Long.class, "regionId", false, "REGION_ID");
        public final static Property LevelId = new Property(2, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(3, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(4, Integer.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    /**
     * Null with the one-argument constructor; every attached entity then gets a null session and
     * no DAO, and its delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public UserRatedRegionDao(DaoConfig config) {
        super(config);
    }

    public UserRatedRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: false yields CREATE TABLE "USER_RATED_REGION" (...), which fails if the table
        // exists; true adds IF NOT EXISTS and skips creation instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only REGION_ID is NOT NULL, matching the primitive regionId field; the other four
        // columns accept NULL for null wrapper fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_REGION\" (" + //
                "\"USER_ID\" INTEGER," + // 0
                "\"REGION_ID\" INTEGER NOT NULL," + // 1
                "\"LEVEL_ID\" INTEGER," + // 2
                "\"RATINGS_AVERAGE\" REAL," + // 3
                "\"RATINGS_COUNT\" INTEGER);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedRegion entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedRegion entity) {
        // Parameters are reset to NULL so that a null field here does not inherit a value bound
        // for an earlier entity on the same statement.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        // Bound unconditionally because regionId is a primitive long, which cannot be null.
        stmt.bindLong(2, entity.getRegionId());

        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(3, levelId);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // bindDouble widens the Float, for example 3.5f to 3.5, for the REAL column.
            stmt.bindDouble(4, ratingsAverage);
        }

        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            // The count is widened from Integer to long to bind it; readEntity narrows it back
            // with getInt.
            stmt.bindLong(5, ratingsCount);
        }
    }

    @Override
    protected final void attachEntity(UserRatedRegion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because no column holds a key.
        return null;
    }

    @Override
    public UserRatedRegion readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start after other columns in the cursor; with offset
        // 2, REGION_ID is read from column 3.
        UserRatedRegion entity = new UserRatedRegion(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedRegion entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check is needed, because the schema keeps NULL out of REGION_ID.
        entity.setRegionId(cursor.getLong(offset + 1));
        entity.setLevelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRatingsAverage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRatingsCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(UserRatedRegion entity, long rowId) {
        // The row id of the new row is ignored, because the entity has no field to store it.
        return null;
    }

    @Override
    public Void getKey(UserRatedRegion entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserRatedRegion entity) {
        // false for every entity, matching the Void key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to refresh an existing instance through the three-argument
        // readEntity.
        return true;
    }
}
