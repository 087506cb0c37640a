/*
 * Maps CellarHistory objects to the SQLite table CELLAR_HISTORY, which holds a primary key ID and
 * three required integer counts: ADDED, CONSUMED and AVAILABLE. The static methods create and drop
 * the table. AbstractDao uses bindValues to write the four values into a statement, readEntity to
 * read them back from a cursor at a given column offset, and updateKeyAfterInsert to store the new
 * row id in the object. attachEntity passes the session to each entity so its delete, refresh and
 * update methods can reach this DAO.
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
 * DAO for table "CELLAR_HISTORY".
 */
public class CellarHistoryDao extends AbstractDao<CellarHistory, Long> {

    public static final String TABLENAME = "CELLAR_HISTORY";

    /**
     * Properties of entity CellarHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The three counts are declared NOT NULL in the table and held as primitive int fields, so
         * unlike ID they can never be null.
         */
        public final static Property Added = new Property(1, Integer.class, "added", false, "ADDED");
        public final static Property Consumed = new Property(2, Integer.class, "consumed", false, "CONSUMED");
        public final static Property Available = new Property(3, Integer.class, "available", false, "AVAILABLE");
    }

    /**
     * Null when the one-argument constructor is used. Entities attached through such a DAO get no
     * myDao, and their active operations then throw DaoException.
     */
    private DaoSession daoSession;

    public CellarHistoryDao(DaoConfig config) {
        super(config);
    }

    public CellarHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the counts matches the primitive fields. Only ID may be NULL on insert,
        // which lets SQLite choose the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CELLAR_HISTORY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"ADDED\" INTEGER NOT NULL," + // 1
                "\"CONSUMED\" INTEGER NOT NULL," + // 2
                "\"AVAILABLE\" INTEGER NOT NULL);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELLAR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CellarHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CellarHistory entity) {
        // Only ID can be skipped, so clearing first is what leaves parameter 1 NULL when a reused
        // statement held a previous id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The counts are bound unconditionally because int fields cannot be null. An object built
        // with only an id stores 0 in all three columns.
        stmt.bindLong(2, entity.getAdded());
        stmt.bindLong(3, entity.getConsumed());
        stmt.bindLong(4, entity.getAvailable());
    }

    @Override
    protected final void attachEntity(CellarHistory entity) {
        super.attachEntity(entity);
        // CellarHistory.__setDaoSession looks up getCellarHistoryDao on the session and stores it
        // for the entity's own delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CellarHistory readEntity(Cursor cursor, int offset) {
        // The counts are read without isNull checks because the columns are NOT NULL. For example,
        // with offset 2, ID comes from column 2 and AVAILABLE from column 5.
        CellarHistory entity = new CellarHistory(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getInt(offset + 1), //
            cursor.getInt(offset + 2), //
            cursor.getInt(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CellarHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The setters are called in column order, matching ordinals 1 to 3 and offsets + 1 to + 3.
        entity.setAdded(cursor.getInt(offset + 1));
        entity.setConsumed(cursor.getInt(offset + 2));
        entity.setAvailable(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CellarHistory entity, long rowId) {
        // Example: an entry inserted with id null and stored as row 3 has its id set to 3, and 3
        // is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CellarHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CellarHistory entity) {
        // The argument must be non-null; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
