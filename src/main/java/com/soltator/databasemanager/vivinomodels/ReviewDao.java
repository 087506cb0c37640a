/*
 * Maps Review objects to and from rows of the REVIEW table through greenDAO's AbstractDao, keyed
 * by the LOCAL_ID column. createTable and dropTable manage the schema, bindValues copies an entity
 * into a prepared insert or update statement, and readKey and the readEntity overloads rebuild
 * keys and entities from a cursor. All of these rely on one column order: the Properties ordinals,
 * the CREATE TABLE column list, the 1-based bind positions (ordinal plus one) and the cursor
 * offsets must stay aligned. After an insert the SQLite row id is written back as the entity's
 * key, and attached entities are handed this DAO's session.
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
 * DAO for table "REVIEW".
 */
public class ReviewDao extends AbstractDao<Review, Long> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, so LOCAL_ID, not ID, identifies
         * a row to getKey, hasKey and key-based loads.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * ID is an ordinary nullable column with no key role, and the schema puts no uniqueness
         * constraint on it.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Declared as Float, yet the column is REAL NOT NULL and bindValues binds it
         * unconditionally, so a stored rating is never NULL.
         */
        public final static Property Rating = new Property(2, Float.class, "rating", false, "RATING");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        public final static Property Language = new Property(4, String.class, "language", false, "LANGUAGE");
        /**
         * Held as a Date in the entity but stored as INTEGER milliseconds since the epoch by
         * bindValues and readEntity.
         */
        public final static Property Created_at = new Property(5, Date.class, "created_at", false, "CREATED_AT");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
        /**
         * Stored in a NOT NULL column and bound without a null check, unlike the other id columns.
         */
        public final static Property VintageId = new Property(8, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property ActivityId = new Property(9, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property Color_metadata = new Property(10, String.class, "color_metadata", false, "COLOR_METADATA");
    }

    /**
     * Session handed to each attached entity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    public ReviewDao(DaoConfig config) {
        super(config);
    }

    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring LOCAL_ID as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, which is
        // why updateKeyAfterInsert can copy the returned row id into it; only RATING and
        // VINTAGE_ID are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0
                "\"ID\" INTEGER," + // 1
                "\"RATING\" REAL NOT NULL," + // 2
                "\"NOTE\" TEXT," + // 3
                "\"LANGUAGE\" TEXT," + // 4
                "\"CREATED_AT\" INTEGER," + // 5
                "\"USER_VINTAGE_ID\" INTEGER," + // 6
                "\"USER_ID\" INTEGER," + // 7
                "\"VINTAGE_ID\" INTEGER NOT NULL," + // 8
                "\"ACTIVITY_ID\" INTEGER," + // 9
                "\"COLOR_METADATA\" TEXT);"); // 10
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        // Wraps the Android statement so both overloads share the single binding routine below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // A statement may be reused, so clearing first makes every parameter skipped below for a
        // null value reach SQLite as NULL instead of a value left from the previous entity.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves the key parameter unbound, so on insert SQLite assigns a
            // fresh row id.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Rating and vintageId are written unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(3, entity.getRating());

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds: a Date whose getTime() is 1500 is written as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(6, created_at.getTime());
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
        stmt.bindLong(9, entity.getVintageId());

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(10, activityId);
        }

        String color_metadata = entity.getColor_metadata();
        if (color_metadata != null) {
            stmt.bindString(11, color_metadata);
        }
    }

    @Override
    protected final void attachEntity(Review entity) {
        super.attachEntity(entity);
        // Runs after the base attach step and passes this DAO's session, possibly null, into the
        // entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; a NULL there maps to
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and offset lets this read a REVIEW slice out of a wider
        // joined row, e.g. offset 5 reads LOCAL_ID from cursor column 5 and COLOR_METADATA from
        // column 15; columns 2 and 8 skip the null check because the schema forbids NULL there.
        Review entity = new Review(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.getFloat(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), //
            cursor.getLong(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructing
        // overload, so both must change together.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRating(cursor.getFloat(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVintageId(cursor.getLong(offset + 8));
        entity.setActivityId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setColor_metadata(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // rowId is what SQLite returned for the insert; since LOCAL_ID aliases the rowid, the
        // entity's key and the row id are the same value.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Review entity) {
        // Accepts a null entity and returns null, whereas hasKey below dereferences its argument.
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Review entity) {
        // Only LOCAL_ID counts as a key; an entity with just ID set still reports no key.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, telling the base class that Review entities may be changed
        // in place.
        return true;
    }
}
