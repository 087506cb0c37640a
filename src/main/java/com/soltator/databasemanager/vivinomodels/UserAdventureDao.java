/*
 * Maps UserAdventure objects to rows of the USER_ADVENTURE table through greenDAO's AbstractDao
 * hooks, keeping one column order everywhere: ID, ADVENTURE_ID, PROGRESS, USER_ID. Progress has no
 * column type of its own, so bindValues stores it as JSON text made by the Gson instance held in
 * GsonHolder. Both readEntity overloads parse that text back into a Progress. An insert without an
 * id gets a rowid from SQLite, which updateKeyAfterInsert copies into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.Progress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_ADVENTURE".
 */
public class UserAdventureDao extends AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Adventure_id = new Property(1, Long.class, "adventure_id", false, "ADVENTURE_ID");
        /**
         * Typed as Progress, while the column itself holds the JSON text written in bindValues.
         */
        public final static Property Progress = new Property(2, Progress.class, "progress", false, "PROGRESS");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    private DaoSession daoSession;

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }

    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PROGRESS is TEXT because it stores JSON; ID is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"ADVENTURE_ID\" INTEGER," + // 1
                "\"PROGRESS\" TEXT," + // 2
                "\"USER_ID\" INTEGER);"); // 3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Resets all parameters to NULL so null fields skipped below do not keep an earlier
        // entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long adventure_id = entity.getAdventure_id();
        if (adventure_id != null) {
            stmt.bindLong(2, adventure_id);
        }

        Progress progress = entity.getProgress();
        if (progress != null) {
            // A null Progress is skipped, leaving the column NULL instead of storing Gson's JSON
            // text for null.
            stmt.bindString(3, app.db.converters.GsonHolder.GSON.toJson(progress));
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    protected final void attachEntity(UserAdventure entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session, which its delete, refresh and update
        // shortcuts need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // Reads from offset onward; PROGRESS is parsed by Gson, the anonymous TypeToken subclass
        // supplying the Progress type, and malformed JSON makes Gson throw instead of giving null.
        UserAdventure entity = new UserAdventure(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : app.db.converters.GsonHolder.GSON.<Progress>fromJson(cursor.getString(offset + 2), new com.google.gson.reflect.TypeToken<Progress>() {}.getType()), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdventure_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Same Gson parsing as the constructor-based overload, so both read paths decode PROGRESS
        // alike.
        entity.setProgress(cursor.isNull(offset + 2) ? null : app.db.converters.GsonHolder.GSON.<Progress>fromJson(cursor.getString(offset + 2), new com.google.gson.reflect.TypeToken<Progress>() {}.getType()));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // Copies the assigned rowid into the entity; after an insert with a null id that receives
        // rowid 5, getId returns 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAdventure entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAdventure entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
