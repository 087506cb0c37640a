/*
 * Maps UserWinePreference to and from the USER_WINE_PREFERENCE table for greenDAO. Properties
 * gives each column's index; bindValues binds the value at that index plus one, and readEntity
 * reads it at the cursor offset plus that index. Because of this, Properties, both methods and
 * createTable's column order must stay in step. Enum columns are stored as text, TypeOf through a
 * converter and the others by constant name. After an insert the row id is copied into the entity,
 * and attachEntity hands the session to each entity so its own delete, refresh and update work.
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
 * DAO for table "USER_WINE_PREFERENCE".
 */
public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index k here is cursor column offset+k and bind parameter k+1. For example, Source at
         * index 7 is bound as parameter 8 and read at offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ObjectTypeId = new Property(1, ObjectTypeId.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property ObjectId = new Property(2, Long.class, "objectId", false, "OBJECT_ID");
        public final static Property TypeOf = new Property(3, TypeOf.class, "typeOf", false, "TYPE_OF");
        public final static Property Ratio = new Property(4, Double.class, "ratio", false, "RATIO");
        public final static Property WinePreferenceGroup = new Property(5, WinePreferenceGroup.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property Source = new Property(7, Source.class, "source", false, "SOURCE");
    }

    /**
     * Only TypeOf goes through this converter; the other enum columns use name() and valueOf, so
     * their stored text is the constant name.
     */
    private final app.db.converters.TypeOfConverter typeOfConverter = new app.db.converters.TypeOfConverter();
    private DaoSession daoSession;

    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }

    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"OBJECT_TYPE_ID\" TEXT," + // 1
                "\"OBJECT_ID\" INTEGER," + // 2
                "\"TYPE_OF\" TEXT," + // 3
                "\"RATIO\" REAL," + // 4
                "\"WINE_PREFERENCE_GROUP\" TEXT," + // 5
                "\"USER_ID\" INTEGER," + // 6
                // where a preference came from, which the taste profile's queries read
                "\"SOURCE\" TEXT);"); // 7
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        // Null values are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left from the previous entity bound to this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When no id is bound, the INTEGER PRIMARY KEY is NULL on insert and SQLite assigns
            // the next row id.
            stmt.bindLong(1, id);
        }

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            // Stored as the constant name. Reading it back uses valueOf, which throws
            // IllegalArgumentException if the stored text matches no current constant.
            stmt.bindString(2, objectTypeId.name());
        }

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(3, objectId);
        }

        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(4, typeOfConverter.convertToDatabaseValue(typeOf));
        }

        Double ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindDouble(5, ratio);
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(6, winePreferenceGroup.name());
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }

        Source source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source.name());
        }
    }

    @Override
    protected final void attachEntity(UserWinePreference entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that its delete, refresh and update reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        // Reads the first seven columns through the full constructor, with each null check turning
        // SQL NULL into a null field. For example, with offset 0, RATIO comes from column 4.
        UserWinePreference entity = new UserWinePreference(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : ObjectTypeId.valueOf(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : typeOfConverter.convertToEntityProperty(cursor.getString(offset + 3)), //
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), //
            cursor.isNull(offset + 5) ? null : WinePreferenceGroup.valueOf(cursor.getString(offset + 5)), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // Source is set separately because the full constructor has no parameter for it.
        entity.setSource(cursor.isNull(offset + 7) ? null : Source.valueOf(cursor.getString(offset + 7)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        // Fills an existing instance in place from the same column layout, overwriting every
        // field, source included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectTypeId(cursor.isNull(offset + 1) ? null : ObjectTypeId.valueOf(cursor.getString(offset + 1)));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTypeOf(cursor.isNull(offset + 3) ? null : typeOfConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRatio(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setWinePreferenceGroup(cursor.isNull(offset + 5) ? null : WinePreferenceGroup.valueOf(cursor.getString(offset + 5)));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : Source.valueOf(cursor.getString(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        // Copies SQLite's row id into the entity so that later update or delete calls find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWinePreference entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWinePreference entity) {
        // Unlike getKey, this reads the entity without a null check, so it needs a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update, which finds the row by ID, so the entity needs an id from insert or from
        // setId.
        return true;
    }
}
