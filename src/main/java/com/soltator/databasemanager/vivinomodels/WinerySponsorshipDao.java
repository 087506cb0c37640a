/*
 * Maps WinerySponsorship objects to the WINERY_SPONSORSHIP table, which has an ID column and a
 * WINERY_ID column. Only the id and wineryId fields are bound and read; the entity's image,
 * language, extract and content fields have no column here, so a WinerySponsorship read back from
 * the table has them null. The Properties ordinals, CREATE TABLE order, bind indexes (ordinal + 1)
 * and cursor offsets must stay aligned. AbstractDao drives bindValues, readEntity and
 * attachEntity.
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
 * DAO for table "WINERY_SPONSORSHIP".
 */
public class WinerySponsorshipDao extends AbstractDao<WinerySponsorship, Long> {

    public static final String TABLENAME = "WINERY_SPONSORSHIP";

    /**
     * Properties of entity WinerySponsorship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1: read at offset + 1 and bound at index 2.
         */
        public final static Property WineryId = new Property(1, Long.class, "wineryId", false, "WINERY_ID");
    }

    /**
     * Handed to each attached entity; null after the one-argument constructor, which leaves those
     * entities detached.
     */
    private DaoSession daoSession;

    public WinerySponsorshipDao(DaoConfig config) {
        super(config);
    }

    public WinerySponsorshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WINERY_ID is a plain INTEGER with no foreign-key constraint, so the table does not check
        // that it names an existing winery.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_SPONSORSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"WINERY_ID\" INTEGER);"); // 1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_SPONSORSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WinerySponsorship entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WinerySponsorship entity) {
        // Clearing first stops a null id or wineryId from keeping the previous entity's bound
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineryId = entity.getWineryId();
        if (wineryId != null) {
            // A null wineryId is left unbound and stored as NULL.
            stmt.bindLong(2, wineryId);
        }
    }

    @Override
    protected final void attachEntity(WinerySponsorship entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its delete/refresh/update calls work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WinerySponsorship readEntity(Cursor cursor, int offset) {
        // Uses the (id, wineryId) constructor; the other fields are left unset.
        WinerySponsorship entity = new WinerySponsorship(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WinerySponsorship entity, int offset) {
        // In-place read of the same two columns; the entity's other fields keep whatever they
        // held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(WinerySponsorship entity, long rowId) {
        // The insert's row id equals the ID value here, so it becomes the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WinerySponsorship entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WinerySponsorship entity) {
        // True once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
