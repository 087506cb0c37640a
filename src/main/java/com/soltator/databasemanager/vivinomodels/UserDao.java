/*
 * Maps User entities to and from the USER table for greenDAO, with twelve columns in one fixed
 * order. That order is shared by the Properties ordinals, the CREATE TABLE statement, the
 * zero-based cursor offsets in readEntity and the one-based bind indices in bindValues. Address
 * and UserVisibility values pass through two converter instances, stored as TEXT on write and
 * turned back into objects on read, while is_featured is stored as INTEGER 0 or 1. Reading runs
 * through the constructor for new entities or through setters for an existing one, and both must
 * stay in step with bindValues.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(3, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        /**
         * Declared with its entity type, while the ADDRESS column itself holds the TEXT form that
         * addressConverter produces.
         */
        public final static Property Address = new Property(4, Address.class, "address", false, "ADDRESS");
        public final static Property Visibility = new Property(5, UserVisibility.class, "visibility", false, "VISIBILITY");
        public final static Property Is_featured = new Property(6, Boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Ranking = new Property(7, Integer.class, "ranking", false, "RANKING");
        public final static Property Bio = new Property(8, String.class, "bio", false, "BIO");
        public final static Property Purchase_order_count = new Property(9, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        public final static Property Website = new Property(10, String.class, "website", false, "WEBSITE");
        public final static Property Language = new Property(11, String.class, "language", false, "LANGUAGE");
    }

    /**
     * One converter of each kind is kept per DAO and used in bindValues and in both readEntity
     * methods, so writes and reads go through the same conversion.
     */
    private final app.db.converters.AddressConverter addressConverter = new app.db.converters.AddressConverter();
    private final app.db.converters.UserVisibilityConverter visibilityConverter = new app.db.converters.UserVisibilityConverter();
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the cursor offsets used below, with offset + 4 being ADDRESS and
        // offset + 6 being IS_FEATURED. A new column has to be added at the same position in
        // Properties, in bindValues and in both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"ALIAS\" TEXT," + // 1
                "\"IMAGE_ID\" TEXT," + // 2
                "\"BACKGROUND_IMAGE_ID\" TEXT," + // 3
                "\"ADDRESS\" TEXT," + // 4
                "\"VISIBILITY\" TEXT," + // 5
                "\"IS_FEATURED\" INTEGER NOT NULL," + // 6
                "\"RANKING\" INTEGER," + // 7
                "\"BIO\" TEXT," + // 8
                "\"PURCHASE_ORDER_COUNT\" INTEGER," + // 9
                "\"WEBSITE\" TEXT," + // 10
                "\"LANGUAGE\" TEXT);"); // 11
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Bind indices start at 1, one above the Property ordinal, so ALIAS with ordinal 1 binds
        // at index 2.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(4, background_image_id);
        }

        Address address = entity.getAddress();
        if (address != null) {
            // The converter turns the Address into the string kept in the TEXT column; a null
            // address skips the call and leaves the column NULL.
            stmt.bindString(5, addressConverter.convertToDatabaseValue(address));
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(6, visibilityConverter.convertToDatabaseValue(visibility));
        }
        // IS_FEATURED is NOT NULL, so it is bound on every write as 1 for true and 0 for false,
        // instead of being skipped like the nullable columns.
        stmt.bindLong(7, entity.getIs_featured() ? 1L: 0L);

        Integer ranking = entity.getRanking();
        if (ranking != null) {
            // The Integer is widened to long for binding, and RANKING is read back with getInt,
            // which holds because only Integer values are written.
            stmt.bindLong(8, ranking);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(9, bio);
        }

        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(10, purchase_order_count);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(12, language);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // After the base class attaches the User, it also receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because the cursor getters never
        // return null. IS_FEATURED has no such check since its column is NOT NULL, and any nonzero
        // value reads as true.
        User entity = new User(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)), //
            cursor.isNull(offset + 5) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 5)), //
            cursor.getShort(offset + 6) != 0, //
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), //
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), //
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Same column mapping as the constructor path, but it writes through setters so that an
        // existing instance, such as one being refreshed, is updated in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackground_image_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setVisibility(cursor.isNull(offset + 5) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setIs_featured(cursor.getShort(offset + 6) != 0);
        entity.setRanking(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPurchase_order_count(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWebsite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLanguage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the SQLite-assigned row id back into the entity, so a User inserted with a null
        // id reports the new row's ID from getId() afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refresh existing instances through the setter-based readEntity.
        return true;
    }
}
