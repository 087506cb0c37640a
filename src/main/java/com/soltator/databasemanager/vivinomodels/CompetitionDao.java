/*
 * Maps Competition objects to the SQLite table COMPETITION, which holds a primary key ID, a
 * nullable text NAME and a required integer RANK. The static methods create and drop the table.
 * AbstractDao uses bindValues to write a competition into a statement, readEntity to read it back
 * from a cursor at a given column offset, and updateKeyAfterInsert to store the new row id.
 * attachEntity hands the session to each competition so its own delete, refresh and update methods
 * can reach this DAO.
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
 * DAO for table "COMPETITION".
 */
public class CompetitionDao extends AbstractDao<Competition, Long> {

    public static final String TABLENAME = "COMPETITION";

    /**
     * Properties of entity Competition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * NAME is the only text column. Its ordinal 1 means bind index 2 and cursor column offset
         * + 1.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
    }

    /**
     * Null when the one-argument constructor is used. Competitions attached through such a DAO get
     * no myDao, and their active operations then throw DaoException.
     */
    private DaoSession daoSession;

    public CompetitionDao(DaoConfig config) {
        super(config);
    }

    public CompetitionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME may be NULL, while RANK is NOT NULL to match the primitive int field. ID as INTEGER
        // PRIMARY KEY lets SQLite assign a row id when ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPETITION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"RANK\" INTEGER NOT NULL);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPETITION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Competition entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Competition entity) {
        // ID and NAME are skipped when null, so clearing first keeps a reused statement from
        // keeping the previous competition's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // RANK is always bound because an int cannot be null. A competition built with only an id
        // stores rank 0.
        stmt.bindLong(3, entity.getRank());
    }

    @Override
    protected final void attachEntity(Competition entity) {
        super.attachEntity(entity);
        // Competition.__setDaoSession looks up getCompetitionDao on the session. A null session
        // leaves myDao null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Competition readEntity(Cursor cursor, int offset) {
        // The isNull check on NAME keeps a missing name as null. RANK is read directly because the
        // column is NOT NULL. For example, with offset 1, NAME comes from column 2 and RANK from
        // column 3.
        Competition entity = new Competition(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getInt(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Competition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Used when refreshing an existing object. A NULL NAME in the row clears any name the
        // object held.
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Competition entity, long rowId) {
        // Example: a competition inserted with id null and stored as row 21 gets setId(21), and 21
        // is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Competition entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Competition entity) {
        // The argument must be non-null; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
