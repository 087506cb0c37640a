/*
 * Persists VintageStatistics rows in the VINTAGE_STATISTICS table through greenDAO's AbstractDao,
 * keyed by a Long ID. bindValues writes the average rating, the optional count and the status
 * enum's name into statement parameters. The readEntity overloads rebuild or refill an entity from
 * cursor columns starting at offset, in the same order. The average is a primitive float backed by
 * a NOT NULL REAL column, so it is written and read with no null check, and attached entities
 * receive this DAO's session.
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
 * DAO for table "VINTAGE_STATISTICS".
 */
public class VintageStatisticsDao extends AbstractDao<VintageStatistics, Long> {

    public static final String TABLENAME = "VINTAGE_STATISTICS";

    /**
     * Properties of entity VintageStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The entity holds this as a primitive float, which is why its column is NOT NULL and
         * neither direction has a null path for it.
         */
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(2, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        /**
         * Stored as the enum constant's name in a TEXT column, not as its ordinal.
         */
        public final static Property Status = new Property(3, StatisticsStatus.class, "status", false, "STATUS");
    }

    private DaoSession daoSession;

    public VintageStatisticsDao(DaoConfig config) {
        super(config);
    }

    public VintageStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RATINGS_AVERAGE is the only NOT NULL column, matching the unconditional bindDouble
        // below; an entity that never set the average stores 0.0.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"RATINGS_AVERAGE\" REAL NOT NULL," + // 1
                "\"RATINGS_COUNT\" INTEGER," + // 2
                "\"STATUS\" TEXT);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageStatistics entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageStatistics entity) {
        // Resets all parameters to NULL so skipped null fields do not keep values from an earlier
        // bind of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, with the float widened to double: 3.7f is stored as about 3.700000047, and
        // getFloat narrows it back to 3.7f.
        stmt.bindDouble(2, entity.getRatings_average());

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            // The Integer count is bound as a long and read back with getInt.
            stmt.bindLong(3, ratings_count);
        }

        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            // Writes the constant's exact name, which readEntity later resolves with
            // StatisticsStatus.valueOf.
            stmt.bindString(4, status.name());
        }
    }

    @Override
    protected final void attachEntity(VintageStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageStatistics readEntity(Cursor cursor, int offset) {
        // The average is read with getFloat without an isNull check, relying on the NOT NULL
        // column. valueOf throws IllegalArgumentException when the stored text matches no
        // constant, so renaming a constant makes earlier rows unreadable.
        VintageStatistics entity = new VintageStatistics(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getFloat(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), //
            cursor.isNull(offset + 3) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 3)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageStatistics entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.getFloat(offset + 1));
        entity.setRatings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(VintageStatistics entity, long rowId) {
        // Copies the SQLite-assigned rowid into an entity inserted without an ID and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageStatistics entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageStatistics entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
