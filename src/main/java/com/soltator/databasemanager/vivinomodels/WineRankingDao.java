/*
 * Maps WineRanking objects to rows of a three-column SQLite table and back, as a greenDAO
 * AbstractDao subclass. createTable and dropTable manage the schema, bindValues copies an entity's
 * fields into a prepared statement, readEntity builds or refills an entity from a cursor row, and
 * updateKeyAfterInsert writes the generated row id back. Both RankingItem fields are stored as
 * TEXT through a converter on the way in and out. The column order in createTable, the Properties
 * ordinals, the bind indices and the cursor offsets must all stay in step.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.RankingItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_RANKING".
 */
public class WineRankingDao extends AbstractDao<WineRanking, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "WINE_RANKING";

    /**
     * Properties of entity WineRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal, equal to the cursor offset used in
         * readEntity; bind indices in bindValues are one higher, so Global at ordinal 1 binds to
         * parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Global = new Property(1, RankingItem.class, "global", false, "GLOBAL");
        public final static Property Region = new Property(2, RankingItem.class, "region", false, "REGION");
    }

    /**
     * One converter instance per column; each turns a RankingItem into the String bound to a TEXT
     * column, and a column String back into a RankingItem.
     */
    private final app.db.converters.RankingItemConverter globalConverter = new app.db.converters.RankingItemConverter();
    private final app.db.converters.RankingItemConverter regionConverter = new app.db.converters.RankingItemConverter();
    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to the
     * entity, whose delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public WineRankingDao(DaoConfig config) {
        super(config);
    }

    public WineRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"GLOBAL\" TEXT," + // 1
                "\"REGION\" TEXT);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineRanking entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineRanking entity) {
        // Clearing first means a null field leaves its parameter NULL instead of keeping whatever
        // was bound for the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(2, globalConverter.convertToDatabaseValue(global));
        }

        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, regionConverter.convertToDatabaseValue(region));
        }
    }

    @Override
    protected final void attachEntity(WineRanking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same reader also works on
        // cursors that carry columns of joined tables first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineRanking readEntity(Cursor cursor, int offset) {
        WineRanking entity = new WineRanking(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlobal(cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setRegion(cursor.isNull(offset + 2) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    /**
     * ID is INTEGER PRIMARY KEY, so SQLite assigns the row id when no id was bound; copying it
     * back lets later update, refresh and delete find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(WineRanking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineRanking entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineRanking entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
