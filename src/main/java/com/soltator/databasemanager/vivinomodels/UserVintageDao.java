/*
 * Maps UserVintage to and from the USER_VINTAGE table through greenDAO's AbstractDao, keyed by
 * LOCAL_ID. The column ordinals in Properties are shared by createTable, bindValues and both
 * readEntity forms, so a new or moved column means changing all of them together. bindValues uses
 * parameter ordinal + 1; readEntity reads cursor index offset + ordinal. Dates go into INTEGER
 * columns as epoch milliseconds and come back as new Date objects. updateKeyAfterInsert writes the
 * row id into local_id, and attachEntity hands entities the session their lazy relations and
 * active methods need. One extra query lists rows for a given vintage key.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_VINTAGE".
 */
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is flagged as primary key; Id is an ordinary nullable column.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Local_label_id = new Property(4, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
        public final static Property Review_id = new Property(5, Long.class, "review_id", false, "REVIEW_ID");
        public final static Property Price_id = new Property(6, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Drinking_window_id = new Property(7, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Scan_location_id = new Property(8, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        public final static Property Created_at = new Property(9, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Scanned_at = new Property(10, Date.class, "scanned_at", false, "SCANNED_AT");
        public final static Property Cellared_at = new Property(11, Date.class, "cellared_at", false, "CELLARED_AT");
        public final static Property Wishlisted_at = new Property(12, Date.class, "wishlisted_at", false, "WISHLISTED_AT");
        public final static Property Personal_note = new Property(13, String.class, "personal_note", false, "PERSONAL_NOTE");
        /**
         * The column is NOT NULL, in step with the entity's primitive int field.
         */
        public final static Property Cellar_count = new Property(14, Integer.class, "cellar_count", false, "CELLAR_COUNT");
    }

    /**
     * Stays null with the config-only constructor, and attachEntity then passes null on to each
     * entity.
     */
    private DaoSession daoSession;

    public UserVintageDao(DaoConfig config) {
        super(config);
    }

    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing numbers are the Properties ordinals. LOCAL_ID, as INTEGER PRIMARY KEY, is
        // SQLite's row id, and only USER_ID and CELLAR_COUNT are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0
                "\"ID\" INTEGER," + // 1
                "\"USER_ID\" INTEGER NOT NULL," + // 2
                "\"VINTAGE_ID\" INTEGER," + // 3
                "\"LOCAL_LABEL_ID\" INTEGER," + // 4
                "\"REVIEW_ID\" INTEGER," + // 5
                "\"PRICE_ID\" INTEGER," + // 6
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 7
                "\"SCAN_LOCATION_ID\" INTEGER," + // 8
                "\"CREATED_AT\" INTEGER," + // 9
                "\"SCANNED_AT\" INTEGER," + // 10
                "\"CELLARED_AT\" INTEGER," + // 11
                "\"WISHLISTED_AT\" INTEGER," + // 12
                "\"PERSONAL_NOTE\" TEXT," + // 13
                "\"CELLAR_COUNT\" INTEGER NOT NULL);"); // 14
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // Every nullable field below is skipped when null. Clearing first is what turns those
        // parameters into NULL instead of leaving a previous binding in place.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Parameter 1 is ordinal 0. An unbound LOCAL_ID lets SQLite assign the row id on
            // insert.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // user_id is primitive and always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getUser_id());

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(5, local_label_id);
        }

        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(6, review_id);
        }

        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(7, price_id);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(8, drinking_window_id);
        }

        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(9, scan_location_id);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime gives epoch milliseconds; a Date 1.5 seconds after the epoch is stored as
            // 1500.
            stmt.bindLong(10, created_at.getTime());
        }

        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(11, scanned_at.getTime());
        }

        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(12, cellared_at.getTime());
        }

        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(13, wishlisted_at.getTime());
        }

        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            // The only text column, so it is bound with bindString rather than bindLong.
            stmt.bindString(14, personal_note);
        }
        stmt.bindLong(15, entity.getCellar_count());
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the row's offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first; USER_ID and CELLAR_COUNT are read
        // directly, since the table forbids NULL there. Dates are rebuilt from milliseconds, so
        // 1500 becomes a Date 1.5 seconds after the epoch.
        UserVintage entity = new UserVintage(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), //
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), //
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), //
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), //
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), //
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), //
            cursor.getInt(offset + 14));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        // Same mapping as the constructor form, but it writes into an existing entity instead of
        // creating one.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLocal_label_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReview_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPrice_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDrinking_window_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setScan_location_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setScanned_at(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setCellared_at(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setWishlisted_at(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setPersonal_note(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCellar_count(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // Because LOCAL_ID aliases the row id, the rowId is the key. Inserting with a null
        // local_id and getting row 17 sets local_id to 17.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserVintage entity) {
        // Returns null for a null entity rather than failing.
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // Only local_id counts; a set id with a null local_id means no key.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "userVintageList" to-many relationship of Vintage. */
    public List<UserVintage> _queryVintage_UserVintageList(Long vintage_id) {
        // Serves Vintage's userVintageList relation. It selects every row whose VINTAGE_ID equals
        // the given key, the same column UserVintage.getLocal_vintage loads from.
        return queryBuilder().where(Properties.Vintage_id.eq(vintage_id)).list();
    }
}
