/*
 * Maps Food objects to the FOOD table for greenDAO's AbstractDao and answers the food lists of
 * wines and wine styles. bindValues writes rows and readEntity rebuilds them in the order ID,
 * NAME, BACKGROUND_IMAGE_ID. The last column is a TEXT key that the Food entity uses to load its
 * WineImage lazily through the session this DAO attaches. The two query methods reach foods
 * through the FOOD_TO_WINE and FOOD_TO_WINE_STYLE link tables, not through any column of FOOD
 * itself.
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
 * DAO for table "FOOD".
 */
public class FoodDao extends AbstractDao<Food, Long> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Text, not a number: it holds the same value as WineImage.getLocation, which
         * Food.setBackgroundImage copies in and getBackgroundImage loads by.
         */
        public final static Property Background_image_id = new Property(2, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Passed to each attached Food; without it, getBackgroundImage throws DaoException.
     */
    private DaoSession daoSession;

    public FoodDao(DaoConfig config) {
        super(config);
    }

    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"NAME\" TEXT," + // 1
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // Clears old bindings so that unset name or image id columns become NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(3, background_image_id);
        }
    }

    @Override
    protected final void attachEntity(Food entity) {
        super.attachEntity(entity);
        // Attaching lets a loaded Food resolve its background image and call delete, refresh and
        // update on itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        Food entity = new Food(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackground_image_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Food entity, long rowId) {
        // Writes the SQLite row id back into the entity, since ID as INTEGER PRIMARY KEY aliases
        // the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Food entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Food entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "foodList" to-many relationship of Wine. */
    public List<Food> _queryWine_FoodList(Long wineId) {
        // Joins FOOD_TO_WINE where its FOOD_ID equals this table's ID and keeps link rows whose
        // WINE_ID matches. For example, links (food 4, wine 9) and (food 5, wine 9) make wineId 9
        // return foods 4 and 5. A wine without links gives an empty list, and a duplicated link
        // repeats its food.
        org.greenrobot.greendao.query.QueryBuilder<Food> queryBuilder = queryBuilder();
        queryBuilder.join(FoodToWine.class, FoodToWineDao.Properties.FoodId)
                .where(FoodToWineDao.Properties.WineId.eq(wineId));
        return queryBuilder.list();
    }

    /** Internal query to resolve the "foodList" to-many relationship of WineStyle. */
    public List<Food> _queryWineStyle_FoodList(Long wineStyleId) {
        // Uses the same pattern through FOOD_TO_WINE_STYLE, matching WINE_STYLE_ID to wineStyleId,
        // so only foods with a link row for that style are returned.
        org.greenrobot.greendao.query.QueryBuilder<Food> queryBuilder = queryBuilder();
        queryBuilder.join(FoodToWineStyle.class, FoodToWineStyleDao.Properties.FoodId)
                .where(FoodToWineStyleDao.Properties.WineStyleId.eq(wineStyleId));
        return queryBuilder.list();
    }
}
