/*
 * Maps Vintage entities to and from the VINTAGE table through greenDAO's AbstractDao, keyed by the
 * Long ID column. On writes, bindValues copies each non-null field into the 1-based statement
 * parameter numbered one above its Property ordinal. On reads, the two readEntity overloads take
 * the same columns from a cursor, starting at offset. createTable fixes that same column order, so
 * all three must change together. WineFacts is kept as JSON text through GsonHolder, and the
 * DaoSession given at construction is passed to every entity this DAO attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "VINTAGE".
 */
public class VintageDao extends AbstractDao<Vintage, Long> {

    /**
     * Name of the backing table; createTable and dropTable spell the same name literally instead
     * of reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: it equals the column offset read in
         * readEntity and is one less than the parameter index bound in bindValues, so Id (0) binds
         * at 1 and Seo_name (12) at 13. The last argument is the column name used by query
         * builders, and only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Wine_id = new Property(3, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Price_availability_id = new Property(4, Long.class, "price_availability_id", false, "PRICE_AVAILABILITY_ID");
        public final static Property Verified_price_id = new Property(5, Long.class, "verified_price_id", false, "VERIFIED_PRICE_ID");
        public final static Property Ranking_id = new Property(6, Long.class, "ranking_id", false, "RANKING_ID");
        public final static Property Image_id = new Property(7, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Drinking_window_id = new Property(8, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Winemaker = new Property(9, String.class, "winemaker", false, "WINEMAKER");
        public final static Property Type_id = new Property(10, Long.class, "type_id", false, "TYPE_ID");
        /**
         * Typed as WineFacts, but the WINE_FACTS column is TEXT and holds the JSON string written
         * and parsed through GsonHolder.
         */
        public final static Property WineFacts = new Property(11, WineFacts.class, "wineFacts", false, "WINE_FACTS");
        public final static Property Seo_name = new Property(12, String.class, "seo_name", false, "SEO_NAME");
    }

    /**
     * Set only by the two-argument constructor, so it stays null for a DAO built from a DaoConfig
     * alone; attachEntity passes it on as it is.
     */
    private DaoSession daoSession;

    public VintageDao(DaoConfig config) {
        super(config);
    }

    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VINTAGE" (...),
        // so running it against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here follows the Property ordinals in the trailing comments; ID INTEGER
        // PRIMARY KEY makes ID the SQLite rowid, so an insert that leaves ID unbound gets a key
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"YEAR\" TEXT," + // 2
                "\"WINE_ID\" INTEGER," + // 3
                "\"PRICE_AVAILABILITY_ID\" INTEGER," + // 4
                "\"VERIFIED_PRICE_ID\" INTEGER," + // 5
                "\"RANKING_ID\" INTEGER," + // 6
                "\"IMAGE_ID\" TEXT," + // 7
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 8
                "\"WINEMAKER\" TEXT," + // 9
                "\"TYPE_ID\" INTEGER," + // 10
                "\"WINE_FACTS\" TEXT," + // 11
                "\"SEO_NAME\" TEXT);"); // 12
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "VINTAGE", which does not fail when the table
        // is absent; either way every stored vintage is discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vintage entity) {
        // Wraps the raw Android statement so both overloads share the one binding routine below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vintage entity) {
        // Clearing first leaves every parameter NULL, so a field skipped below because it is null
        // is stored as NULL rather than a value left from an earlier use of the same statement.
        stmt.clearBindings();

        // An unbound ID stays NULL, which lets SQLite choose the rowid on insert;
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }

        Long price_availability_id = entity.getPrice_availability_id();
        if (price_availability_id != null) {
            stmt.bindLong(5, price_availability_id);
        }

        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(6, verified_price_id);
        }

        Long ranking_id = entity.getRanking_id();
        if (ranking_id != null) {
            stmt.bindLong(7, ranking_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(8, image_id);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(9, drinking_window_id);
        }

        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(10, winemaker);
        }

        Long type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(11, type_id);
        }

        WineFacts wineFacts = entity.getWineFacts();
        if (wineFacts != null) {
            // Serializes WineFacts to JSON at parameter 12; readEntity parses column offset+11
            // back with the same GSON instance, so both directions depend on its format.
            stmt.bindString(12, app.db.converters.GsonHolder.GSON.toJson(wineFacts));
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(13, seo_name);
        }
    }

    @Override
    protected final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Runs after the base class has handled the entity, then hands it the session this DAO was
        // constructed with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, non-zero when other columns
        // come before it; isNull is checked first because getLong has no null result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Builds a new Vintage from thirteen consecutive columns in Property order, mapping each
        // NULL to a null field; for example, with offset 3 the WINE_FACTS column is read at cursor
        // index 14.
        Vintage entity = new Vintage(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), //
            cursor.isNull(offset + 11) ? null : app.db.converters.GsonHolder.GSON.<WineFacts>fromJson(cursor.getString(offset + 11), new com.google.gson.reflect.TypeToken<WineFacts>() {}.getType()), //
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Refills an existing entity in place, column for column like the other overload, so the
        // object keeps its identity while every field is overwritten, including fields that become
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWine_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPrice_availability_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVerified_price_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRanking_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setImage_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDrinking_window_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setWinemaker(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setWineFacts(cursor.isNull(offset + 11) ? null : app.db.converters.GsonHolder.GSON.<WineFacts>fromJson(cursor.getString(offset + 11), new com.google.gson.reflect.TypeToken<WineFacts>() {}.getType()));
        entity.setSeo_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // rowId is the value SQLite assigned on insert; since ID aliases the rowid it becomes the
        // entity's key, and returning it gives the base class that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vintage entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; an entity whose ID was
        // never set or assigned reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because Vintage has a setter for every column, which the in-place readEntity
        // overload relies on.
        return true;
    }

    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(Long wine_id) {
        // Runs a new query on each call and returns every row whose WINE_ID equals the given id;
        // no ordering is applied.
        return queryBuilder().where(Properties.Wine_id.eq(wine_id)).list();
    }
}
