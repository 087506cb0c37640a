/*
 * Maps WineStyleFacts objects to rows of a three-column SQLite table and back, as the greenDAO
 * base class requires. Writes go through bindValues, which copies the id, fact text and style id
 * into a prepared statement. Reads go through readEntity, which builds or refills an entity from a
 * cursor at a column offset. After an insert the row id is written back into the entity, and
 * attached entities receive this DAO's session so their own delete, refresh and update calls work.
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
 * DAO for table "WINE_STYLE_FACTS".
 */
public class WineStyleFactsDao extends AbstractDao<WineStyleFacts, Long> {

    public static final String TABLENAME = "WINE_STYLE_FACTS";

    /**
     * Properties of entity WineStyleFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give each property's cursor position relative to the offset; the bind
         * index in bindValues is one higher because statement parameters are 1-based.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Fact = new Property(1, String.class, "fact", false, "FACT");
        public final static Property WineStyleId = new Property(2, Long.class, "wineStyleId", false, "WINE_STYLE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null on, and
     * the entity's delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public WineStyleFactsDao(DaoConfig config) {
        super(config);
    }

    public WineStyleFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS"; an INTEGER
        // PRIMARY KEY column is SQLite's alias for the rowid.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_FACTS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"FACT\" TEXT," + // 1
                "\"WINE_STYLE_ID\" INTEGER);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleFacts entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleFacts entity) {
        // Null fields are skipped below, so clearing first makes a skipped parameter read as SQL
        // NULL instead of a value left from a previously bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(2, fact);
        }

        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(3, wineStyleId);
        }
    }

    @Override
    protected final void attachEntity(WineStyleFacts entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleFacts readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so an absent value becomes a null Long or String; with
        // offset 3 the id comes from column 3, the fact from 4 and the style id from 5.
        WineStyleFacts entity = new WineStyleFacts(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleFacts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFact(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWineStyleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleFacts entity, long rowId) {
        // Because ID aliases the rowid, the row id returned by the insert is the key; an insert
        // returning 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleFacts entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleFacts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "wineStyleFactsList" to-many relationship of WineStyle. */
    public List<WineStyleFacts> _queryWineStyle_WineStyleFactsList(Long wineStyleId) {
        // Compares the WINE_STYLE_ID column with the given id and loads every match into a list,
        // so a style with no facts gives an empty list.
        return queryBuilder().where(Properties.WineStyleId.eq(wineStyleId)).list();
    }
}
