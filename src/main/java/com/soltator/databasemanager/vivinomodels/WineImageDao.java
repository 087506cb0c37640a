/*
 * Maps WineImage objects to the WINE_IMAGE table and back for greenDAO's AbstractDao. The key is
 * the location string, not a number. Each Uri field is written as its toString() text and rebuilt
 * with Uri.parse when read, while location and placeholder stay plain strings. bindValues binds
 * each non-null field at its Property ordinal plus one, and readKey and both readEntity methods
 * read the same seven columns from the cursor offset onward. Because SQLite never supplies a text
 * key, callers must set location before inserting, and updateKeyAfterInsert just reports it.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_IMAGE".
 */
public class WineImageDao extends AbstractDao<WineImage, String> {

    public static final String TABLENAME = "WINE_IMAGE";

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Location is the only primary key, which is why this DAO is typed with String keys.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        /**
         * Uri properties are TEXT in the table; the conversion happens in bindValues and
         * readEntity.
         */
        public final static Property Variation_large = new Property(1, Uri.class, "variation_large", false, "VARIATION_LARGE");
        public final static Property Variation_medium_square = new Property(2, Uri.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Variation_small = new Property(3, Uri.class, "variation_small", false, "VARIATION_SMALL");
        public final static Property Variation_small_square = new Property(4, Uri.class, "variation_small_square", false, "VARIATION_SMALL_SQUARE");
        public final static Property Placeholder = new Property(5, String.class, "placeholder", false, "PLACEHOLDER");
        public final static Property Variation_medium = new Property(6, Uri.class, "variation_medium", false, "VARIATION_MEDIUM");
    }

    /**
     * Given to attached images so their active methods reach this DAO; stays null with the
     * one-argument constructor.
     */
    private DaoSession daoSession;

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT PRIMARY KEY is not SQLite's rowid alias, so the database assigns no key on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_IMAGE\" (" + //
                "\"LOCATION\" TEXT PRIMARY KEY," + // 0
                "\"VARIATION_LARGE\" TEXT," + // 1
                "\"VARIATION_MEDIUM_SQUARE\" TEXT," + // 2
                "\"VARIATION_SMALL\" TEXT," + // 3
                "\"VARIATION_SMALL_SQUARE\" TEXT," + // 4
                "\"PLACEHOLDER\" TEXT," + // 5
                "\"VARIATION_MEDIUM\" TEXT);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineImage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // The statement is reused, so clearing it turns every skipped null below into SQL NULL
        // rather than a value left from the previous image.
        stmt.clearBindings();

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }

        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            // Stores the URI's string form; readEntity turns it back into a Uri with Uri.parse.
            stmt.bindString(2, variation_large.toString());
        }

        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(3, variation_medium_square.toString());
        }

        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            stmt.bindString(4, variation_small.toString());
        }

        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(5, variation_small_square.toString());
        }

        String placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(6, placeholder);
        }

        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(7, variation_medium.toString());
        }
    }

    @Override
    protected final void attachEntity(WineImage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in this entity's first cursor column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // Columns are read from offset+0 to offset+6; Uri columns go through Uri.parse, and
        // PLACEHOLDER at offset+5 stays a String. With offset 2, VARIATION_MEDIUM comes from
        // column 8.
        WineImage entity = new WineImage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), //
            cursor.isNull(offset + 1) ? null : Uri.parse(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : Uri.parse(cursor.getString(offset + 2)), //
            cursor.isNull(offset + 3) ? null : Uri.parse(cursor.getString(offset + 3)), //
            cursor.isNull(offset + 4) ? null : Uri.parse(cursor.getString(offset + 4)), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : Uri.parse(cursor.getString(offset + 6)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Refills an existing image in place with the same per-column conversions.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVariation_large(cursor.isNull(offset + 1) ? null : Uri.parse(cursor.getString(offset + 1)));
        entity.setVariation_medium_square(cursor.isNull(offset + 2) ? null : Uri.parse(cursor.getString(offset + 2)));
        entity.setVariation_small(cursor.isNull(offset + 3) ? null : Uri.parse(cursor.getString(offset + 3)));
        entity.setVariation_small_square(cursor.isNull(offset + 4) ? null : Uri.parse(cursor.getString(offset + 4)));
        entity.setPlaceholder(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVariation_medium(cursor.isNull(offset + 6) ? null : Uri.parse(cursor.getString(offset + 6)));
    }

    @Override
    protected final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // rowId is ignored because the key is the location the entity already holds, so nothing is
        // written back.
        return entity.getLocation();
    }

    @Override
    public String getKey(WineImage entity) {
        if (entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // An image with a null location counts as having no key.
        return entity.getLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
