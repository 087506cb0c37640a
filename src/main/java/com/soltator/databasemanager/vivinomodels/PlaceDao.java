/*
 * Maps Place objects to and from the PLACE table for greenDAO. bindValues writes nine fields into
 * statement parameters 1 to 9, and readEntity reads them from cursor offsets 0 to 8. The key is
 * LOCAL_ID, not ID: readKey, getKey, hasKey and updateKeyAfterInsert all work on local_id. Address
 * objects are stored as TEXT through a converter kept by the DAO, and doubles go into REAL
 * columns. Only HAS_VERIFIED_WINE_LIST is NOT NULL, so it is the only field written without a null
 * check.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "PLACE".
 */
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes LOCAL_ID the key used by load and delete;
         * Properties.Id names a plain column usable only in queries.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Address = new Property(4, Address.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(5, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(6, Double.class, "lng", false, "LNG");
        public final static Property Website = new Property(7, String.class, "website", false, "WEBSITE");
        public final static Property Has_verified_wine_list = new Property(8, Boolean.class, "has_verified_wine_list", false, "HAS_VERIFIED_WINE_LIST");
    }

    /**
     * Used both ways: convertToDatabaseValue when binding the address, and convertToEntityProperty
     * when reading its TEXT back.
     */
    private final app.db.converters.AddressConverter addressConverter = new app.db.converters.AddressConverter();
    private DaoSession daoSession;

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0
                "\"ID\" INTEGER," + // 1
                "\"NAME\" TEXT," + // 2
                "\"CATEGORY\" TEXT," + // 3
                "\"ADDRESS\" TEXT," + // 4
                "\"LAT\" REAL," + // 5
                "\"LNG\" REAL," + // 6
                "\"WEBSITE\" TEXT," + // 7
                "\"HAS_VERIFIED_WINE_LIST\" INTEGER NOT NULL);"); // 8
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Clearing first makes each parameter skipped below for a null field bind as SQL NULL, not
        // a value from an earlier use of the statement.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves the INTEGER PRIMARY KEY unbound, so SQLite assigns the row id
            // on insert.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            // id goes to parameter 2 whether or not local_id was set; a null id stays NULL.
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        Address address = entity.getAddress();
        if (address != null) {
            // Only a non-null address is converted; null leaves the TEXT column NULL.
            stmt.bindString(5, addressConverter.convertToDatabaseValue(address));
        }

        Double lat = entity.getLat();
        if (lat != null) {
            // Bound as a double into the REAL column; a null coordinate is left NULL.
            stmt.bindDouble(6, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(7, lng);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(8, website);
        }
        // true binds as 1 and false as 0.
        stmt.bindLong(9, entity.getHas_verified_wine_list() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Place entity) {
        super.attachEntity(entity);
        // Links the entity to this DAO's session so its own delete, refresh and update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. Each nullable column is checked with isNull
        // before reading, and the boolean column is read with getShort, so any nonzero value
        // becomes true.
        Place entity = new Place(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)), //
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //
            cursor.getShort(offset + 8) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        // Refills an existing Place in place, with the same offsets and null rules as the
        // constructing overload.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLng(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setWebsite(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHas_verified_wine_list(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // The generated key goes into local_id; id keeps whatever value it already had.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Place entity) {
        // A Place with id 42 but a null local_id counts as unsaved, so greenDAO's save inserts it
        // as a new row.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
