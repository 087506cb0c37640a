/*
 * Maps WineCritic objects to rows of the WINE_CRITIC table and back for greenDAO's AbstractDao.
 * bindValues writes the five fields into statement parameters one past their Property ordinals,
 * and readKey and both readEntity methods read them back from cursor columns starting at a given
 * offset. Only ID and NAME may be null, while the three int fields always hold a value.
 * createTable, Properties, bindValues and readEntity list the columns in one order that must be
 * kept the same in all of them.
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
 * DAO for table "WINE_CRITIC".
 */
public class WineCriticDao extends AbstractDao<WineCritic, Long> {

    public static final String TABLENAME = "WINE_CRITIC";

    /**
     * Properties of entity WineCritic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * RANK, SCORE_TYPE and SCORE_MAX are plain ints in the entity and NOT NULL in the table.
         */
        public final static Property Rank = new Property(2, Integer.class, "rank", false, "RANK");
        public final static Property Score_type = new Property(3, Integer.class, "score_type", false, "SCORE_TYPE");
        public final static Property Score_max = new Property(4, Integer.class, "score_max", false, "SCORE_MAX");
    }

    /**
     * Passed to each attached entity so its delete, refresh and update can reach this DAO; null
     * with the one-argument constructor.
     */
    private DaoSession daoSession;

    public WineCriticDao(DaoConfig config) {
        super(config);
    }

    public WineCriticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without an ID receives a
        // new one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"RANK\" INTEGER NOT NULL," + // 2
                "\"SCORE_TYPE\" INTEGER NOT NULL," + // 3
                "\"SCORE_MAX\" INTEGER NOT NULL);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCritic entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCritic entity) {
        // Clearing the reused statement makes a null id or name go in as SQL NULL instead of a
        // leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The three int fields are bound on every call at parameters 3 to 5, matching their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getRank());
        stmt.bindLong(4, entity.getScore_type());
        stmt.bindLong(5, entity.getScore_max());
    }

    @Override
    protected final void attachEntity(WineCritic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCritic readEntity(Cursor cursor, int offset) {
        // Arguments follow the five-argument constructor's order; the int columns are read with
        // getInt and no null check because the table forbids NULL there.
        WineCritic entity = new WineCritic(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getInt(offset + 2), //
            cursor.getInt(offset + 3), //
            cursor.getInt(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCritic entity, int offset) {
        // Used to refill an entity already in memory, reading the same columns as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.getInt(offset + 2));
        entity.setScore_type(cursor.getInt(offset + 3));
        entity.setScore_max(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineCritic entity, long rowId) {
        // The rowId becomes the entity's id because ID aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCritic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCritic entity) {
        // A null id means the critic has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
