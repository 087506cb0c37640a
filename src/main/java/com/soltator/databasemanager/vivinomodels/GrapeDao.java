/*
 * Maps Grape objects to rows of the GRAPE table through greenDAO. It creates and drops the table,
 * binds an entity's fields to statement parameters on writes, and rebuilds entities from cursor
 * columns on reads. Column order is shared by the CREATE statement, the Properties indices, the
 * bind positions and the cursor offsets, so they must change together. Three join queries list the
 * grapes linked to a given id through the GrapeToCorrections, GrapeToVintage and GrapeToWine
 * tables.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "GRAPE".
 */
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index, used as the cursor offset in readEntity; the
         * bind position in bindValues is that index plus one, since statement parameters count
         * from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Typed Boolean although the entity holds a primitive boolean; the column is NOT NULL and
         * stores 1 or 0.
         */
        public final static Property Has_detailed_info = new Property(2, Boolean.class, "has_detailed_info", false, "HAS_DETAILED_INFO");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
    }

    /**
     * Set only by the two-argument constructor; otherwise it stays null, attached entities get no
     * DAO, and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public GrapeDao(DaoConfig config) {
        super(config);
    }

    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY ID lets SQLite choose the row id when none is bound;
        // HAS_DETAILED_INFO is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"HAS_DETAILED_INFO\" INTEGER NOT NULL," + // 2
                "\"WINES_COUNT\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        // Null fields are skipped below, so clearing first is what leaves their parameters NULL
        // instead of a previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Example: name null, has_detailed_info true and wines_count 12 leave position 2 unbound,
        // bind 1 to position 3 and 12 to position 4.
        stmt.bindLong(3, entity.getHas_detailed_info() ? 1L: 0L);

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
    }

    @Override
    protected final void attachEntity(Grape entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so ID sits at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        // NULL columns become null, except HAS_DETAILED_INFO, where any nonzero value reads as
        // true.
        Grape entity = new Grape(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.getShort(offset + 2) != 0, //
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        // Refills an existing instance in the same column order instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHas_detailed_info(cursor.getShort(offset + 2) != 0);
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Writes the generated row id back, so an entity inserted with a null id holds its new key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Grape entity) {
        // Accepts a null entity and returns null, whereas hasKey below needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Corrections. */
    public List<Grape> _queryCorrections_GrapeList(Long correctionsId) {
        org.greenrobot.greendao.query.QueryBuilder<Grape> queryBuilder = queryBuilder();
        // Joins link rows whose GRAPE_ID equals a grape's primary key and keeps those whose
        // CORRECTIONS_ID equals the argument.
        queryBuilder.join(GrapeToCorrections.class, GrapeToCorrectionsDao.Properties.GrapeId)
                .where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(correctionsId));
        return queryBuilder.list();
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Vintage. */
    public List<Grape> _queryVintage_GrapeList(Long vintageId) {
        org.greenrobot.greendao.query.QueryBuilder<Grape> queryBuilder = queryBuilder();
        // Same join through GRAPE_TO_VINTAGE, filtered on VINTAGE_ID.
        queryBuilder.join(GrapeToVintage.class, GrapeToVintageDao.Properties.GrapeId)
                .where(GrapeToVintageDao.Properties.VintageId.eq(vintageId));
        return queryBuilder.list();
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Wine. */
    public List<Grape> _queryWine_GrapeList(Long wineId) {
        org.greenrobot.greendao.query.QueryBuilder<Grape> queryBuilder = queryBuilder();
        // Same join through GRAPE_TO_WINE, filtered on WINE_ID.
        queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId)
                .where(GrapeToWineDao.Properties.WineId.eq(wineId));
        return queryBuilder.list();
    }
}
