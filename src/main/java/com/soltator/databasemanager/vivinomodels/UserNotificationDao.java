/*
 * Maps UserNotification entities to and from the USER_NOTIFICATION table for greenDAO. Its seven
 * columns follow one order shared by the Properties ordinals, the CREATE TABLE statement, the
 * cursor offsets and the one-based bind indices. Dates are stored as INTEGER milliseconds and the
 * category goes through a converter into TEXT. Only the scalar fields are written here, and once
 * attached the entity resolves its relation objects itself through the session this DAO passes in.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.NotificationCategory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_NOTIFICATION".
 */
public class UserNotificationDao extends AbstractDao<UserNotification, Long> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    /**
     * Properties of entity UserNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Date, while the column is an INTEGER holding milliseconds.
         */
        public final static Property Created_at = new Property(1, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property FormattedMessage = new Property(3, String.class, "formattedMessage", false, "FORMATTED_MESSAGE");
        public final static Property LargeIcon = new Property(4, String.class, "largeIcon", false, "LARGE_ICON");
        public final static Property Category = new Property(5, NotificationCategory.class, "category", false, "CATEGORY");
        /**
         * Plain INTEGER column with no constraint to USER, which the entity uses to load its
         * related User.
         */
        public final static Property Related_user_id = new Property(6, Long.class, "related_user_id", false, "RELATED_USER_ID");
    }

    /**
     * Shared by bindValues and both readEntity methods, so the TEXT form written is the one parsed
     * back.
     */
    private final app.db.converters.NotificationCategoryConverter categoryConverter = new app.db.converters.NotificationCategoryConverter();
    private DaoSession daoSession;

    public UserNotificationDao(DaoConfig config) {
        super(config);
    }

    public UserNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CREATED_AT is INTEGER because dates are written as milliseconds, and RELATED_USER_ID
        // carries no foreign-key clause.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CREATED_AT\" INTEGER," + // 1
                "\"MESSAGE\" TEXT," + // 2
                "\"FORMATTED_MESSAGE\" TEXT," + // 3
                "\"LARGE_ICON\" TEXT," + // 4
                "\"CATEGORY\" TEXT," + // 5
                "\"RELATED_USER_ID\" INTEGER);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNotification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNotification entity) {
        // Clears earlier bindings so that any null field below stays NULL instead of keeping a
        // value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stores milliseconds since the epoch, so a Date one second after the epoch is written
            // as 1000.
            stmt.bindLong(2, created_at.getTime());
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String formattedMessage = entity.getFormattedMessage();
        if (formattedMessage != null) {
            stmt.bindString(4, formattedMessage);
        }

        String largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(5, largeIcon);
        }

        NotificationCategory category = entity.getCategory();
        if (category != null) {
            // Converted to its TEXT form, and a null category leaves CATEGORY NULL.
            stmt.bindString(6, categoryConverter.convertToDatabaseValue(category));
        }

        Long related_user_id = entity.getRelated_user_id();
        if (related_user_id != null) {
            stmt.bindLong(7, related_user_id);
        }
    }

    @Override
    protected final void attachEntity(UserNotification entity) {
        super.attachEntity(entity);
        // Attaching gives the notification the session that its lazy relation getters and its
        // delete, refresh and update depend on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserNotification readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 6 follow the CREATE TABLE order, and CREATED_AT is rebuilt as a new Date
        // from the stored milliseconds. Each column is null-checked because the cursor getters do
        // not return null.
        UserNotification entity = new UserNotification(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 5)), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserNotification entity, int offset) {
        // Setter path for refreshing an existing instance. A changed RELATED_USER_ID or ID read
        // here makes the matching relation getter load again on its next call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFormattedMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLargeIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategory(cursor.isNull(offset + 5) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setRelated_user_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserNotification entity, long rowId) {
        // Writes the new row id into id, which is also the key that the entity's status and
        // parameters relations load by.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserNotification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserNotification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True enables the setter-based readEntity for refreshing entities in place.
        return true;
    }
}
