package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import n00.e_2;

/**
 * DAO for table "USER_RATED_GRAPE".
 */
public class UserRatedGrapeDao extends n00.a_2<UserRatedGrape, Long> {

    public static final String TABLENAME = "USER_RATED_GRAPE";

    /**
     * Properties of entity UserRatedGrape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static e_2 Id = new e_2(0, Long.class, "id", true, "ID");
        public final static e_2 UserId = new e_2(1, Long.class, "userId", false, "USER_ID");
        public final static e_2 GrapeId = new e_2(2, Long.class, "grapeId", false, "GRAPE_ID");
        public final static e_2 LevelId = new e_2(3, Long.class, "levelId", false, "LEVEL_ID");
        public final static e_2 RatingsAverage = new e_2(4, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static e_2 RatingsCount = new e_2(5, Integer.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public UserRatedGrapeDao(DaoConfig config) {
        super(config);
    }

    public UserRatedGrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"USER_ID\" INTEGER," + // 1
                "\"GRAPE_ID\" INTEGER NOT NULL," + // 2
                "\"LEVEL_ID\" INTEGER," + // 3
                "\"RATINGS_AVERAGE\" REAL," + // 4
                "\"RATINGS_COUNT\" INTEGER);"); // 5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedGrape entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getGrapeId());

        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(4, levelId);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(5, ratingsAverage);
        }

        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(6, ratingsCount);
        }
    }

    @Override
    protected final void attachEntity(UserRatedGrape entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRatedGrape readEntity(Cursor cursor, int offset) {
        UserRatedGrape entity = new UserRatedGrape(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedGrape entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGrapeId(cursor.getLong(offset + 2));
        entity.setLevelId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatingsAverage(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setRatingsCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedGrape entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedGrape entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedGrape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
