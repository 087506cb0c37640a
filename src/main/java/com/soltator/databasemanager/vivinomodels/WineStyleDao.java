/*
 * Maps WineStyle objects to a fifteen-column SQLite table, as a greenDAO AbstractDao subclass, and
 * also answers a join query for a to-many list of styles. bindValues copies each non-null field
 * into a prepared statement, readEntity builds or refills an entity from a cursor row, and
 * updateKeyAfterInsert stores the generated row id. The wine type is held as a WineType object but
 * stored as an INTEGER through a converter. The column order in createTable, the Properties
 * ordinals, the bind indices and the cursor offsets must move together; adding or reordering a
 * column means changing all four, plus the WineStyle constructor call in readEntity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_STYLE".
 */
public class WineStyleDao extends AbstractDao<WineStyle, Long> {

    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity WineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset in readEntity and is one less than the bind index;
         * for example Name at ordinal 4 is read from offset + 4 and bound to parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Regional_name = new Property(2, String.class, "regional_name", false, "REGIONAL_NAME");
        public final static Property Varietal_name = new Property(3, String.class, "varietal_name", false, "VARIETAL_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Blurb = new Property(5, String.class, "blurb", false, "BLURB");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * Body and Acidity are Integer properties stored in INTEGER columns, read back with getInt
         * and boxed, or null when the column is NULL.
         */
        public final static Property Body = new Property(7, Integer.class, "body", false, "BODY");
        public final static Property Body_description = new Property(8, String.class, "body_description", false, "BODY_DESCRIPTION");
        public final static Property Acidity = new Property(9, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Acidity_description = new Property(10, String.class, "acidity_description", false, "ACIDITY_DESCRIPTION");
        public final static Property Country = new Property(11, String.class, "country", false, "COUNTRY");
        public final static Property Background_image_id = new Property(12, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        /**
         * Typed as WineType while the column is INTEGER; the converter below turns one into the
         * other.
         */
        public final static Property Wine_type_id = new Property(13, com.soltator.databasemanager.othermodels.WineType.class, "wine_type_id", false, "WINE_TYPE_ID");
        /**
         * Plain Long column; no relation is resolved from it here.
         */
        public final static Property Region_id = new Property(14, Long.class, "region_id", false, "REGION_ID");
    }

    /**
     * Turns a WineType into the number bound to WINE_TYPE_ID and an int from the cursor back into
     * a WineType.
     */
    private final app.db.converters.WineTypeConverter wine_type_idConverter = new app.db.converters.WineTypeConverter();
    /**
     * Null with the one-argument constructor, in which case attachEntity passes null to each
     * entity.
     */
    private DaoSession daoSession;

    public WineStyleDao(DaoConfig config) {
        super(config);
    }

    public WineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the ordinals used everywhere else; the trailing numbers mark
        // each column's zero-based position.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"SEO_NAME\" TEXT," + // 1
                "\"REGIONAL_NAME\" TEXT," + // 2
                "\"VARIETAL_NAME\" TEXT," + // 3
                "\"NAME\" TEXT," + // 4
                "\"BLURB\" TEXT," + // 5
                "\"DESCRIPTION\" TEXT," + // 6
                "\"BODY\" INTEGER," + // 7
                "\"BODY_DESCRIPTION\" TEXT," + // 8
                "\"ACIDITY\" INTEGER," + // 9
                "\"ACIDITY_DESCRIPTION\" TEXT," + // 10
                "\"COUNTRY\" TEXT," + // 11
                "\"BACKGROUND_IMAGE_ID\" TEXT," + // 12
                "\"WINE_TYPE_ID\" INTEGER," + // 13
                "\"REGION_ID\" INTEGER);"); // 14
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyle entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyle entity) {
        // A prepared statement is reused across entities, so clearing first makes every skipped
        // null field bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Each block below follows the same rule: read a field, skip it when null, otherwise bind
        // it at its ordinal plus one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }

        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(3, regional_name);
        }

        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(4, varietal_name);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(6, blurb);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        // The Integer is unboxed and widened to long for bindLong, matching the INTEGER column.
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(8, body);
        }

        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(9, body_description);
        }

        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(10, acidity);
        }

        String acidity_description = entity.getAcidity_description();
        if (acidity_description != null) {
            stmt.bindString(11, acidity_description);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(13, background_image_id);
        }

        com.soltator.databasemanager.othermodels.WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The converter's result is bound as a long at parameter 14, the slot for ordinal 13.
            stmt.bindLong(14, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            // Parameter 15 is the last slot, for ordinal 14.
            stmt.bindLong(15, region_id);
        }
    }

    @Override
    protected final void attachEntity(WineStyle entity) {
        // Lets the entity reach its DAO through the session once it is attached.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, so the same code reads rows from joined
        // queries whose style columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyle readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, 0 through 14, so the constructor's parameter order
        // must match createTable; a NULL column gives null, and offset + 13 goes through the
        // converter.
        WineStyle entity = new WineStyle(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), //
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), //
            cursor.isNull(offset + 13) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 13)), //
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyle entity, int offset) {
        // Refills an existing instance with the same per-column rules as the constructor path,
        // setting every field even when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegional_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVarietal_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlurb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBody(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBody_description(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcidity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAcidity_description(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackground_image_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Reads the stored number as an int and converts it back; a NULL column leaves the type
        // null without calling the converter.
        entity.setWine_type_id(cursor.isNull(offset + 13) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 13)));
        entity.setRegion_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineStyle entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so SQLite assigns the row id when none was bound; storing it
        // lets later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyle entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyle entity) {
        // Dereferences entity, so a null argument is not accepted, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that existing instances may be refilled and updated in place, which
        // the three-argument readEntity supports.
        return true;
    }

    /** Internal query to resolve the "wineStyleList" to-many relationship of WineStyle. */
    public List<WineStyle> _queryWineStyle_WineStyleList(Long wineStyleId) {
        // Starts from a builder over WineStyle rows.
        org.greenrobot.greendao.query.QueryBuilder<WineStyle> queryBuilder = queryBuilder();
        // Joins each WineStyle on its primary key to WineStyleRelated.Related_id, then keeps only
        // link rows whose WineStyleId equals the given id; a style with several matching link rows
        // matches once per row.
        queryBuilder.join(WineStyleRelated.class, WineStyleRelatedDao.Properties.Related_id)
                .where(WineStyleRelatedDao.Properties.WineStyleId.eq(wineStyleId));
        // Runs the query and returns the matches; with no matching link rows the list is empty.
        return queryBuilder.list();
    }
}
