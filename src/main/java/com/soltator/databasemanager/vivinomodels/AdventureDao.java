/*
 * Maps Adventure entities to the seven-column ADVENTURE table for greenDAO. bindValues fills
 * statement parameters 1 to 7, and both readEntity methods read cursor columns offset+0 to
 * offset+6. Both follow the column order that createTable declares and that Properties numbers 0
 * to 6. Chapters and promotions become text through the two converter fields, the type is stored
 * by enum name, the start time as epoch milliseconds and completed as 1 or 0. attachEntity hands
 * the session to each entity so that its own delete, refresh and update work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "ADVENTURE".
 */
public class AdventureDao extends AbstractDao<Adventure, Long> {

    public static final String TABLENAME = "ADVENTURE";

    /**
     * Properties of entity Adventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property StartedAt = new Property(2, Date.class, "startedAt", false, "STARTED_AT");
        /**
         * Declared as Boolean.class, while the entity field is a plain boolean and the column is
         * NOT NULL.
         */
        public final static Property Completed = new Property(3, Boolean.class, "completed", false, "COMPLETED");
        public final static Property Type = new Property(4, Adventure.Type.class, "type", false, "TYPE");
        public final static Property Chapters = new Property(5, List.class, "chapters", false, "CHAPTERS");
        public final static Property Promotions = new Property(6, ArrayList.class, "promotions", false, "PROMOTIONS");
    }

    /**
     * Each converter is created once per DAO and used for both binding and reading; the text it
     * produces is what the CHAPTERS and PROMOTIONS columns hold.
     */
    private final app.db.converters.ChapterListConverter chaptersConverter = new app.db.converters.ChapterListConverter();
    private final app.db.converters.PromotionListConverter promotionsConverter = new app.db.converters.PromotionListConverter();
    private DaoSession daoSession;

    public AdventureDao(DaoConfig config) {
        super(config);
    }

    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS turns a repeat call into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"STARTED_AT\" INTEGER," + // 2
                "\"COMPLETED\" INTEGER NOT NULL," + // 3
                "\"TYPE\" TEXT," + // 4
                "\"CHAPTERS\" TEXT," + // 5
                "\"PROMOTIONS\" TEXT);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Adventure entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Adventure entity) {
        // Parameters skipped below for null values then stay NULL rather than carrying the
        // previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(3, startedAt.getTime());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity reads the
        // value back with getShort(...) != 0.
        stmt.bindLong(4, entity.getCompleted() ? 1L: 0L);

        Adventure.Type type = entity.getType();
        if (type != null) {
            // Stored by name: MANUAL is written as the text MANUAL and restored with
            // Adventure.Type.valueOf.
            stmt.bindString(5, type.name());
        }

        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            // A null list is left as NULL; a non-null list, even an empty one, is handed to the
            // converter.
            stmt.bindString(6, chaptersConverter.convertToDatabaseValue(chapters));
        }

        ArrayList<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(7, promotionsConverter.convertToDatabaseValue(promotions));
        }
    }

    @Override
    protected final void attachEntity(Adventure entity) {
        super.attachEntity(entity);
        // Sets the entity's myDao; without it, the entity's self-operations throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // Any nonzero value in COMPLETED reads as true, so a stored 1 or 2 both give completed =
        // true.
        Adventure entity = new Adventure(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), //
            cursor.getShort(offset + 3) != 0, //
            cursor.isNull(offset + 4) ? null : Adventure.Type.valueOf(cursor.getString(offset + 4)), //
            cursor.isNull(offset + 5) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 5)), //
            cursor.isNull(offset + 6) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartedAt(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCompleted(cursor.getShort(offset + 3) != 0);
        entity.setType(cursor.isNull(offset + 4) ? null : Adventure.Type.valueOf(cursor.getString(offset + 4)));
        entity.setChapters(cursor.isNull(offset + 5) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPromotions(cursor.isNull(offset + 6) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the rowid SQLite returns is the new key; writing it
        // back lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Adventure entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
