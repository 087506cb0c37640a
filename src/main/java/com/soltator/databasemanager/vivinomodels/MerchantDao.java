/*
 * Maps Merchant entities to the MERCHANT table, which holds a Long ID key and four nullable text
 * columns: NAME, COUNTRY, STATE and IMAGE_ID. Writes go through bindValues, which binds each
 * non-null getter value to parameter n+1. Reads go through readEntity, which either builds a new
 * Merchant with its five-argument constructor or overwrites an existing one through setters, both
 * taking column n from offset+n. attachEntity passes the session to the entity, which needs it to
 * load its WineImage by IMAGE_ID and to reach this DAO for delete, refresh and update.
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
 * DAO for table "MERCHANT".
 */
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix the column order used by createTable, bindValues and both readEntity
         * methods, so adding a column means changing all four together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        /**
         * Holds the value that Merchant uses as the key when it loads its WineImage.
         */
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor and null otherwise, in which case attached entities
     * receive no session.
     */
    private DaoSession daoSession;

    public MerchantDao(DaoConfig config) {
        super(config);
    }

    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this gives CREATE TABLE "MERCHANT" (...), which fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"COUNTRY\" TEXT," + // 2
                "\"STATE\" TEXT," + // 3
                "\"IMAGE_ID\" TEXT);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Merchant entity) {
        // Wraps the Android statement so both overloads share the DatabaseStatement version below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Clearing old bindings makes each null field below end up as NULL instead of a value left
        // over from a previously bound entity.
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

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            // Parameter indices are one-based, so IMAGE_ID, ordinal 4, is parameter 5.
            stmt.bindString(5, image_id);
        }
    }

    @Override
    protected final void attachEntity(Merchant entity) {
        super.attachEntity(entity);
        // Without a session, Merchant.getWineImage throws DaoException for a detached entity, and
        // so do delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the key comes from the
        // same column readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        Merchant entity = new Merchant(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        // Fills an existing instance in place and sets every field, nulls included, so nothing
        // from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // The row id SQLite assigned to the INTEGER PRIMARY KEY column becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchant entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Merchant entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
