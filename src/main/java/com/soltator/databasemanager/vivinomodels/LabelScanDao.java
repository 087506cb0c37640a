/*
 * Maps LabelScan objects to rows of the LABEL_SCAN table for greenDAO, which calls these methods
 * when it writes and reads. Writes go through bindValues, which fills parameters 1 to 10 in column
 * order and turns the three typed fields into TEXT through the converter fields. Reads go the
 * other way through readEntity, using the same converters. LOCAL_ID is the key: after an insert it
 * is filled in from the SQLite row id, and getKey returns it. attachEntity passes the session
 * given at construction to each entity the DAO manages.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "LABEL_SCAN".
 */
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    /**
     * createTable and dropTable spell the table name out in their SQL instead of using this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position counted from 0. bindValues uses that
         * position plus one, and readEntity uses offset plus that position, so a reorder here has
         * to be matched in both. Only Local_id passes true as the fourth argument, which marks it
         * as the primary key.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(4, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Match_status, Match_message and Upload_status are stored as TEXT and converted by the
         * fields below.
         */
        public final static Property Match_status = new Property(6, MatchStatus.class, "match_status", false, "MATCH_STATUS");
        public final static Property Match_message = new Property(7, MatchMessage.class, "match_message", false, "MATCH_MESSAGE");
        public final static Property Upload_status = new Property(8, UploadStatus.class, "upload_status", false, "UPLOAD_STATUS");
        public final static Property Processing_id = new Property(9, String.class, "processing_id", false, "PROCESSING_ID");
    }

    private final app.db.converters.MatchStatusConverter match_statusConverter = new app.db.converters.MatchStatusConverter();
    /**
     * The empty braces create an anonymous subclass, so MatchMessage stays recorded in that
     * subclass's generic superclass at runtime.
     */
    private final app.db.converters.JsonConverter<MatchMessage> match_messageConverter = new app.db.converters.JsonConverter<MatchMessage>() {};
    private final app.db.converters.UploadStatusConverter upload_statusConverter = new app.db.converters.UploadStatusConverter();
    /**
     * This stays null when the one-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOCAL_ID is INTEGER PRIMARY KEY, which makes it SQLite's row id, so an insert that
        // leaves it NULL gets a new id. USER_ID is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0
                "\"ID\" INTEGER," + // 1
                "\"USER_ID\" INTEGER NOT NULL," + // 2
                "\"VINTAGE_ID\" INTEGER," + // 3
                "\"USER_VINTAGE_ID\" INTEGER," + // 4
                "\"IMAGE_ID\" TEXT," + // 5
                "\"MATCH_STATUS\" TEXT," + // 6
                "\"MATCH_MESSAGE\" TEXT," + // 7
                "\"UPLOAD_STATUS\" TEXT," + // 8
                "\"PROCESSING_ID\" TEXT);"); // 9
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        // Wraps the Android statement so that both overloads share the single body below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a null field below is written as NULL and not as the previous entity's value.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Parameter numbers are one above the property ordinals: Local_id (0) binds to 1 and
            // Processing_id (9) binds to 10. A null local_id stays NULL, so SQLite assigns the
            // key.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // User_id is bound without a null check, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getUser_id());

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(5, user_vintage_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }

        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // Converters run only for non-null values, so a null status stays SQL NULL.
            stmt.bindString(7, match_statusConverter.convertToDatabaseValue(match_status));
        }

        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(8, match_messageConverter.convertToDatabaseValue(match_message));
        }

        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(9, upload_statusConverter.convertToDatabaseValue(upload_status));
        }

        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(10, processing_id);
        }
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and LOCAL_ID is the first
        // of them. Checking isNull first returns null for a NULL key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // Builds the entity with the all-fields constructor, in column order. With offset 3,
        // LOCAL_ID is read from index 3 and PROCESSING_ID from index 12. USER_ID, at offset + 2,
        // is read without a null check because its column is NOT NULL.
        LabelScan entity = new LabelScan(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.getLong(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : match_statusConverter.convertToEntityProperty(cursor.getString(offset + 6)), //
            cursor.isNull(offset + 7) ? null : match_messageConverter.convertToEntityProperty(cursor.getString(offset + 7)), //
            cursor.isNull(offset + 8) ? null : upload_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)), //
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, setting null
        // wherever a column is NULL. greenDAO uses this when it refreshes an entity in place.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUser_vintage_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatch_status(cursor.isNull(offset + 6) ? null : match_statusConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setMatch_message(cursor.isNull(offset + 7) ? null : match_messageConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setUpload_status(cursor.isNull(offset + 8) ? null : upload_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setProcessing_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // rowId is the new row's id, which equals LOCAL_ID because that column is INTEGER PRIMARY
        // KEY. Writing it back gives the entity its key, and the return value becomes the key
        // greenDAO uses for it.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // Unlike getKey, this expects a non-null entity. It returns false while the entity has no
        // LOCAL_ID yet.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write changed entities back through bindValues.
        return true;
    }
}
