/*
 * Persists Price entities in a six-column SQLite table, with key column _id, through greenDAO's
 * AbstractDao. The field order in Properties, the createTable columns, the bind indexes 1 to 6 and
 * the cursor offsets 0 to 5 must agree, since each method addresses columns by position alone.
 * bindValues turns an entity's fields into statement parameters, the readEntity overloads rebuild
 * or refill entities from cursor rows, and updateKeyAfterInsert writes the generated row id back.
 * With a DaoSession, attachEntity links each entity to it, which Price.getLocal_location and
 * Price's delete, refresh and update depend on.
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
 * DAO for table "PRICE".
 */
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, unlike the ID used by the sibling tables; QueryBuilder
         * conditions built from this Property use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * AMOUNT is a REAL column holding a Float, which is widened to double on bind and narrowed
         * back with getFloat on read.
         */
        public final static Property Amount = new Property(1, Float.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Bottle_quantity = new Property(3, Integer.class, "bottle_quantity", false, "BOTTLE_QUANTITY");
        /**
         * LOCATION_ID is the key that Price.getLocal_location loads a Place by.
         */
        public final static Property LocationId = new Property(4, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property Bottle_type_id = new Property(5, Long.class, "bottle_type_id", false, "BOTTLE_TYPE_ID");
    }

    private DaoSession daoSession;

    public PriceDao(DaoConfig config) {
        super(config);
    }

    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can pass the session on. With the one-argument constructor it stays
        // null, and Price objects attached by this DAO stay detached.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"AMOUNT\" REAL," + // 1
                "\"CURRENCY\" TEXT," + // 2
                "\"BOTTLE_QUANTITY\" INTEGER," + // 3
                "\"LOCATION_ID\" INTEGER," + // 4
                "\"BOTTLE_TYPE_ID\" INTEGER);"); // 5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // Resets all parameters to NULL, so a field left null below is stored as NULL and never
        // inherits the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            // bindDouble widens the float, so 1.1f is stored as the double nearest to 1.1f (about
            // 1.100000024), not as 1.1.
            stmt.bindDouble(2, amount);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currency);
        }

        Integer bottle_quantity = entity.getBottle_quantity();
        if (bottle_quantity != null) {
            // The Integer quantity is widened to long for binding and read back with getInt.
            stmt.bindLong(4, bottle_quantity);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(5, locationId);
        }

        Long bottle_type_id = entity.getBottle_type_id();
        if (bottle_type_id != null) {
            stmt.bindLong(6, bottle_type_id);
        }
    }

    @Override
    protected final void attachEntity(Price entity) {
        super.attachEntity(entity);
        // Runs after the base attach so each entity this DAO hands out can reach the session for
        // its location lookup and active-entity calls; a null session makes those throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // Offsets follow the ordinals: with offset 0, _id is read from column 0 and BOTTLE_TYPE_ID
        // from column 5. getInt narrows BOTTLE_QUANTITY back to int.
        Price entity = new Price(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        // Refills an existing instance through its setters and leaves the cached local_location
        // alone. If LOCATION_ID changed, the next getLocal_location sees a key mismatch and
        // reloads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBottle_quantity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLocationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBottle_type_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, that is the rowid, so the insert's row id is the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Price entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Price entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
