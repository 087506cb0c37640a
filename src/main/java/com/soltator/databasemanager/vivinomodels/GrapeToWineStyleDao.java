/*
 * Maps GrapeToWineStyle objects to and from the three-column GRAPE_TO_WINE_STYLE table through
 * greenDAO's generic AbstractDao. createTable and dropTable manage the schema, bindValues writes
 * an entity's fields into a prepared statement, and readKey and the two readEntity methods turn a
 * cursor row back into a key or an entity. All of them share one column layout: ID, GRAPE_ID and
 * WINE_STYLE_ID sit at row positions 0, 1 and 2 and at bind slots 1, 2 and 3. After an insert, the
 * row id is written back into the entity, and attachEntity gives each entity the session its
 * relation and active-record calls need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToWineStyleDao extends AbstractDao<GrapeToWineStyle, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    /**
     * Properties of entity GrapeToWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets read
         * below; the true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineStyleId = new Property(2, Long.class, "wineStyleId", false, "WINE_STYLE_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session and their getGrape, delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public GrapeToWineStyleDao(DaoConfig config) {
        super(config);
    }

    public GrapeToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is an INTEGER PRIMARY KEY, so in SQLite it aliases the row id and gets a value on
        // insert when left null; no foreign key constraint ties GRAPE_ID or WINE_STYLE_ID to other
        // tables.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"GRAPE_ID\" INTEGER," + // 1
                "\"WINE_STYLE_ID\" INTEGER);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWineStyle entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWineStyle entity) {
        // A null field is skipped rather than bound, so clearing first is what leaves that slot as
        // SQL NULL instead of a value from an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(3, wineStyleId);
        }
    }

    @Override
    protected final void attachEntity(GrapeToWineStyle entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets the same code
        // read from wider result rows; a NULL ID yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWineStyle readEntity(Cursor cursor, int offset) {
        GrapeToWineStyle entity = new GrapeToWineStyle(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWineStyleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToWineStyle entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; because ID aliases it, the entity now
        // carries its real primary key, for example an entity inserted with id null gets id 12 if
        // that row id was chosen.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWineStyle entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWineStyle entity) {
        // entity must be non-null here, unlike in getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeToWineStyleList" to-many relationship of WineStyle. */
    public List<GrapeToWineStyle> _queryWineStyle_GrapeToWineStyleList(Long wineStyleId) {
        // Returns every link row whose WINE_STYLE_ID equals the argument, so wineStyleId 4 yields
        // all rows pairing any grape with style 4, each built through readEntity.
        return queryBuilder().where(Properties.WineStyleId.eq(wineStyleId)).list();
    }
}
