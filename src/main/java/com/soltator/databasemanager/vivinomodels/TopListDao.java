/*
 * Maps TopList objects to rows of the TOP_LIST SQLite table through the hooks that greenDAO's
 * AbstractDao calls. Writes go through bindValues, which copies the ten fields into 1-based
 * statement parameters in the same order as the CREATE TABLE columns and the Properties ordinals.
 * Reads go through readKey and the two readEntity overloads, which take the same columns from a
 * cursor starting at a given offset. After an insert, updateKeyAfterInsert writes the rowid SQLite
 * assigned back into the entity's id. attachEntity hands this DAO's session to each attached
 * entity.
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
 * DAO for table "TOP_LIST".
 */
public class TopListDao extends AbstractDao<TopList, Long> {

    /**
     * Same spelling as the name quoted in createTable and dropTable, which do not read this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the column's position in createTable and
         * its cursor offset in readEntity, and is one less than its bind index in bindValues; true
         * marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        public final static Property Author_id = new Property(3, Long.class, "author_id", false, "AUTHOR_ID");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Short_description = new Property(8, String.class, "short_description", false, "SHORT_DESCRIPTION");
        public final static Property Image_id = new Property(9, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Kept only so attachEntity can pass it on; with the one-argument constructor it stays null
     * and entities are attached with a null session.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert that leaves ID unbound
        // gets a fresh rowid; every other column accepts NULL, matching the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"LEVEL\" INTEGER," + // 2
                "\"AUTHOR_ID\" INTEGER," + // 3
                "\"SEO_NAME\" TEXT," + // 4
                "\"STATE\" TEXT," + // 5
                "\"COUNTRY\" TEXT," + // 6
                "\"DESCRIPTION\" TEXT," + // 7
                "\"SHORT_DESCRIPTION\" TEXT," + // 8
                "\"IMAGE_ID\" TEXT);"); // 9
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        // Wraps the Android statement so both overloads share the one binding routine below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        // Resets every parameter to NULL, so a null field skipped below is written as NULL instead
        // of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting SQLite choose the key on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer level is bound with bindLong, as the statement has no int binding.
            stmt.bindLong(3, level);
        }

        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(4, author_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(9, short_description);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reading at offset lets the same code serve cursors whose entity columns follow other
        // columns; the isNull check turns a NULL ID into null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns starting at offset, each checked with isNull so SQL NULL
        // becomes Java null; with offset 3, for example, NAME comes from cursor column 4.
        TopList entity = new TopList(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Overwrites every field of an existing entity in the same column order, so a NULL column
        // sets its field to null instead of leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAuthor_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShort_description(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImage_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // Stores the rowid SQLite assigned; inserting with a null id into a table whose highest
        // key is 41 normally gives 42, which becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopList entity) {
        // A key counts as present only when id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
