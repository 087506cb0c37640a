/*
 * Maps LightWinery objects (an id plus name, country and region strings) to the LIGHT_WINERY table
 * for greenDAO. bindValues writes the four fields to parameters 1 to 4, and the readEntity methods
 * read them back from offset to offset + 3; null fields are stored as SQL NULL. The id is the
 * row's key: if it is left null on insert, it is filled in from the SQLite row id afterwards.
 * attachEntity gives each managed entity the session it needs for its own delete, refresh and
 * update calls.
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
 * DAO for table "LIGHT_WINERY".
 */
public class LightWineryDao extends AbstractDao<LightWinery, Long> {

    public static final String TABLENAME = "LIGHT_WINERY";

    /**
     * Properties of entity LightWinery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order of createTable and set the read positions in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
    }

    /**
     * This is null after the one-argument constructor. Entities attached in that case throw a
     * DaoException from delete, refresh and update.
     */
    private DaoSession daoSession;

    public LightWineryDao(DaoConfig config) {
        super(config);
    }

    public LightWineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three text columns accept NULL, and only ID has a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"COUNTRY\" TEXT," + // 2
                "\"REGION\" TEXT);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightWinery entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightWinery entity) {
        // The statement is reused, so clearing it makes a null name, country or region bind as
        // NULL and not as the previous value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // name binds at 2, one above its ordinal 1, and every field follows the same shift.
            stmt.bindString(2, name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, region);
        }
    }

    @Override
    protected final void attachEntity(LightWinery entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LightWinery readEntity(Cursor cursor, int offset) {
        // Reads the columns in the constructor's argument order. With offset 2, ID is at index 2
        // and REGION at index 5.
        LightWinery entity = new LightWinery(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LightWinery entity, int offset) {
        // Sets every field, so a column that is NULL in the row clears the entity's earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LightWinery entity, long rowId) {
        // rowId is the ID column's value because ID is INTEGER PRIMARY KEY. The entity keeps it
        // for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LightWinery entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightWinery entity) {
        // This requires a non-null entity. It is true once the id has been set, either by the
        // caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
