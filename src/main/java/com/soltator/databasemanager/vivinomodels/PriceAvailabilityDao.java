/*
 * Stores PriceAvailability entities in a five-column SQLite table through greenDAO's AbstractDao:
 * an integer key, a currency code and three integer ids. The Properties ordinals, the createTable
 * column order, the 1-based bind indexes and the cursor offsets all describe the same layout, so
 * adding or moving a column means changing all four together. bindValues writes an entity into a
 * prepared statement, the readEntity overloads build or refill one from a cursor row, and
 * updateKeyAfterInsert copies the generated row id back. attachEntity gives each managed entity
 * the DAO's session so its relation getters and active methods work.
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
 * DAO for table "PRICE_AVAILABILITY".
 */
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs a position (0 to 4), a Java type, a field name, a primary-key flag
         * and a column name; the positions match the offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Currency = new Property(1, String.class, "currency", false, "CURRENCY");
        public final static Property Market_price_id = new Property(2, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
        public final static Property Median_id = new Property(3, Long.class, "median_id", false, "MEDIAN_ID");
        public final static Property VintageId = new Property(4, Long.class, "vintageId", false, "VINTAGE_ID");
    }

    private DaoSession daoSession;

    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }

    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is constrained; the three id columns are plain INTEGERs with no foreign-key
        // clause.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CURRENCY\" TEXT," + // 1
                "\"MARKET_PRICE_ID\" INTEGER," + // 2
                "\"MEDIAN_ID\" INTEGER," + // 3
                "\"VINTAGE_ID\" INTEGER);"); // 4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        // Clearing first means every null field below stays bound as NULL instead of keeping the
        // value the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The currency is read through getCurrency(), so the stored text is first parsed into a
        // Currency and then written back as its code; a stored "EUR" is written as "EUR" again.
        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currency.getCurrencyCode());
        }

        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(3, market_price_id);
        }

        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(4, median_id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(5, vintageId);
        }
    }

    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        // Columns are read from offset+0 to offset+4 in Properties order. With offset 3, as in a
        // joined query, the id is column 3 and VINTAGE_ID is column 7. Each isNull check keeps SQL
        // NULL as a null wrapper instead of 0.
        PriceAvailability entity = new PriceAvailability(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The currency column is passed on as its raw string; it is converted to a Currency only
        // when getCurrency is called.
        entity.setCurrency(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarket_price_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMedian_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVintageId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the SQLite row id of the inserted row is the key, and it
        // is copied back onto the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PriceAvailability entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
