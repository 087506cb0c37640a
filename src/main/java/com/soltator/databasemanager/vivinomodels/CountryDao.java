/*
 * Maps Country entities to the COUNTRY table, keyed by ID, with text, count and LARGEST_REGION_ID
 * columns, all nullable apart from the key. The Properties ordinals 0 to 6 set one column order
 * that createTable, bindValues and both readEntity methods must share. The table stores the region
 * link only as a plain integer; attachEntity passes the DaoSession that Country needs to load that
 * region and to run its own delete, refresh and update.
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
 * DAO for table "COUNTRY".
 */
public class CountryDao extends AbstractDao<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(3, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Regions_count = new Property(4, Integer.class, "regions_count", false, "REGIONS_COUNT");
        public final static Property Wines_count = new Property(5, Integer.class, "wines_count", false, "WINES_COUNT");
        /**
         * The property is named largest_region_id, but the entity accessors used for it in
         * bindValues and readEntity are getRegion_id and setRegion_id.
         */
        public final static Property Largest_region_id = new Property(6, Long.class, "largest_region_id", false, "LARGEST_REGION_ID");
    }

    private DaoSession daoSession;

    public CountryDao(DaoConfig config) {
        super(config);
    }

    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LARGEST_REGION_ID has no REFERENCES clause, so the database does not check that a
        // matching region row exists; ID as INTEGER PRIMARY KEY is the rowid and is filled in on
        // insert when null.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CODE\" TEXT," + // 1
                "\"NAME\" TEXT," + // 2
                "\"SEO_NAME\" TEXT," + // 3
                "\"REGIONS_COUNT\" INTEGER," + // 4
                "\"WINES_COUNT\" INTEGER," + // 5
                "\"LARGEST_REGION_ID\" INTEGER);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        // Clearing first means every null field leaves its parameter unbound and stored as NULL,
        // rather than inheriting a value from a previous entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }

        Integer regions_count = entity.getRegions_count();
        if (regions_count != null) {
            // The Integer counts are bound with bindLong, which widens them, and read back with
            // getInt, so values outside the int range would not survive a round trip.
            stmt.bindLong(5, regions_count);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(6, wines_count);
        }

        // The link is read through getRegion_id, so it reflects the id even when largestRegion was
        // never loaded.
        Long largest_region_id = entity.getRegion_id();
        if (largest_region_id != null) {
            stmt.bindLong(7, largest_region_id);
        }
    }

    @Override
    protected final void attachEntity(Country entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order 0 to 6 to match the Country constructor; each isNull
        // check keeps NULL cells as null rather than primitive zeros.
        Country entity = new Country(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeo_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegions_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWines_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // Only the id is reset here; the entity's cached largestRegion is reloaded on the next
        // getLargestRegion if this value differs from the key it was loaded for.
        entity.setRegion_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Country entity, long rowId) {
        // Example: an insert that SQLite assigns rowId 3 sets the entity's id to 3, after which
        // hasKey is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Country entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // A null id means no key, which save uses to choose insert over update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Country as changeable through setters, which the refilling
        // readEntity and updateKeyAfterInsert depend on.
        return true;
    }
}
