/*
 * Stores VintageRanking entities in the VINTAGE_RANKING table through greenDAO's AbstractDao, with
 * a Long ID key and four RankingItem fields kept as TEXT. Each RankingItem passes through a
 * RankingItemConverter: bindValues turns it into a string for statement parameters 2 to 5, and
 * both readEntity overloads turn the column text back into a RankingItem, reading from the cursor
 * at the given offset. Column order in createTable, the Property ordinals, and the bind and read
 * indexes must all match. The DAO gives its DaoSession to attached entities, whose delete, refresh
 * and update then reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.RankingItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "VINTAGE_RANKING".
 */
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    /**
     * Not read by createTable or dropTable, which repeat the table name literally.
     */
    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal N is read at cursor offset+N and bound at parameter N+1; Winery, ordinal 4, goes
         * to parameter 5 and cursor offset+4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Global = new Property(1, RankingItem.class, "global", false, "GLOBAL");
        public final static Property Country = new Property(2, RankingItem.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(3, RankingItem.class, "region", false, "REGION");
        public final static Property Winery = new Property(4, RankingItem.class, "winery", false, "WINERY");
    }

    /**
     * One converter instance per RankingItem column, each used only for its own column on both
     * write and read, so swapping one affects just that column.
     */
    private final app.db.converters.RankingItemConverter globalConverter = new app.db.converters.RankingItemConverter();
    private final app.db.converters.RankingItemConverter countryConverter = new app.db.converters.RankingItemConverter();
    private final app.db.converters.RankingItemConverter regionConverter = new app.db.converters.RankingItemConverter();
    private final app.db.converters.RankingItemConverter wineryConverter = new app.db.converters.RankingItemConverter();
    /**
     * Null when the one-argument constructor is used; attachEntity then gives entities a null
     * session, __setDaoSession leaves their myDao null, and their delete, refresh and update throw
     * DaoException.
     */
    private DaoSession daoSession;

    public VintageRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All four RankingItem columns are plain TEXT and hold whatever string the converters
        // produce.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"GLOBAL\" TEXT," + // 1
                "\"COUNTRY\" TEXT," + // 2
                "\"REGION\" TEXT," + // 3
                "\"WINERY\" TEXT);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Resets every parameter to NULL so a null RankingItem, which is skipped below, is not
        // stored with a value left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        RankingItem global = entity.getGlobal();
        if (global != null) {
            // The converter is called only for non-null items, so it never receives null from this
            // method.
            stmt.bindString(2, globalConverter.convertToDatabaseValue(global));
        }

        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, countryConverter.convertToDatabaseValue(country));
        }

        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, regionConverter.convertToDatabaseValue(region));
        }

        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, wineryConverter.convertToDatabaseValue(winery));
        }
    }

    @Override
    protected final void attachEntity(VintageRanking entity) {
        super.attachEntity(entity);
        // Comes after the base registration so the entity's own delete, refresh and update reach
        // this DAO from then on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields before any converter runs, so convertToEntityProperty
        // only receives non-null strings from here.
        VintageRanking entity = new VintageRanking(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : countryConverter.convertToEntityProperty(cursor.getString(offset + 2)), //
            cursor.isNull(offset + 3) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 3)), //
            cursor.isNull(offset + 4) ? null : wineryConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        // Overwrites every field of an existing entity, using the same per-column converters as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlobal(cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCountry(cursor.isNull(offset + 2) ? null : countryConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setRegion(cursor.isNull(offset + 3) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setWinery(cursor.isNull(offset + 4) ? null : wineryConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // Copies the SQLite-assigned rowid into an entity that was inserted without an ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageRanking entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        // Requires a non-null entity, unlike getKey; a null ID means the row has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
