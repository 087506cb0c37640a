/*
 * Persists SmartOrder entities in the SMART_ORDER table via greenDAO's AbstractDao, keyed by ID.
 * The type enum is written and read as TEXT through an EnumStringConverter held by each DAO
 * instance, weight is a NOT NULL REAL, and interactionDate is stored as epoch milliseconds. One
 * column order is shared by Properties, createTable, the 1-based bind positions and the cursor
 * offsets in readEntity. After an insert the returned row id becomes the entity's id, and
 * attachEntity gives the entity this DAO's session so its delete, refresh and update calls can
 * reach a DAO.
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
 * DAO for table "SMART_ORDER".
 */
public class SmartOrderDao extends AbstractDao<SmartOrder, Long> {

    public static final String TABLENAME = "SMART_ORDER";

    /**
     * Properties of entity SmartOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Mapped to a TEXT column that holds the string typeConverter produces for the enum value.
         */
        public final static Property Type = new Property(1, app.analytics.AnalyticsSource.class, "type", false, "TYPE");
        public final static Property Weight = new Property(2, Float.class, "weight", false, "WEIGHT");
        public final static Property InteractionDate = new Property(3, Date.class, "interactionDate", false, "INTERACTION_DATE");
    }

    /**
     * One converter per DAO, used on every write and read of TYPE; a null type never reaches it in
     * either direction.
     */
    private final app.db.converters.EnumStringConverter typeConverter = new app.db.converters.EnumStringConverter();
    /**
     * Passed into each attached SmartOrder; after the one-argument constructor it stays null, and
     * SmartOrder.__setDaoSession then leaves myDao null, so the entity's delete, refresh and
     * update throw DaoException.
     */
    private DaoSession daoSession;

    public SmartOrderDao(DaoConfig config) {
        super(config);
    }

    public SmartOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's rowid, which updateKeyAfterInsert relies on;
        // WEIGHT is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_ORDER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"TYPE\" TEXT," + // 1
                "\"WEIGHT\" REAL NOT NULL," + // 2
                "\"INTERACTION_DATE\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartOrder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartOrder entity) {
        // Clearing keeps a previously bound entity's values out of parameters skipped below for
        // null fields, which therefore go in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        app.analytics.AnalyticsSource type = entity.getType();
        if (type != null) {
            // The converter runs only for a non-null type; a null type leaves parameter 2 unbound
            // and NULL is stored.
            stmt.bindString(2, typeConverter.convertToDatabaseValue(type));
        }
        // Always bound, matching WEIGHT REAL NOT NULL; the float is widened to double for binding.
        stmt.bindDouble(3, entity.getWeight());

        Date interactionDate = entity.getInteractionDate();
        if (interactionDate != null) {
            stmt.bindLong(4, interactionDate.getTime());
        }
    }

    @Override
    protected final void attachEntity(SmartOrder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SmartOrder readEntity(Cursor cursor, int offset) {
        // Offsets follow column order, and the TYPE text is converted back only when not NULL, so
        // a stored NULL becomes a null type.
        SmartOrder entity = new SmartOrder(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)), //
            cursor.getFloat(offset + 2), //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmartOrder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same per-column mapping as the constructing overload, applied to an existing instance,
        // so the two must change together.
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setInteractionDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SmartOrder entity, long rowId) {
        // rowId is the value SQLite assigned on insert; copying it into id lets later update and
        // delete calls find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartOrder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartOrder entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
