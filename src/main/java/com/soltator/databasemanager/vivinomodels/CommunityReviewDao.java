/*
 * Maps CommunityReview objects to the SQLite table COMMUNITY_REVIEW, which holds a primary key ID
 * and a nullable WINE_ID. The static methods create and drop the table. AbstractDao calls
 * bindValues to write a review into a statement, readKey and readEntity to rebuild it from a
 * cursor row at a given column offset, and updateKeyAfterInsert to store the row id SQLite
 * assigned. attachEntity gives each review the session through CommunityReview.__setDaoSession,
 * which its delete, refresh and update methods depend on.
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
 * DAO for table "COMMUNITY_REVIEW".
 */
public class CommunityReviewDao extends AbstractDao<CommunityReview, Long> {

    public static final String TABLENAME = "COMMUNITY_REVIEW";

    /**
     * Properties of entity CommunityReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1 means bind index 2 and cursor column offset + 1. The boxed Long type lets a
         * review have no wine id.
         */
        public final static Property WineId = new Property(1, Long.class, "wineId", false, "WINE_ID");
    }

    /**
     * Null when the one-argument constructor is used. Reviews attached through such a DAO get no
     * myDao, and their active operations then throw DaoException.
     */
    private DaoSession daoSession;

    public CommunityReviewDao(DaoConfig config) {
        super(config);
    }

    public CommunityReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WINE_ID has no NOT NULL and no REFERENCES clause, so SQLite accepts NULL or any integer
        // there.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"WINE_ID\" INTEGER);"); // 1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityReview entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityReview entity) {
        // Both values are bound only when non-null, so clearing first keeps a reused statement
        // from carrying over the previous review's id or wine id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            // Parameter 2 is the WINE_ID position in the column list, one more than the property
            // ordinal.
            stmt.bindLong(2, wineId);
        }
    }

    @Override
    protected final void attachEntity(CommunityReview entity) {
        super.attachEntity(entity);
        // CommunityReview.__setDaoSession looks up getCommunityReviewDao on the session. A null
        // session leaves myDao null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommunityReview readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (9, 120) becomes a review with id 9 and wineId 120. A NULL in
        // either column gives null, not 0.
        CommunityReview entity = new CommunityReview(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommunityReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Used when refreshing an existing object. Every field is overwritten, so NULL columns
        // reset the fields to null.
        entity.setWineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommunityReview entity, long rowId) {
        // Example: a review inserted without an id and stored as row 15 gets setId(15), and 15 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommunityReview entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityReview entity) {
        // The argument must be non-null; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
