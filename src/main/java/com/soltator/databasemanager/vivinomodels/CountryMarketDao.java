/*
 * Maps CountryMarket objects to the table COUNTRY_MARKET. The table has one column, ID, declared
 * INTEGER PRIMARY KEY and used as the entity key. The base AbstractDao calls these methods:
 * createTable and dropTable for the schema, bindValues to fill insert and update statements,
 * readKey and readEntity to turn cursor rows into objects, and updateKeyAfterInsert to store a new
 * row id. attachEntity hands the session to each entity it tracks, which enables that entity's own
 * delete, refresh and update.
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
 * DAO for table "COUNTRY_MARKET".
 */
public class CountryMarketDao extends AbstractDao<CountryMarket, Long> {

    public static final String TABLENAME = "COUNTRY_MARKET";

    /**
     * Properties of entity CountryMarket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and bind index 1 used below; true marks ID as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    private DaoSession daoSession;

    public CountryMarketDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only this constructor keeps a session. With the one-argument constructor daoSession stays
     * null, attachEntity passes null to each entity, and that entity's delete, refresh and update
     * throw DaoException.
     */
    public CountryMarketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid: true yields CREATE TABLE IF NOT EXISTS
        // "COUNTRY_MARKET" ("ID" INTEGER PRIMARY KEY);
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_MARKET\" (" + //
                "\"ID\" INTEGER PRIMARY KEY);"); // 0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_MARKET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryMarket entity) {
        // Wraps the Android statement so both statement types share the one binding routine below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryMarket entity) {
        // Cleared first so no value from an earlier use of the statement survives. A null id then
        // leaves parameter 1 unbound, SQLite stores NULL into the INTEGER PRIMARY KEY column and
        // assigns a new rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(CountryMarket entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. A NULL ID reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountryMarket readEntity(Cursor cursor, int offset) {
        CountryMarket entity = new CountryMarket(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryMarket entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(CountryMarket entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, since ID is the key column; rowId
        // 42 becomes id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountryMarket entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryMarket entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
