/*
 * Maps UserWineStyle to and from the USER_WINE_STYLE table for greenDAO. Property indexes, bind
 * parameters (index plus one) and cursor reads (offset plus index) all follow createTable's column
 * order, so adding or moving a column means changing all of them together. The nullable id columns
 * are bound and read with null checks, while the average and count are NOT NULL and bound
 * directly. After an insert the row id becomes the entity's local_id, and attachEntity passes the
 * session that the entity's lazy relations and its delete, refresh and update need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_WINE_STYLE".
 */
public class UserWineStyleDao extends AbstractDao<UserWineStyle, Long> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    /**
     * Properties of entity UserWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property Ratings_average = new Property(3, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(4, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        /**
         * The field is country_ranking_id but the column is RANKING_COUNTRY_ID, so raw SQL must
         * use the column name given here.
         */
        public final static Property Country_ranking_id = new Property(5, Long.class, "country_ranking_id", false, "RANKING_COUNTRY_ID");
        public final static Property Friends_ranking_id = new Property(6, Long.class, "friends_ranking_id", false, "FRIENDS_RANKING_ID");
        public final static Property User_id = new Property(7, Long.class, "user_id", false, "USER_ID");
    }

    private DaoSession daoSession;

    public UserWineStyleDao(DaoConfig config) {
        super(config);
    }

    public UserWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0
                "\"STYLE_ID\" INTEGER," + // 1
                "\"LEVEL_ID\" INTEGER," + // 2
                "\"RATINGS_AVERAGE\" REAL NOT NULL," + // 3
                "\"RATINGS_COUNT\" INTEGER NOT NULL," + // 4
                "\"RANKING_COUNTRY_ID\" INTEGER," + // 5
                "\"FRIENDS_RANKING_ID\" INTEGER," + // 6
                "\"USER_ID\" INTEGER);"); // 7
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWineStyle entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWineStyle entity) {
        // Null ids are skipped and left unbound, so clearing first makes those parameters NULL and
        // keeps the previous entity's values out of them.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves the primary key NULL on insert, so SQLite assigns a row id,
            // which updateKeyAfterInsert copies back.
            stmt.bindLong(1, local_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
        // Bound without a check, because both values are primitives and both columns are NOT NULL.
        stmt.bindDouble(4, entity.getRatings_average());
        stmt.bindLong(5, entity.getRatings_count());

        Long country_ranking_id = entity.getCountry_ranking_id();
        if (country_ranking_id != null) {
            stmt.bindLong(6, country_ranking_id);
        }

        Long friends_ranking_id = entity.getFriends_ranking_id();
        if (friends_ranking_id != null) {
            stmt.bindLong(7, friends_ranking_id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(8, user_id);
        }
    }

    @Override
    protected final void attachEntity(UserWineStyle entity) {
        super.attachEntity(entity);
        // Without this, the entity's relation getters and its delete, refresh and update throw
        // DaoException because there is no session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWineStyle readEntity(Cursor cursor, int offset) {
        UserWineStyle entity = new UserWineStyle(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
            cursor.getFloat(offset + 3), //
            cursor.getInt(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWineStyle entity, int offset) {
        // Uses the same layout as the constructor read above but overwrites an existing instance.
        // Cached relations are left as they are and reload only if an id now differs from the one
        // they were resolved for.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRatings_average(cursor.getFloat(offset + 3));
        entity.setRatings_count(cursor.getInt(offset + 4));
        entity.setCountry_ranking_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFriends_ranking_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserWineStyle entity, long rowId) {
        // Makes the entity's key match its new row so that later update and delete calls find it.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWineStyle entity) {
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWineStyle entity) {
        // Expects a non-null entity, unlike getKey, which returns null when given one.
        return entity.getLocal_id() != null;
    }

    /** Reads all entities of the cursor; their to-one relations resolve on first access. */
    public List<UserWineStyle> loadAllDeepFromCursor(Cursor cursor) {
        // No join is read here, only the plain cursor load, so listing n entities and touching one
        // relation on each costs n further loads.
        return loadAllFromCursor(cursor);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update, which writes by LOCAL_ID and so needs a key to be set.
        return true;
    }
}
