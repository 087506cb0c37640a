/*
 * Maps Corrections entities to the CORRECTIONS table, keyed by USER_VINTAGE_ID, with six nullable
 * columns; WINE_TYPE_ID is stored through a WineTypeConverter rather than directly. Statement
 * binding, cursor reading and the CREATE TABLE text all depend on one column order, given by the
 * Properties ordinals 0 to 6. attachEntity hands the DaoSession to each entity, which the entity
 * needs to load its grape list on demand and to run its own delete, refresh and update.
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
 * DAO for table "CORRECTIONS".
 */
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix column positions: bindValues uses ordinal + 1 as the bind index and the
         * read methods use offset + ordinal, so moving a property means changing those methods and
         * createTable together.
         */
        public final static Property UserVintageId = new Property(0, Long.class, "userVintageId", true, "USER_VINTAGE_ID");
        public final static Property Vintage_year = new Property(1, String.class, "vintage_year", false, "VINTAGE_YEAR");
        public final static Property Wine_name = new Property(2, String.class, "wine_name", false, "WINE_NAME");
        public final static Property Winery_name = new Property(3, String.class, "winery_name", false, "WINERY_NAME");
        public final static Property Region_name = new Property(4, String.class, "region_name", false, "REGION_NAME");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        /**
         * The entity field is a WineType, but the column holds the number produced by
         * wine_type_idConverter, not the object itself.
         */
        public final static Property Wine_type_id = new Property(6, com.soltator.databasemanager.othermodels.WineType.class, "wine_type_id", false, "WINE_TYPE_ID");
    }

    /**
     * One converter instance per DAO, used in bindValues to turn a WineType into the stored number
     * and in both readEntity methods to turn the stored number back.
     */
    private final app.db.converters.WineTypeConverter wine_type_idConverter = new app.db.converters.WineTypeConverter();
    private DaoSession daoSession;

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }

    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_VINTAGE_ID is INTEGER PRIMARY KEY and so the SQLite rowid; a Corrections inserted
        // with a null userVintageId gets a new rowid that updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"USER_VINTAGE_ID\" INTEGER PRIMARY KEY," + // 0
                "\"VINTAGE_YEAR\" TEXT," + // 1
                "\"WINE_NAME\" TEXT," + // 2
                "\"WINERY_NAME\" TEXT," + // 3
                "\"REGION_NAME\" TEXT," + // 4
                "\"COUNTRY\" TEXT," + // 5
                "\"WINE_TYPE_ID\" INTEGER);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Corrections entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // Clearing first makes a null field leave its parameter unbound, which SQLite stores as
        // NULL, instead of keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            // Bind indices start at 1, one above the Properties ordinal, so USER_VINTAGE_ID
            // (ordinal 0) is parameter 1 and WINE_TYPE_ID (ordinal 6) is parameter 7.
            stmt.bindLong(1, userVintageId);
        }

        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(2, vintage_year);
        }

        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(3, wine_name);
        }

        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(4, winery_name);
        }

        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(5, region_name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }

        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The converter runs only for a non-null WineType; a null value leaves parameter 7
            // unbound and the column NULL.
            stmt.bindLong(7, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }
    }

    @Override
    protected final void attachEntity(Corrections entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading so a NULL cell stays null instead of
        // becoming a primitive value; a NULL WINE_TYPE_ID skips the converter and gives a null
        // wine_type_id.
        Corrections entity = new Corrections(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        // Refills an existing instance in the same column order instead of creating one; the
        // entity's cached grape list is left as it was.
        entity.setUserVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintage_year(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWine_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWinery_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWine_type_id(cursor.isNull(offset + 6) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // rowId is the value SQLite gave USER_VINTAGE_ID, so afterwards getUserVintageId is no
        // longer null and hasKey returns true for this entity.
        entity.setUserVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Corrections entity) {
        if (entity != null) {
            return entity.getUserVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Corrections entity) {
        // A null userVintageId counts as having no key; greenDAO's save relies on this to choose
        // between insert and update.
        return entity.getUserVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Corrections as changeable through its setters, which the refilling
        // readEntity and updateKeyAfterInsert need.
        return true;
    }
}
