/*
 * Maps DrinkingWindow objects, each an id plus start and end years, to the DRINKING_WINDOW table
 * for greenDAO's AbstractDao. The year fields are primitive ints, so their columns are NOT NULL
 * and are always bound and read without null checks. The id stays nullable so SQLite can assign it
 * on insert. Entities attached by this DAO receive its DaoSession, which their delete, refresh and
 * update methods need.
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
 * DAO for table "DRINKING_WINDOW".
 */
public class DrinkingWindowDao extends AbstractDao<DrinkingWindow, Long> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    /**
     * Properties of entity DrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Integer for queries although the entity holds an int; an unset year is
         * written as 0, never as NULL.
         */
        public final static Property Start_year = new Property(1, Integer.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(2, Integer.class, "end_year", false, "END_YEAR");
    }

    /**
     * Null when the object is built with the one-argument constructor; attachEntity then passes
     * null, and the entity's delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public DrinkingWindowDao(DaoConfig config) {
        super(config);
    }

    public DrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on both years matches the unconditional binds and the unchecked getInt reads.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINKING_WINDOW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"START_YEAR\" INTEGER NOT NULL," + // 1
                "\"END_YEAR\" INTEGER NOT NULL);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkingWindow entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because an int cannot be null; an unset year binds as 0.
        stmt.bindLong(2, entity.getStart_year());
        stmt.bindLong(3, entity.getEnd_year());
    }

    @Override
    protected final void attachEntity(DrinkingWindow entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkingWindow readEntity(Cursor cursor, int offset) {
        // Only the id can be NULL; the year columns go straight to getInt because the schema
        // forbids NULL there.
        DrinkingWindow entity = new DrinkingWindow(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getInt(offset + 1), //
            cursor.getInt(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkingWindow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_year(cursor.getInt(offset + 1));
        entity.setEnd_year(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrinkingWindow entity, long rowId) {
        // Copies the SQLite row id back into the entity, since ID as INTEGER PRIMARY KEY is the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkingWindow entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkingWindow entity) {
        // A null id counts as no key; unlike getKey, this method dereferences the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
