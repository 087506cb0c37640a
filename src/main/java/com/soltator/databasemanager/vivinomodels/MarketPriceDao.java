/*
 * Stores MarketPrice objects in the four-column MARKET_PRICE table through greenDAO's AbstractDao.
 * Writes go through bindValues, which binds each non-null field to its column. The two readEntity
 * methods build new objects from cursor rows or refill existing ones, and updateKeyAfterInsert
 * copies the row id SQLite returns into the entity. The availability type passes through a
 * PriceAvailabilityTypeConverter in both directions and is stored as TEXT, while the two Float
 * fields are stored as REAL. attachEntity gives loaded or inserted entities the DaoSession, so
 * their own delete, refresh and update work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "MARKET_PRICE".
 */
public class MarketPriceDao extends AbstractDao<MarketPrice, Long> {

    public static final String TABLENAME = "MARKET_PRICE";

    /**
     * Properties of entity MarketPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, PriceAvailabilityType.class, "type", false, "TYPE");
        public final static Property Amount = new Property(2, Float.class, "amount", false, "AMOUNT");
        public final static Property Discounted_from = new Property(3, Float.class, "discounted_from", false, "DISCOUNTED_FROM");
    }

    /**
     * One converter instance serves every bind and read on this DAO: bindValues turns a
     * PriceAvailabilityType into the string stored in TYPE, and both readEntity methods turn that
     * string back.
     */
    private final app.db.converters.PriceAvailabilityTypeConverter typeConverter = new app.db.converters.PriceAvailabilityTypeConverter();
    private DaoSession daoSession;

    public MarketPriceDao(DaoConfig config) {
        super(config);
    }

    public MarketPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_PRICE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"TYPE\" TEXT," + // 1
                "\"AMOUNT\" REAL," + // 2
                "\"DISCOUNTED_FROM\" REAL);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketPrice entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketPrice entity) {
        // The statement is reused, so it is cleared first. Any null field skipped below then stays
        // NULL instead of keeping the previous entity's value, and a null id lets SQLite choose
        // the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            // The converter is called only for a non-null type, so it never receives null here; a
            // null type is stored as NULL.
            stmt.bindString(2, typeConverter.convertToDatabaseValue(type));
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            // The Float is widened to double for the REAL column and narrowed back by getFloat on
            // read, so 9.99f comes back as 9.99f.
            stmt.bindDouble(3, amount);
        }

        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(4, discounted_from);
        }
    }

    @Override
    protected final void attachEntity(MarketPrice entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketPrice readEntity(Cursor cursor, int offset) {
        // The arguments follow column order: ID at offset, TYPE at offset + 1 through the
        // converter, then AMOUNT and DISCOUNTED_FROM. A NULL column becomes a null field rather
        // than 0.
        MarketPrice entity = new MarketPrice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing object in place, which refresh relies on; each NULL column resets
        // its field to null, so no stale value survives.
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setDiscounted_from(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MarketPrice entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the SQLite row id returned by the insert is the key
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketPrice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketPrice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
