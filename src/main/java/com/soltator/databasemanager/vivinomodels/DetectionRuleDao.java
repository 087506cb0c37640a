/*
 * Maps DetectionRule objects to rows of the DETECTION_RULE table for greenDAO's AbstractDao.
 * bindValues writes an entity's fields into a prepared statement, and the readEntity methods
 * rebuild entities from cursor columns; both use the order ID, ALIAS, FLAVOR_GROUP. The
 * FlavorGroup enum is stored as its constant name in a TEXT column. Inserted entities take the
 * SQLite row id as their id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "DETECTION_RULE".
 */
public class DetectionRuleDao extends AbstractDao<DetectionRule, Long> {

    public static final String TABLENAME = "DETECTION_RULE";

    /**
     * Properties of entity DetectionRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        public final static Property Flavor_group = new Property(2, FlavorGroup.class, "flavor_group", false, "FLAVOR_GROUP");
    }

    private DaoSession daoSession;

    public DetectionRuleDao(DaoConfig config) {
        super(config);
    }

    public DetectionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call on an existing schema into a no-op instead of an
        // SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTION_RULE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"ALIAS\" TEXT," + // 1
                "\"FLAVOR_GROUP\" TEXT);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTION_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectionRule entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectionRule entity) {
        // Clearing first leaves every index skipped below as NULL, so a null field never keeps a
        // value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        FlavorGroup flavor_group = entity.getFlavor_group();
        if (flavor_group != null) {
            // The enum is stored by name, so renaming a constant makes valueOf throw
            // IllegalArgumentException when rows written under the old name are read.
            stmt.bindString(3, flavor_group.name());
        }
    }

    @Override
    protected final void attachEntity(DetectionRule entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reading relative to offset lets these columns follow other columns in one cursor; with
        // offset 3, the id is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DetectionRule readEntity(Cursor cursor, int offset) {
        DetectionRule entity = new DetectionRule(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : FlavorGroup.valueOf(cursor.getString(offset + 2)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetectionRule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlavor_group(cursor.isNull(offset + 2) ? null : FlavorGroup.valueOf(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DetectionRule entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the insert's row id is
        // the id even when SQLite assigned it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DetectionRule entity) {
        // Accepts a null entity, whereas hasKey dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetectionRule entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
