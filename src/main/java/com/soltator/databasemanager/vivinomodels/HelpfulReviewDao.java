/*
 * Maps HelpfulReview objects to the HELPFUL_REVIEW table, whose rows hold an id together with a
 * wine id and a review id. The static methods create or drop the table; bindValues, readKey and
 * readEntity convert between an entity and a statement or a cursor row using the fixed layout ID,
 * WINE_ID, REVIEW_ID. AbstractDao drives these hooks during its insert, load, query and update
 * calls, and afterwards writes the new row id into the entity and attaches the session to it.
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
 * DAO for table "HELPFUL_REVIEW".
 */
public class HelpfulReviewDao extends AbstractDao<HelpfulReview, Long> {

    public static final String TABLENAME = "HELPFUL_REVIEW";

    /**
     * Properties of entity HelpfulReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property is its position in the cursor row; bindValues uses that
         * ordinal plus one as the statement slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WineId = new Property(1, Long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, Long.class, "reviewId", false, "REVIEW_ID");
    }

    /**
     * Null unless the two-argument constructor ran, and it is the only source of the session that
     * attachEntity hands to each HelpfulReview.
     */
    private DaoSession daoSession;

    public HelpfulReviewDao(DaoConfig config) {
        super(config);
    }

    public HelpfulReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No foreign key or NOT NULL constraints, so WINE_ID and REVIEW_ID may hold NULL or ids
        // that no longer match any row.
        db.execSQL("CREATE TABLE " + constraint + "\"HELPFUL_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"WINE_ID\" INTEGER," + // 1
                "\"REVIEW_ID\" INTEGER);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HELPFUL_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HelpfulReview entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HelpfulReview entity) {
        // Because null fields are never bound, this reset is what turns them into SQL NULL on
        // reused statements.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    protected final void attachEntity(HelpfulReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is ID; a NULL there means the row has no key and null is returned
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HelpfulReview readEntity(Cursor cursor, int offset) {
        // Argument order matches the three-argument constructor: id, wineId, reviewId, read from
        // offsets 0, 1 and 2.
        HelpfulReview entity = new HelpfulReview(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HelpfulReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReviewId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HelpfulReview entity, long rowId) {
        // Called after an insert with the SQLite row id, which equals ID since that column is an
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HelpfulReview entity) {
        // Null-tolerant, so a null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HelpfulReview entity) {
        // A null id means the entity was never inserted or loaded, so it has no row to update or
        // delete by key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates on these entities.
        return true;
    }
}
