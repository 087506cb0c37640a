/*
 * Maps UsersFbFriends entities to the USERS_FB_FRIENDS SQLite table for greenDAO: it creates and
 * drops the table, binds entity fields to statement parameters on writes, and rebuilds entities
 * from cursor rows on reads. One column order links all of these. Property ordinal n is column n
 * in createTable, parameter n+1 in bindValues, and cursor position offset+n when reading. Booleans
 * are stored as INTEGER 1/0, the two converted fields as TEXT, and null fields as SQL NULL. After
 * an insert the generated row id is copied into the entity, and attached entities receive this
 * DAO's session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USERS_FB_FRIENDS".
 */
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    /**
     * The table name is also written as a literal in createTable and dropTable, which do not read
     * this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that every mapping method shares, and true
         * marks the primary key. For example, Alias has ordinal 4, so it is bound as parameter 5
         * and read from offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Friend_soltatorId = new Property(2, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Friend_facebookId = new Property(3, Long.class, "friend_facebookId", false, "FRIEND_FACEBOOK_ID");
        public final static Property Alias = new Property(4, String.class, "alias", false, "ALIAS");
        public final static Property Icon_url = new Property(5, String.class, "icon_url", false, "ICON_URL");
        public final static Property Is_soltator_member = new Property(6, Boolean.class, "is_soltator_member", false, "IS_SOLTATOR_MEMBER");
        public final static Property Is_following = new Property(7, Boolean.class, "is_following", false, "IS_FOLLOWING");
        /**
         * Declared with the enum type, but the column holds TEXT produced by
         * request_statusConverter, so the converter's string form is what is stored in the table.
         */
        public final static Property Request_status = new Property(8, RequestStatusType.class, "request_status", false, "REQUEST_STATUS");
        public final static Property No_of_followers = new Property(9, Integer.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        public final static Property No_of_following = new Property(10, Integer.class, "no_of_following", false, "NO_OF_FOLLOWING");
        /**
         * Like Request_status, this is stored as TEXT through visibilityConverter rather than as
         * the enum itself.
         */
        public final static Property Visibility = new Property(11, UserVisibility.class, "visibility", false, "VISIBILITY");
        public final static Property Wine_rating = new Property(12, Integer.class, "wine_rating", false, "WINE_RATING");
        public final static Property Request_id = new Property(13, String.class, "request_id", false, "REQUEST_ID");
        public final static Property New_friend = new Property(14, Boolean.class, "new_friend", false, "NEW_FRIEND");
        public final static Property Follower_request_status = new Property(15, Boolean.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property Screen = new Property(16, Integer.class, "screen", false, "SCREEN");
        public final static Property Bio = new Property(17, String.class, "bio", false, "BIO");
        public final static Property Featured = new Property(18, Boolean.class, "featured", false, "FEATURED");
        public final static Property Background_image_url = new Property(19, String.class, "background_image_url", false, "BACKGROUND_IMAGE_URL");
        /**
         * This is the last ordinal, 20, so a row has 21 columns and the highest bind parameter is
         * 21.
         */
        public final static Property LastActivityId = new Property(20, Long.class, "lastActivityId", false, "LAST_ACTIVITY_ID");
    }

    /**
     * One converter instance per DAO serves both directions: it writes in bindValues and reads in
     * both readEntity methods. Its two conversions must round-trip for a value to survive a save
     * and reload.
     */
    private final app.db.converters.RequestStatusTypeConverter request_statusConverter = new app.db.converters.RequestStatusTypeConverter();
    private final app.db.converters.UserVisibilityConverter visibilityConverter = new app.db.converters.UserVisibilityConverter();
    /**
     * Stays null when the single-argument constructor is used. attachEntity then passes null to
     * the entity, which leaves it detached.
     */
    private DaoSession daoSession;

    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }

    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "ID" INTEGER PRIMARY KEY makes ID an alias of SQLite's rowid, so a row inserted with ID
        // left NULL gets a fresh id, which updateKeyAfterInsert then copies back. The trailing
        // numbers are the Property ordinals, and the columns must stay in that order.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"USER_ID\" INTEGER," + // 1
                "\"FRIEND_SOLTATOR_ID\" INTEGER," + // 2
                "\"FRIEND_FACEBOOK_ID\" INTEGER," + // 3
                "\"ALIAS\" TEXT," + // 4
                "\"ICON_URL\" TEXT," + // 5
                "\"IS_SOLTATOR_MEMBER\" INTEGER," + // 6
                "\"IS_FOLLOWING\" INTEGER," + // 7
                "\"REQUEST_STATUS\" TEXT," + // 8
                "\"NO_OF_FOLLOWERS\" INTEGER," + // 9
                "\"NO_OF_FOLLOWING\" INTEGER," + // 10
                "\"VISIBILITY\" TEXT," + // 11
                "\"WINE_RATING\" INTEGER," + // 12
                "\"REQUEST_ID\" TEXT," + // 13
                "\"NEW_FRIEND\" INTEGER," + // 14
                "\"FOLLOWER_REQUEST_STATUS\" INTEGER," + // 15
                "\"SCREEN\" INTEGER," + // 16
                "\"BIO\" TEXT," + // 17
                "\"FEATURED\" INTEGER," + // 18
                "\"BACKGROUND_IMAGE_URL\" TEXT," + // 19
                "\"LAST_ACTIVITY_ID\" INTEGER);"); // 20
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        // Wraps the platform statement so both overloads share the one binding routine below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        // greenDAO reuses prepared statements, and null fields below are skipped rather than
        // bound. Without clearing first, a null field would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, which means NULL, and that lets SQLite assign the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(3, friend_soltatorId);
        }

        Long friend_facebookId = entity.getFriend_facebookId();
        if (friend_facebookId != null) {
            stmt.bindLong(4, friend_facebookId);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(6, icon_url);
        }

        Boolean is_soltator_member = entity.getIs_soltator_member();
        if (is_soltator_member != null) {
            // Booleans are stored as 1 or 0, and the read methods convert them back with getShort
            // != 0. So true becomes 1 and reads back as true, while null stays NULL.
            stmt.bindLong(7, is_soltator_member ? 1L: 0L);
        }

        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(8, is_following ? 1L: 0L);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // The enum is written as the converter's string, which matches the TEXT column.
            stmt.bindString(9, request_statusConverter.convertToDatabaseValue(request_status));
        }

        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            // The Integer is widened to long for binding, and the read methods narrow it back with
            // getInt.
            stmt.bindLong(10, no_of_followers);
        }

        Integer no_of_following = entity.getNo_of_following();
        if (no_of_following != null) {
            stmt.bindLong(11, no_of_following);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibilityConverter.convertToDatabaseValue(visibility));
        }

        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(13, wine_rating);
        }

        String request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindString(14, request_id);
        }

        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(15, new_friend ? 1L: 0L);
        }

        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(16, follower_request_status ? 1L: 0L);
        }

        Integer screen = entity.getScreen();
        if (screen != null) {
            stmt.bindLong(17, screen);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(18, bio);
        }

        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(19, featured ? 1L: 0L);
        }

        String background_image_url = entity.getBackground_image_url();
        if (background_image_url != null) {
            stmt.bindString(20, background_image_url);
        }

        Long lastActivityId = entity.getLastActivityId();
        if (lastActivityId != null) {
            // Parameter 21 is ordinal 20 plus one, the same +1 shift used by every bind above,
            // because statement parameters count from 1.
            stmt.bindLong(21, lastActivityId);
        }
    }

    @Override
    protected final void attachEntity(UsersFbFriends entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity. Giving the entity the session lets its
        // relation getters and active-entity methods reach the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query, and later
        // when its columns follow another table's in a joined row. The key is the first of these
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly, so each position reads offset +
        // ordinal. Each isNull check turns a NULL column into a null field instead of reading it
        // as a number or string.
        UsersFbFriends entity = new UsersFbFriends(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, //
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, //
            cursor.isNull(offset + 8) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)), //
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), //
            cursor.isNull(offset + 11) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 11)), //
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), //
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), //
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, //
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, //
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), //
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), //
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, //
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), //
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        // Overwrites every field of an existing instance from the row. This is the path used to
        // refresh an entity in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_soltatorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFriend_facebookId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_soltator_member(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIs_following(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setRequest_status(cursor.isNull(offset + 8) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setNo_of_followers(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNo_of_following(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setVisibility(cursor.isNull(offset + 11) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setWine_rating(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRequest_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNew_friend(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setFollower_request_status(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setScreen(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setBio(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFeatured(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBackground_image_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastActivityId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key. For
        // example, inserting with a null id into a table whose highest id is 41 usually yields 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersFbFriends entity) {
        // Accepts a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null. A false
        // result means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write to the entity, which is what allows the
        // generated key to be stored after an insert.
        return true;
    }
}
