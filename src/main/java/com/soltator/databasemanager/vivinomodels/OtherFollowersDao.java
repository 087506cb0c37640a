/*
 * Maps OtherFollowers objects to and from the OTHER_FOLLOWERS table for greenDAO. bindValues
 * writes the thirteen fields into statement parameters 1 to 13, and readEntity reads them back
 * from cursor offsets 0 to 12. updateKeyAfterInsert stores the generated row id in the entity.
 * Request status and visibility pass through converter objects held by the DAO, while
 * FollowersListType and FollowersType are stored by constant name. Primitive fields go to NOT NULL
 * columns and object fields to nullable ones, so each field's null handling differs.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "OTHER_FOLLOWERS".
 */
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";

    /**
     * Properties of entity OtherFollowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its cursor offset, and the bind index in bindValues is
         * that number plus one; ALIAS, for example, is offset 10 and parameter 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Owner_id = new Property(1, Long.class, "owner_id", false, "OWNER_ID");
        public final static Property Is_follow = new Property(2, Boolean.class, "is_follow", false, "IS_FOLLOW");
        public final static Property Request_status = new Property(3, RequestStatusType.class, "request_status", false, "REQUEST_STATUS");
        public final static Property User_logo = new Property(4, String.class, "user_logo", false, "USER_LOGO");
        public final static Property Rates = new Property(5, Integer.class, "rates", false, "RATES");
        public final static Property Followers = new Property(6, Integer.class, "followers", false, "FOLLOWERS");
        public final static Property Array_name = new Property(7, FollowersListType.class, "array_name", false, "ARRAY_NAME");
        public final static Property Type = new Property(8, FollowersType.class, "type", false, "TYPE");
        public final static Property User_id = new Property(9, Long.class, "user_id", false, "USER_ID");
        public final static Property Alias = new Property(10, String.class, "alias", false, "ALIAS");
        public final static Property Featured = new Property(11, Boolean.class, "featured", false, "FEATURED");
        public final static Property Visibility = new Property(12, UserVisibility.class, "visibility", false, "VISIBILITY");
    }

    /**
     * Converters live as long as the DAO and work both ways: convertToDatabaseValue gives the
     * string bound on write, and convertToEntityProperty turns TEXT back on read.
     */
    private final app.db.converters.RequestStatusTypeConverter request_statusConverter = new app.db.converters.RequestStatusTypeConverter();
    private final app.db.converters.UserVisibilityConverter visibilityConverter = new app.db.converters.UserVisibilityConverter();
    private DaoSession daoSession;

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }

    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"OWNER_ID\" INTEGER NOT NULL," + // 1
                "\"IS_FOLLOW\" INTEGER," + // 2
                "\"REQUEST_STATUS\" TEXT," + // 3
                "\"USER_LOGO\" TEXT," + // 4
                "\"RATES\" INTEGER NOT NULL," + // 5
                "\"FOLLOWERS\" INTEGER NOT NULL," + // 6
                "\"ARRAY_NAME\" TEXT," + // 7
                "\"TYPE\" TEXT," + // 8
                "\"USER_ID\" INTEGER," + // 9
                "\"ALIAS\" TEXT," + // 10
                "\"FEATURED\" INTEGER NOT NULL," + // 11
                "\"VISIBILITY\" TEXT);"); // 12
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_FOLLOWERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // Clearing first makes every parameter skipped below for a null field bind as SQL NULL,
        // rather than keep a value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id leaves the INTEGER PRIMARY KEY NULL, so SQLite picks the row id on
            // insert.
            stmt.bindLong(1, id);
        }
        // owner_id is primitive, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getOwner_id());

        Boolean is_follow = entity.getIs_follow();
        // A null is_follow stays unbound and is stored as NULL. featured, below, is primitive and
        // always 1 or 0.
        if (is_follow != null) {
            stmt.bindLong(3, is_follow ? 1L: 0L);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // Only a non-null status is converted; null stays NULL in the TEXT column.
            stmt.bindString(4, request_statusConverter.convertToDatabaseValue(request_status));
        }

        String user_logo = entity.getUser_logo();
        if (user_logo != null) {
            stmt.bindString(5, user_logo);
        }
        stmt.bindLong(6, entity.getRates());
        stmt.bindLong(7, entity.getFollowers());

        FollowersListType array_name = entity.getArray_name();
        if (array_name != null) {
            // Stored by constant name, so renaming a constant leaves older rows holding a name
            // that valueOf can no longer resolve.
            stmt.bindString(8, array_name.name());
        }

        FollowersType type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type.name());
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(10, user_id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(11, alias);
        }
        // true binds as 1 and false as 0.
        stmt.bindLong(12, entity.getFeatured() ? 1L: 0L);

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(13, visibilityConverter.convertToDatabaseValue(visibility));
        }
    }

    @Override
    protected final void attachEntity(OtherFollowers entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, so its delete, refresh and update calls can reach
        // this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // Arguments must stay in constructor parameter order. Nullable columns are checked with
        // isNull first, while primitive columns are read directly. FEATURED is read with getShort,
        // so any nonzero value becomes true.
        OtherFollowers entity = new OtherFollowers(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, //
            cursor.isNull(offset + 3) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 3)), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.getInt(offset + 5), //
            cursor.getInt(offset + 6), //
            cursor.isNull(offset + 7) ? null : FollowersListType.valueOf(cursor.getString(offset + 7)), //
            cursor.isNull(offset + 8) ? null : FollowersType.valueOf(cursor.getString(offset + 8)), //
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.getShort(offset + 11) != 0, //
            cursor.isNull(offset + 12) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null rules as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner_id(cursor.getLong(offset + 1));
        entity.setIs_follow(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setRequest_status(cursor.isNull(offset + 3) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setUser_logo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRates(cursor.getInt(offset + 5));
        entity.setFollowers(cursor.getInt(offset + 6));
        // valueOf throws IllegalArgumentException when the stored name matches no current
        // constant.
        entity.setArray_name(cursor.isNull(offset + 7) ? null : FollowersListType.valueOf(cursor.getString(offset + 7)));
        entity.setType(cursor.isNull(offset + 8) ? null : FollowersType.valueOf(cursor.getString(offset + 8)));
        entity.setUser_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAlias(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFeatured(cursor.getShort(offset + 11) != 0);
        entity.setVisibility(cursor.isNull(offset + 12) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // rowId is the key SQLite chose; setting it lets the entity's later update and delete
        // reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherFollowers entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OtherFollowers entity) {
        // An entity with a null id counts as not yet stored, so greenDAO's save inserts it instead
        // of updating.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
