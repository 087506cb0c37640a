/*
 * Maps Activity entities to rows of the ACTIVITY table for greenDAO and back again. Writing goes
 * through bindValues, which fills statement parameters 1 to 8. Reading goes through the two
 * readEntity methods, which take cursor columns offset+0 to offset+7. Both follow the column order
 * declared by createTable and the ordinals in Properties, so a column that is added or moved must
 * change in all four places together. The verb passes through ActivityVerbConverter, the context
 * is stored as JSON through the shared Gson instance, the object type is stored by enum name and
 * dates are stored as epoch milliseconds.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "ACTIVITY".
 */
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match createTable's column order and the cursor offsets readEntity uses;
         * the fourth argument marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Verb = new Property(1, ActivityVerb.class, "verb", false, "VERB");
        public final static Property Object_type = new Property(2, ActivityObjectType.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Created_at = new Property(3, Date.class, "created_at", false, "CREATED_AT");
        /**
         * Declared as Long here, but the OBJECT_ID and SUBJECT_ID columns are NOT NULL and are
         * bound and read as plain longs.
         */
        public final static Property Object_id = new Property(4, Long.class, "object_id", false, "OBJECT_ID");
        public final static Property Subject_id = new Property(5, Long.class, "subject_id", false, "SUBJECT_ID");
        public final static Property Context = new Property(6, Context.class, "context", false, "CONTEXT");
        public final static Property Object_json = new Property(7, String.class, "object_json", false, "OBJECT_JSON");
    }

    /**
     * One converter instance serves both directions for the VERB column; the string it produces is
     * what stays in the database.
     */
    private final app.db.converters.ActivityVerbConverter verbConverter = new app.db.converters.ActivityVerbConverter();
    /**
     * Set only by the two-argument constructor; attachEntity hands it to every entity, so it is
     * null when the one-argument constructor was used.
     */
    private DaoSession daoSession;

    public ActivityDao(DaoConfig config) {
        super(config);
    }

    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ACTIVITY" (...),
        // so a repeat call does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"VERB\" TEXT," + // 1
                "\"OBJECT_TYPE\" TEXT," + // 2
                "\"CREATED_AT\" INTEGER," + // 3
                "\"OBJECT_ID\" INTEGER NOT NULL," + // 4
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 5
                "\"CONTEXT\" TEXT," + // 6
                "\"OBJECT_JSON\" TEXT);"); // 7
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "ACTIVITY"; with false,
        // dropping a table that is absent makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        // Wraps the raw Android statement so that both overloads share the single binding routine
        // below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Statements are reused from row to row, and null fields below are skipped rather than
        // bound; clearing first makes each skipped parameter NULL instead of the previous row's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, so on insert SQLite picks a new rowid for
            // the ID INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }

        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(2, verbConverter.convertToDatabaseValue(verb));
        }

        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            // Stored by name(), and readEntity restores it with valueOf, so a renamed constant
            // makes older rows throw IllegalArgumentException on read.
            stmt.bindString(3, object_type.name());
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the value with new
            // Date(long), so a getTime() of 1500 reads back as the same instant.
            stmt.bindLong(4, created_at.getTime());
        }
        // Bound without a null check, matching the NOT NULL columns five and six.
        stmt.bindLong(5, entity.getObject_id());
        stmt.bindLong(6, entity.getSubject_id());

        Context context = entity.getContext();
        if (context != null) {
            // Serialized to JSON with the shared Gson instance; both readEntity methods parse it
            // back through a TypeToken for Context.
            stmt.bindString(7, app.db.converters.GsonHolder.GSON.toJson(context));
        }

        String object_json = entity.getObject_json();
        if (object_json != null) {
            stmt.bindString(8, object_json);
        }
    }

    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key sits at offset + 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the columns offset+0 to offset+7; the offset lets the same
        // routine read an Activity whose columns start partway through a wider row.
        Activity entity = new Activity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : verbConverter.convertToEntityProperty(cursor.getString(offset + 1)), //
            cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)), //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), //
            cursor.getLong(offset + 4), //
            cursor.getLong(offset + 5), //
            cursor.isNull(offset + 6) ? null : app.db.converters.GsonHolder.GSON.<Context>fromJson(cursor.getString(offset + 6), new com.google.gson.reflect.TypeToken<Context>() {}.getType()), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // Refills an existing instance using the same conversions as the constructor path above,
        // so the two paths must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVerb(cursor.isNull(offset + 1) ? null : verbConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setObject_type(cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setObject_id(cursor.getLong(offset + 4));
        entity.setSubject_id(cursor.getLong(offset + 5));
        entity.setContext(cursor.isNull(offset + 6) ? null : app.db.converters.GsonHolder.GSON.<Context>fromJson(cursor.getString(offset + 6), new com.google.gson.reflect.TypeToken<Context>() {}.getType()));
        entity.setObject_json(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the insert's rowId is the key SQLite chose; writing it
        // back lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Activity entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    /** Loads the entity; its to-one relations resolve on first access. */
    public Activity loadDeep(Long key) {
        // Gives the same result as load(key); no join is added here.
        return load(key);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
