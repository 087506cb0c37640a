/*
 * Keeps MarketSettings objects in the MARKET_SETTINGS table for greenDAO's AbstractDao.
 * AbstractDao calls bindValues to fill insert and update statements, the readEntity methods to
 * build or refill objects from cursor rows, and updateKeyAfterInsert to copy the new row id back.
 * The two flags are primitive booleans held in NOT NULL integer columns as 1 or 0, while the id
 * and the country code may be NULL. attachEntity passes the DaoSession to each loaded or inserted
 * entity, so its own delete, refresh and update can reach this DAO.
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
 * DAO for table "MARKET_SETTINGS".
 */
public class MarketSettingsDao extends AbstractDao<MarketSettings, Long> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Country_code = new Property(1, String.class, "country_code", false, "COUNTRY_CODE");
        /**
         * Declared as Boolean, although the entity field is a primitive boolean and the column
         * holds 1 or 0.
         */
        public final static Property Has_vc = new Property(2, Boolean.class, "has_vc", false, "HAS_VC");
        public final static Property Has_deals = new Property(3, Boolean.class, "has_deals", false, "HAS_DEALS");
    }

    private DaoSession daoSession;

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }

    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // HAS_VC and HAS_DEALS are NOT NULL and have no default, so SQLite rejects any insert that
        // leaves either of them out.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"COUNTRY_CODE\" TEXT," + // 1
                "\"HAS_VC\" INTEGER NOT NULL," + // 2
                "\"HAS_DEALS\" INTEGER NOT NULL);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Clearing first leaves a null id or country code unbound, which means NULL, instead of a
        // value from the statement's last use. The flags need no null check because they are
        // always bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(2, country_code);
        }
        // true is stored as 1 and false as 0, which keeps both NOT NULL columns filled for every
        // entity.
        stmt.bindLong(3, entity.getHas_vc() ? 1L: 0L);
        stmt.bindLong(4, entity.getHas_deals() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(MarketSettings entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // Each flag is read as a short and compared with 0, so any nonzero value, such as 2, reads
        // back as true. There is no null check here because those columns are NOT NULL.
        MarketSettings entity = new MarketSettings(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getShort(offset + 2) != 0, //
            cursor.getShort(offset + 3) != 0);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHas_vc(cursor.getShort(offset + 2) != 0);
        entity.setHas_deals(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // The row id SQLite returns is the ID value, because an INTEGER PRIMARY KEY column stands
        // for the row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketSettings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
