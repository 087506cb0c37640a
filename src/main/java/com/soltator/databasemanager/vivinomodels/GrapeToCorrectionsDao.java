/*
 * Maps GrapeToCorrections link rows, each pairing a grape id with a corrections id, to the
 * GRAPE_TO_CORRECTIONS table. It follows the same create, drop, bind and read steps as the other
 * DAOs here. Both link columns are NOT NULL and held as primitive longs, so unlike ID they are
 * always bound and never read as null. GrapeDao joins through this table on GrapeId and filters on
 * CorrectionsId.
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
 * DAO for table "GRAPE_TO_CORRECTIONS".
 */
public class GrapeToCorrectionsDao extends AbstractDao<GrapeToCorrections, Long> {

    public static final String TABLENAME = "GRAPE_TO_CORRECTIONS";

    /**
     * Properties of entity GrapeToCorrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Typed Long though the entity field is a primitive long; queries compare the column
         * through this Property.
         */
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property CorrectionsId = new Property(2, Long.class, "correctionsId", false, "CORRECTIONS_ID");
    }

    /**
     * Null when the one-argument constructor is used, leaving attached entities unable to delete,
     * refresh or update themselves.
     */
    private DaoSession daoSession;

    public GrapeToCorrectionsDao(DaoConfig config) {
        super(config);
    }

    public GrapeToCorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL link columns match the primitive fields, so every row can be read back into
        // them.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_CORRECTIONS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"GRAPE_ID\" INTEGER NOT NULL," + // 1
                "\"CORRECTIONS_ID\" INTEGER NOT NULL);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToCorrections entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToCorrections entity) {
        // Only ID can be left unbound, so clearing makes a null id reach SQLite as NULL, letting
        // it assign the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitives are bound unconditionally; an entity never given a grape id is stored with 0.
        stmt.bindLong(2, entity.getGrapeId());
        stmt.bindLong(3, entity.getCorrectionsId());
    }

    @Override
    protected final void attachEntity(GrapeToCorrections entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToCorrections readEntity(Cursor cursor, int offset) {
        // The link columns are read with getLong and no null check, matching their NOT NULL
        // definition.
        GrapeToCorrections entity = new GrapeToCorrections(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getLong(offset + 1), //
            cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToCorrections entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setCorrectionsId(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToCorrections entity, long rowId) {
        // Stores the generated row id in an entity that was inserted without one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToCorrections entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToCorrections entity) {
        // Dereferences the entity, so it must not be null, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
