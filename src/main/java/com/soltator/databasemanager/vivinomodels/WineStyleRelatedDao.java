/*
 * Maps WineStyleRelated objects to a four-column table: an id plus three nullable integer
 * references. bindValues writes the id, style id, related id and style_id fields as parameters 1
 * to 4, skipping nulls. readEntity reads the same four columns back from a cursor starting at an
 * offset, either into a new entity or into an existing one. updateKeyAfterInsert stores an
 * insert's row id as the key, and attachEntity gives attached entities this DAO's session so their
 * own delete, refresh and update calls work.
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
 * DAO for table "WINE_STYLE_RELATED".
 */
public class WineStyleRelatedDao extends AbstractDao<WineStyleRelated, Long> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity WineStyleRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals match the column order in createTable and the cursor offsets in readEntity;
         * reordering one without the others would read or bind the wrong column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WineStyleId = new Property(1, Long.class, "wineStyleId", false, "WINE_STYLE_ID");
        public final static Property Related_id = new Property(2, Long.class, "related_id", false, "RELATED_ID");
        public final static Property Style_id = new Property(3, Long.class, "style_id", false, "STYLE_ID");
    }

    /**
     * Null when the single-argument constructor is used; attached entities then end up without a
     * DAO, and their active operations throw DaoException.
     */
    private DaoSession daoSession;

    public WineStyleRelatedDao(DaoConfig config) {
        super(config);
    }

    public WineStyleRelatedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three reference columns are plain nullable INTEGERs with no foreign-key constraint
        // declared, so the table itself does not check them against other tables.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"WINE_STYLE_ID\" INTEGER," + // 1
                "\"RELATED_ID\" INTEGER," + // 2
                "\"STYLE_ID\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleRelated entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleRelated entity) {
        // A null field leaves its parameter unbound; without clearing, a statement reused for a
        // second entity would still carry the first entity's value in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(2, wineStyleId);
        }

        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(3, related_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(4, style_id);
        }
    }

    @Override
    protected final void attachEntity(WineStyleRelated entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleRelated readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so that SQL NULL becomes a null Long; with offset 4 the four
        // fields come from columns 4 to 7.
        WineStyleRelated entity = new WineStyleRelated(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleRelated entity, int offset) {
        // Refills an existing object in place, reading the same columns and offsets as the factory
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineStyleId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelated_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStyle_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleRelated entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleRelated entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleRelated entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
