/*
 * Maps Ranking entities to the RANKING table for greenDAO's AbstractDao: static schema helpers,
 * bindValues for writes and readEntity overloads for reads, all sharing one column order. Both
 * rank columns are NOT NULL and backed by primitive int fields, so writes always bind them and
 * reads take them without a null check.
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
 * DAO for table "RANKING".
 */
public class RankingDao extends AbstractDao<Ranking, Long> {

    public static final String TABLENAME = "RANKING";

    /**
     * Properties of entity Ranking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id", not "ID", so raw SQL and cursor code must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Current_rank = new Property(1, Integer.class, "current_rank", false, "CURRENT_RANK");
        public final static Property Previous_rank = new Property(2, Integer.class, "previous_rank", false, "PREVIOUS_RANK");
    }

    /**
     * Handed to each attached entity in attachEntity; null if the one-argument constructor built
     * this DAO.
     */
    private DaoSession daoSession;

    public RankingDao(DaoConfig config) {
        super(config);
    }

    public RankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the rank columns matches the primitive fields: a Ranking made with the
        // no-argument constructor still writes 0 for both.
        db.execSQL("CREATE TABLE " + constraint + "\"RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"CURRENT_RANK\" INTEGER NOT NULL," + // 1
                "\"PREVIOUS_RANK\" INTEGER NOT NULL);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ranking entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ranking entity) {
        // Clearing first leaves parameter 1 as NULL when id is null, so such an insert gets a key
        // generated by SQLite.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check here: the int getters cannot return null, and the columns reject NULL
        // anyway.
        stmt.bindLong(2, entity.getCurrent_rank());
        stmt.bindLong(3, entity.getPrevious_rank());
    }

    @Override
    protected final void attachEntity(Ranking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ranking readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals: offset+0 is the id, offset+1 the current rank,
        // offset+2 the previous rank.
        Ranking entity = new Ranking(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getInt(offset + 1), //
            cursor.getInt(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ranking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_rank(cursor.getInt(offset + 1));
        entity.setPrevious_rank(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Ranking entity, long rowId) {
        // SQLite's rowid for the new row equals its "_id" because that column is INTEGER PRIMARY
        // KEY; storing it lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ranking entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ranking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
