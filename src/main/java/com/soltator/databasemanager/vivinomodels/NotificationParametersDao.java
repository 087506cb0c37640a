/*
 * Maps NotificationParameters entities to the NOTIFICATION_PARAMETERS table. Four NOT NULL long
 * columns are bound unconditionally from primitive fields. ACTIVITY is converted to and from text
 * by a converter instance, and ID and ACTIVITY_ID are nullable. bindValues writes fields to
 * parameters n+1, while both readEntity methods read column offset+n, so column order must match
 * the Properties ordinals. attachEntity gives each entity the session it needs for its delete,
 * refresh and update calls.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Long although the entity field is primitive long, and the column is NOT
         * NULL.
         */
        public final static Property Vintage_id = new Property(1, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(2, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Cart_id = new Property(3, Long.class, "cart_id", false, "CART_ID");
        public final static Property Club_id = new Property(4, Long.class, "club_id", false, "CLUB_ID");
        /**
         * Typed as NotificationActivityType, while the column holds the converter's text form of
         * it.
         */
        public final static Property Activity = new Property(5, NotificationActivityType.class, "activity", false, "ACTIVITY");
        public final static Property Activity_id = new Property(6, Long.class, "activity_id", false, "ACTIVITY_ID");
    }

    /**
     * One converter per DAO, used in both directions: convertToDatabaseValue when binding and
     * convertToEntityProperty when reading.
     */
    private final app.db.converters.NotificationActivityTypeConverter activityConverter = new app.db.converters.NotificationActivityTypeConverter();
    private DaoSession daoSession;

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }

    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns 1 to 4 are NOT NULL to match the primitive fields, and ACTIVITY is TEXT because
        // the value goes through the converter.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"VINTAGE_ID\" INTEGER NOT NULL," + // 1
                "\"USER_VINTAGE_ID\" INTEGER NOT NULL," + // 2
                "\"CART_ID\" INTEGER NOT NULL," + // 3
                "\"CLUB_ID\" INTEGER NOT NULL," + // 4
                "\"ACTIVITY\" TEXT," + // 5
                "\"ACTIVITY_ID\" INTEGER);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clearing ensures skipped null fields end up NULL instead of keeping an earlier entity's
        // values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, so a new entity with unset ids writes 0 into VINTAGE_ID,
        // USER_VINTAGE_ID, CART_ID and CLUB_ID.
        stmt.bindLong(2, entity.getVintage_id());
        stmt.bindLong(3, entity.getUser_vintage_id());
        stmt.bindLong(4, entity.getCart_id());
        stmt.bindLong(5, entity.getClub_id());

        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            // The null check runs first, so the converter is called only with a non-null value,
            // and a null activity leaves parameter 6 as NULL.
            stmt.bindString(6, activityConverter.convertToDatabaseValue(activity));
        }

        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(7, activity_id);
        }
    }

    @Override
    protected final void attachEntity(NotificationParameters entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // The four id columns are read without isNull checks because they are NOT NULL and fill
        // primitive fields.
        NotificationParameters entity = new NotificationParameters(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getLong(offset + 1), //
            cursor.getLong(offset + 2), //
            cursor.getLong(offset + 3), //
            cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : activityConverter.convertToEntityProperty(cursor.getString(offset + 5)), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintage_id(cursor.getLong(offset + 1));
        entity.setUser_vintage_id(cursor.getLong(offset + 2));
        entity.setCart_id(cursor.getLong(offset + 3));
        entity.setClub_id(cursor.getLong(offset + 4));
        // A NULL ACTIVITY column gives a null activity without calling the converter.
        entity.setActivity(cursor.isNull(offset + 5) ? null : activityConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setActivity_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // The row id SQLite assigned to ID becomes the entity's key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationParameters entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
