/*
 * Maps Winery objects to the nine-column WINERY table for greenDAO's AbstractDao. Four things must
 * use the same column order: the Properties ordinals, the CREATE TABLE statement, the bind indexes
 * (ordinal + 1) and the cursor offsets in readEntity. AbstractDao calls bindValues when it writes,
 * readEntity when it builds objects from query rows, and attachEntity so that each loaded or
 * stored Winery gets this DAO's session. A null field is never bound, so it is stored as SQL NULL
 * and read back as null.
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
 * DAO for table "WINERY".
 */
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its cursor offset and its bind index minus one. Example: Name
         * has ordinal 1, so it is bound with bindString(2, …) and read from offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Region_id = new Property(3, Long.class, "region_id", false, "REGION_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(5, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Twitter = new Property(6, String.class, "twitter", false, "TWITTER");
        /**
         * A Uri property, stored in a TEXT column as its string form.
         */
        public final static Property BackgroundVideo = new Property(7, Uri.class, "backgroundVideo", false, "BACKGROUND_VIDEO");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
    }

    /**
     * Passed to every entity this DAO attaches; null when the one-argument constructor was used,
     * which leaves those entities detached.
     */
    private DaoSession daoSession;

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins with CREATE TABLE IF NOT EXISTS "WINERY", so
        // running it on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when the
        // bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"SEO_NAME\" TEXT," + // 2
                "\"REGION_ID\" INTEGER," + // 3
                "\"IMAGE_ID\" TEXT," + // 4
                "\"BACKGROUND_IMAGE_ID\" TEXT," + // 5
                "\"TWITTER\" TEXT," + // 6
                "\"BACKGROUND_VIDEO\" TEXT," + // 7
                "\"STATUS\" TEXT);"); // 8
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        // Wraps the raw SQLite statement so both overloads share one binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values in the
        // slots that this entity leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An id left unbound is NULL, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(7, twitter);
        }

        Uri backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            // The Uri is stored as its string; readEntity turns it back with Uri.parse.
            stmt.bindString(8, backgroundVideo.toString());
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity gets the session so that its
        // relation getters and delete/refresh/update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets those columns start later in
        // a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Arguments follow the Winery constructor's parameter order, which equals the column
        // order.
        Winery entity = new Winery(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : Uri.parse(cursor.getString(offset + 7)), //
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Fills an existing object in place with the same offsets; refresh reuses the instance
        // this way.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground_image_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTwitter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackgroundVideo(cursor.isNull(offset + 7) ? null : Uri.parse(cursor.getString(offset + 7)));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the row id returned by the insert is the ID value, so
        // the entity takes it as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        // True once an id is set, either given by the caller or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Winery objects may be changed in place.
        return true;
    }
}
