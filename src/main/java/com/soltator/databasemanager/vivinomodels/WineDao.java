/*
 * Maps Wine objects to the eleven-column WINE table and back for greenDAO's AbstractDao.
 * bindValues writes every non-null field into the statement parameter one past its Property
 * ordinal. The two readEntity methods turn each column back into the field's type, with NULL
 * becoming null. Two fields need conversion: the WineType goes through type_idConverter, and the
 * Boolean non_vintage is stored as 1 or 0. The column order has to match across createTable,
 * Properties, bindValues and both readEntity methods.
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
 * DAO for table "WINE".
 */
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is the only primary key; every other property is nullable, matching the table, where
         * only ID has a constraint.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The entity holds a WineType object, but the column stores the integer that
         * type_idConverter produces for it.
         */
        public final static Property Type_id = new Property(2, com.soltator.databasemanager.othermodels.WineType.class, "type_id", false, "TYPE_ID");
        /**
         * These _id columns are plain nullable INTEGER columns; createTable declares no foreign
         * keys, so the table itself ties them to no other rows.
         */
        public final static Property Winery_id = new Property(3, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Region_id = new Property(4, Long.class, "region_id", false, "REGION_ID");
        public final static Property Style_id = new Property(5, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Image_id = new Property(6, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Stored as 1 or 0 in an INTEGER column, with NULL for an unknown value.
         */
        public final static Property Non_vintage = new Property(7, Boolean.class, "non_vintage", false, "NON_VINTAGE");
        public final static Property Sweetness_id = new Property(8, Long.class, "sweetness_id", false, "SWEETNESS_ID");
        public final static Property Vintage_type = new Property(9, Integer.class, "vintage_type", false, "VINTAGE_TYPE");
        public final static Property Ranking_id = new Property(10, Long.class, "ranking_id", false, "RANKING_ID");
    }

    /**
     * One converter per DAO instance, used in both directions: convertToDatabaseValue when binding
     * and convertToEntityProperty when reading.
     */
    private final app.db.converters.WineTypeConverter type_idConverter = new app.db.converters.WineTypeConverter();
    private DaoSession daoSession;

    public WineDao(DaoConfig config) {
        super(config);
    }

    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null id gets a key
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"TYPE_ID\" INTEGER," + // 2
                "\"WINERY_ID\" INTEGER," + // 3
                "\"REGION_ID\" INTEGER," + // 4
                "\"STYLE_ID\" INTEGER," + // 5
                "\"IMAGE_ID\" TEXT," + // 6
                "\"NON_VINTAGE\" INTEGER," + // 7
                "\"SWEETNESS_ID\" INTEGER," + // 8
                "\"VINTAGE_TYPE\" INTEGER," + // 9
                "\"RANKING_ID\" INTEGER);"); // 10
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        // Clearing the reused statement means each null field that is skipped below goes in as SQL
        // NULL rather than the previous wine's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        com.soltator.databasemanager.othermodels.WineType type_id = entity.getType_id();
        if (type_id != null) {
            // The converter's result is bound as a long but read back with cursor.getInt, so
            // values that round-trip must fit in an int.
            stmt.bindLong(3, type_idConverter.convertToDatabaseValue(type_id));
        }

        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(4, winery_id);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(6, style_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }

        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // true is stored as 1 and false as 0; a null Boolean skips the bind and leaves NULL.
            stmt.bindLong(8, non_vintage ? 1L: 0L);
        }

        Long sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(9, sweetness_id);
        }

        Integer vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(10, vintage_type);
        }

        Long ranking_id = entity.getRanking_id();
        if (ranking_id != null) {
            stmt.bindLong(11, ranking_id);
        }
    }

    @Override
    protected final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        // Every column is null-checked before reading, because every column except ID may hold
        // NULL. TYPE_ID goes back through the converter, and NON_VINTAGE reads true for any
        // nonzero value: stored 1 gives true, 0 gives false, NULL gives null. With offset 3,
        // RANKING_ID comes from column 13.
        Wine entity = new Wine(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : type_idConverter.convertToEntityProperty(cursor.getInt(offset + 2)), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, //
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Refills an existing Wine in place, converting each column the same way as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_id(cursor.isNull(offset + 2) ? null : type_idConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setWinery_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRegion_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStyle_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setImage_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNon_vintage(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSweetness_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVintage_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRanking_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // Because ID aliases the rowid, the rowId from the insert is the new key, and it is copied
        // into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wine entity) {
        // A null id marks a wine that has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
