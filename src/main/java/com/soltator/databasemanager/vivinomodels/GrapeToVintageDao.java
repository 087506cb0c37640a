/*
 * Maps GrapeToVintage link rows, pairing a grape id with a vintage id, to GRAPE_TO_VINTAGE. Unlike
 * the corrections link table, both link columns are nullable and held as Long. Each is bound only
 * when set and read back as null from NULL. GrapeDao joins through this table on GrapeId and
 * filters on VintageId to list a vintage's grapes.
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
 * DAO for table "GRAPE_TO_VINTAGE".
 */
public class GrapeToVintageDao extends AbstractDao<GrapeToVintage, Long> {

    public static final String TABLENAME = "GRAPE_TO_VINTAGE";

    /**
     * Properties of entity GrapeToVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        /**
         * Index 2, so it is read at offset plus 2 and bound at position 3.
         */
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
    }

    /**
     * Null with the one-argument constructor; attached entities then have no DAO, and their
     * delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public GrapeToVintageDao(DaoConfig config) {
        super(config);
    }

    public GrapeToVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No NOT NULL constraints, so a link row may lack either side.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"GRAPE_ID\" INTEGER," + // 1
                "\"VINTAGE_ID\" INTEGER);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToVintage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToVintage entity) {
        // Skipped null fields become NULL only because the bindings are cleared first; otherwise a
        // reused statement would keep the last entity's ids.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Example: id null, grapeId 7 and vintageId null bind only position 2, so SQLite picks the
        // ID and VINTAGE_ID stays NULL.
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    protected final void attachEntity(GrapeToVintage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToVintage readEntity(Cursor cursor, int offset) {
        // Every column is null-checked because any of them may be NULL.
        GrapeToVintage entity = new GrapeToVintage(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToVintage entity, int offset) {
        // Refills an existing instance from the row in the same column order rather than
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToVintage entity, long rowId) {
        // Copies the row id chosen by the insert into the entity, so its key is known afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToVintage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToVintage entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
