/*
 * Maps Notification entities to the NOTIFICATION table with seven columns: a Long ID key, a
 * nullable SERVER_ID, a non-null READ flag, CREATED as a millisecond timestamp, and three text
 * columns. bindValues converts fields into statement parameters: boolean to 1 or 0, Date to
 * getTime milliseconds. Both readEntity methods reverse that per column. attachEntity gives each
 * entity the session so its delete, refresh and update calls can reach this DAO. The ordinal,
 * cursor offset and parameter index of each column must stay in step across all methods.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "NOTIFICATION".
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "SERVER_ID");
        /**
         * Declared as Boolean although the entity field is a primitive boolean, and the column is
         * INTEGER NOT NULL.
         */
        public final static Property Read = new Property(2, Boolean.class, "read", false, "READ");
        /**
         * The column holds a Date as INTEGER epoch milliseconds.
         */
        public final static Property Created = new Property(3, Date.class, "created", false, "CREATED");
        public final static Property BigPicture = new Property(4, String.class, "bigPicture", false, "BIG_PICTURE");
        public final static Property CtaText = new Property(5, String.class, "ctaText", false, "CTA_TEXT");
        public final static Property CtaUrl = new Property(6, String.class, "ctaUrl", false, "CTA_URL");
    }

    private DaoSession daoSession;

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // READ is the only NOT NULL column, and bindValues always binds it, so inserts never leave
        // it empty.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"SERVER_ID\" INTEGER," + // 1
                "\"READ\" INTEGER NOT NULL," + // 2
                "\"CREATED\" INTEGER," + // 3
                "\"BIG_PICTURE\" TEXT," + // 4
                "\"CTA_TEXT\" TEXT," + // 5
                "\"CTA_URL\" TEXT);"); // 6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Clearing ensures unbound parameters below are NULL instead of values left from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }
        // true is stored as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(3, entity.getRead() ? 1L: 0L);

        Date created = entity.getCreated();
        if (created != null) {
            // A Date is stored as its millisecond count, so a Date of 1500 ms is written as 1500
            // and read back as new Date(1500).
            stmt.bindLong(4, created.getTime());
        }

        String bigPicture = entity.getBigPicture();
        if (bigPicture != null) {
            stmt.bindString(5, bigPicture);
        }

        String ctaText = entity.getCtaText();
        if (ctaText != null) {
            stmt.bindString(6, ctaText);
        }

        String ctaUrl = entity.getCtaUrl();
        if (ctaUrl != null) {
            stmt.bindString(7, ctaUrl);
        }
    }

    @Override
    protected final void attachEntity(Notification entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Arguments are in column order, and READ is read with getShort, where any nonzero value
        // gives true, so a stored 1 reads as true and 0 as false.
        Notification entity = new Notification(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.getShort(offset + 2) != 0, //
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // READ is read without an isNull check because the column is NOT NULL and the field is
        // primitive.
        entity.setRead(cursor.getShort(offset + 2) != 0);
        // A NULL CREATED column yields a null Date, not a Date at zero milliseconds.
        entity.setCreated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setBigPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCtaText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCtaUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // The row id SQLite assigned to ID becomes the entity's key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
