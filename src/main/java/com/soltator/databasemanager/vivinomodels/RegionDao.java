/*
 * Maps Region entities to the eight-column REGION table for greenDAO: createTable and dropTable
 * manage the schema, bindValues turns an entity into statement parameters, and the two readEntity
 * overloads turn a cursor row into a new or existing Region. The Properties ordinals, the CREATE
 * TABLE order, the 1-based bind indexes and the 0-based cursor offsets describe the same sequence,
 * so a column change must be made in each place. attachEntity gives each Region this DAO's
 * session, which its wineImage relation and its delete, refresh and update calls depend on.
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
 * DAO for table "REGION".
 */
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Sub_regions_count = new Property(4, Integer.class, "sub_regions_count", false, "SUB_REGIONS_COUNT");
        /**
         * IMAGE_ID is the text key Region.getWineImage uses to load a WineImage.
         */
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Seo_name = new Property(6, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Background_image_id = new Property(7, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Null when built with the single-argument constructor, in which case attached Regions get a
     * null session.
     */
    private DaoSession daoSession;

    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except ID is nullable, matching the boxed or String fields and the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"COUNTRY\" TEXT," + // 2
                "\"PARENT_ID\" INTEGER," + // 3
                "\"SUB_REGIONS_COUNT\" INTEGER," + // 4
                "\"IMAGE_ID\" TEXT," + // 5
                "\"SEO_NAME\" TEXT," + // 6
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 7
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // The statement is reused, so clearing first makes any field skipped below for being null
        // go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }

        Integer sub_regions_count = entity.getSub_regions_count();
        if (sub_regions_count != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(5, sub_regions_count);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(7, seo_name);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(8, background_image_id);
        }
    }

    @Override
    protected final void attachEntity(Region entity) {
        super.attachEntity(entity);
        // Without this a Region read through this DAO has no session, and getWineImage would throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as a Java null; e.g. a row with NULL PARENT_ID gives
        // parent_id null rather than 0.
        Region entity = new Region(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Overwrites every field of an existing instance, so NULL columns in the row also clear
        // fields on the instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSub_regions_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // This does not touch the cached wineImage; Region reloads it on next access only if the
        // new value differs from the resolved key.
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeo_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackground_image_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Region entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the rowid SQLite returns for the insert is the new ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Region entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Region entity) {
        // True only for a Region with a non-null id, i.e. one already inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
