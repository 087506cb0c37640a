/*
 * Maps WineBandInteraction objects to rows of the WINE_BAND_INTERACTION table and back for
 * greenDAO's AbstractDao, which calls these methods while it inserts, updates, loads and deletes.
 * On the way in, bindValues copies the entity's getters into statement parameters. On the way out,
 * readKey and the two readEntity methods pull the same four columns from a cursor in the same
 * order. The column order in createTable, the Property ordinals, the bind indices and the cursor
 * offsets must stay in step, so adding or moving a column means changing all four. Each entity
 * this DAO attaches is given the DAO's session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_BAND_INTERACTION".
 */
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property ordinal is both the column's position after the cursor offset and one less
         * than its bind parameter index, so Id is read at offset+0 and bound at 1; the true flag
         * marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * VIEW_TYPE holds the enum constant's name() as text, so renaming a constant leaves rows
         * with the old name unreadable by valueOf.
         */
        public final static Property ViewType = new Property(1, app.analytics.AnalyticsSource.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, Integer.class, "weight", false, "WEIGHT");
        /**
         * LAST_INTERACTED holds Date.getTime(), milliseconds since the epoch, as an INTEGER.
         */
        public final static Property LastInteracted = new Property(3, Date.class, "lastInteracted", false, "LAST_INTERACTED");
    }

    /**
     * Kept here so attachEntity can hand it to entities; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }

    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserting with no ID makes
        // SQLite pick one; WEIGHT is NOT NULL because bindValues binds it on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"VIEW_TYPE\" TEXT," + // 1
                "\"WEIGHT\" INTEGER NOT NULL," + // 2
                "\"LAST_INTERACTED\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // The statement is reused between entities; clearing first makes each skipped null field
        // go in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        app.analytics.AnalyticsSource viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(2, viewType.name());
        }
        // Bound without a null check, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getWeight());

        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineBandInteraction entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so ID is read at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+3; with offset 4, LAST_INTERACTED comes from column 7.
        // valueOf throws IllegalArgumentException if the stored text names no constant, and WEIGHT
        // is read with getInt without a null check.
        WineBandInteraction entity = new WineBandInteraction(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : app.analytics.AnalyticsSource.valueOf(cursor.getString(offset + 1)), //
            cursor.getInt(offset + 2), //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        // Refills an existing instance in place with the same conversions as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewType(cursor.isNull(offset + 1) ? null : app.analytics.AnalyticsSource.valueOf(cursor.getString(offset + 1)));
        entity.setWeight(cursor.getInt(offset + 2));
        entity.setLastInteracted(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // Because ID aliases the rowid, the rowId SQLite returns is the new key; writing it back
        // lets later update and delete find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineBandInteraction entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineBandInteraction entity) {
        // A null id means the entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
