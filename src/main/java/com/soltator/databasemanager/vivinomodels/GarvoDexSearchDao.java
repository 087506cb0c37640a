/*
 * Maps GarvoDexSearch objects to the WINE_EXPLORER_SEARCH SQLite table for greenDAO's AbstractDao,
 * keyed by the Long id. createTable and dropTable manage the schema. bindValues turns an entity
 * into statement parameters, converting lists and PairF values to text through per-field
 * converters, Dates to milliseconds and Booleans to 1 or 0, and the two readEntity methods reverse
 * this from a cursor. The column order is the shared contract: the CREATE TABLE order, the
 * Property ordinals, the 1-based bind indexes and the 0-based cursor offsets must line up for all
 * 23 columns. After an insert, the new row id is copied into the entity, and attachEntity passes
 * this DAO's session on to it.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_EXPLORER_SEARCH".
 */
public class GarvoDexSearchDao extends AbstractDao<GarvoDexSearch, Long> {

    /**
     * The SQL strings below spell this name out literally rather than using the constant, so
     * renaming the table means changing both.
     */
    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity GarvoDexSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag, and each ordinal equals the
         * column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The class given here is the entity field's Java type; the stored column type comes from
         * createTable, where this column is an INTEGER of milliseconds.
         */
        public final static Property Created_at = new Property(1, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Wine_style_ids = new Property(2, ArrayList.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Region_ids = new Property(3, ArrayList.class, "region_ids", false, "REGION_IDS");
        public final static Property Bottle_size_ids = new Property(4, ArrayList.class, "bottle_size_ids", false, "BOTTLE_SIZE_IDS");
        public final static Property Wine_types = new Property(5, ArrayList.class, "wine_types", false, "WINE_TYPES");
        public final static Property Country_codes = new Property(6, ArrayList.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Grape_ids = new Property(7, ArrayList.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Food_pairing_ids = new Property(8, ArrayList.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        public final static Property Wine_years = new Property(9, ArrayList.class, "wine_years", false, "WINE_YEARS");
        public final static Property Average_rating = new Property(10, Float.class, "average_rating", false, "AVERAGE_RATING");
        public final static Property Wsa = new Property(11, Boolean.class, "wsa", false, "WSA");
        public final static Property Wsa_year = new Property(12, Integer.class, "wsa_year", false, "WSA_YEAR");
        public final static Property Natural = new Property(13, Boolean.class, "natural", false, "NATURAL");
        public final static Property Price_range_minimum = new Property(14, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(15, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Currency = new Property(16, String.class, "currency", false, "CURRENCY");
        /**
         * The five taste properties are declared with String.class, matching the TEXT columns that
         * their converters write.
         */
        public final static Property Acidity = new Property(17, String.class, "acidity", false, "ACIDITY");
        public final static Property Intensity = new Property(18, String.class, "intensity", false, "INTENSITY");
        public final static Property Fizziness = new Property(19, String.class, "fizziness", false, "FIZZINESS");
        public final static Property Sweetness = new Property(20, String.class, "sweetness", false, "SWEETNESS");
        public final static Property Tannin = new Property(21, String.class, "tannin", false, "TANNIN");
        public final static Property Merchant_id = new Property(22, Long.class, "merchant_id", false, "MERCHANT_ID");
    }

    /**
     * Each converted field has its own converter instance for the life of the DAO. A column must
     * use the same converter in bindValues and in both readEntity methods, so that reading parses
     * the text that writing produced.
     */
    private final app.db.converters.LongListConverter wine_style_idsConverter = new app.db.converters.LongListConverter();
    private final app.db.converters.LongListConverter region_idsConverter = new app.db.converters.LongListConverter();
    private final app.db.converters.LongListConverter bottle_size_idsConverter = new app.db.converters.LongListConverter();
    private final app.db.converters.WineTypeListConverter wine_typesConverter = new app.db.converters.WineTypeListConverter();
    /**
     * country_codes goes through StringListParser, which is called with the same
     * convertToDatabaseValue and convertToEntityProperty pair as the other converters.
     */
    private final app.db.converters.StringListParser country_codesConverter = new app.db.converters.StringListParser();
    private final app.db.converters.LongListConverter grape_idsConverter = new app.db.converters.LongListConverter();
    private final app.db.converters.LongListConverter food_pairing_idsConverter = new app.db.converters.LongListConverter();
    private final app.db.converters.IntegerListConverter wine_yearsConverter = new app.db.converters.IntegerListConverter();
    /**
     * Each PairF field uses its own PairFConverter in the same write and read pattern as the list
     * converters.
     */
    private final app.db.converters.PairFConverter acidityConverter = new app.db.converters.PairFConverter();
    private final app.db.converters.PairFConverter intensityConverter = new app.db.converters.PairFConverter();
    private final app.db.converters.PairFConverter fizzinessConverter = new app.db.converters.PairFConverter();
    private final app.db.converters.PairFConverter sweetnessConverter = new app.db.converters.PairFConverter();
    private final app.db.converters.PairFConverter tanninConverter = new app.db.converters.PairFConverter();
    /**
     * Passed to each attached entity. It is null when the one-argument constructor is used, and
     * attached entities then keep myDao null.
     */
    private DaoSession daoSession;

    public GarvoDexSearchDao(DaoConfig config) {
        // With no session, entities attached by this DAO cannot use their delete, refresh or
        // update methods.
        super(config);
    }

    public GarvoDexSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass the session to loaded and inserted entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when none is
        // bound. Lists and PairF values are TEXT, Dates and Booleans are INTEGER, and Floats are
        // REAL. The trailing numbers are the cursor offsets that readEntity uses.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0
                "\"CREATED_AT\" INTEGER," + // 1
                "\"WINE_STYLE_IDS\" TEXT," + // 2
                "\"REGION_IDS\" TEXT," + // 3
                "\"BOTTLE_SIZE_IDS\" TEXT," + // 4
                "\"WINE_TYPES\" TEXT," + // 5
                "\"COUNTRY_CODES\" TEXT," + // 6
                "\"GRAPE_IDS\" TEXT," + // 7
                "\"FOOD_PAIRING_IDS\" TEXT," + // 8
                "\"WINE_YEARS\" TEXT," + // 9
                "\"AVERAGE_RATING\" REAL," + // 10
                "\"WSA\" INTEGER," + // 11
                "\"WSA_YEAR\" INTEGER," + // 12
                "\"NATURAL\" INTEGER," + // 13
                "\"PRICE_RANGE_MINIMUM\" REAL," + // 14
                "\"PRICE_RANGE_MAXIMUM\" REAL," + // 15
                "\"CURRENCY\" TEXT," + // 16
                "\"ACIDITY\" TEXT," + // 17
                "\"INTENSITY\" TEXT," + // 18
                "\"FIZZINESS\" TEXT," + // 19
                "\"SWEETNESS\" TEXT," + // 20
                "\"TANNIN\" TEXT," + // 21
                "\"MERCHANT_ID\" INTEGER);"); // 22
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GarvoDexSearch entity) {
        // Wraps the Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GarvoDexSearch entity) {
        // Clearing first matters because a statement may be reused for several entities. A null
        // field skips its bind, and without the clear it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the column offset plus one: ID at offset 0 binds at 1, and
            // MERCHANT_ID at offset 22 binds at 23.
            stmt.bindLong(1, id);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds; a Date whose getTime is 1500 is written as 1500 and
            // read back as new Date(1500).
            stmt.bindLong(2, created_at.getTime());
        }

        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            // The converter's text format is the only link between this bind and the matching
            // convertToEntityProperty call in readEntity.
            stmt.bindString(3, wine_style_idsConverter.convertToDatabaseValue(wine_style_ids));
        }

        ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(4, region_idsConverter.convertToDatabaseValue(region_ids));
        }

        ArrayList<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(5, bottle_size_idsConverter.convertToDatabaseValue(bottle_size_ids));
        }

        ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            // Wine types are serialized by WineTypeListConverter and need its
            // convertToEntityProperty to read them back.
            stmt.bindString(6, wine_typesConverter.convertToDatabaseValue(wine_types));
        }

        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(7, country_codesConverter.convertToDatabaseValue(country_codes));
        }

        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(8, grape_idsConverter.convertToDatabaseValue(grape_ids));
        }

        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(9, food_pairing_idsConverter.convertToDatabaseValue(food_pairing_ids));
        }

        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            // The year list is converted by IntegerListConverter, so its elements come back as
            // Integer rather than Long.
            stmt.bindString(10, wine_yearsConverter.convertToDatabaseValue(wine_years));
        }

        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            // The Float widens to double for binding, and readEntity narrows it back with
            // getFloat, so a value such as 4.5f round-trips unchanged.
            stmt.bindDouble(11, average_rating);
        }

        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            // true binds as 1 and false as 0; readEntity maps any nonzero short back to true.
            stmt.bindLong(12, wsa ? 1L: 0L);
        }

        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            // The Integer is unboxed and widened to long for binding, and read back with getInt.
            stmt.bindLong(13, wsa_year);
        }

        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(14, natural ? 1L: 0L);
        }

        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(15, price_range_minimum);
        }

        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(16, price_range_maximum);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            // Currency is stored as-is with no converter.
            stmt.bindString(17, currency);
        }

        com.soltator.models.PairF acidity = entity.getAcidity();
        if (acidity != null) {
            // Each taste value is bound at its offset plus one, from 18 for acidity through 22 for
            // tannin.
            stmt.bindString(18, acidityConverter.convertToDatabaseValue(acidity));
        }

        com.soltator.models.PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(19, intensityConverter.convertToDatabaseValue(intensity));
        }

        com.soltator.models.PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(20, fizzinessConverter.convertToDatabaseValue(fizziness));
        }

        com.soltator.models.PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(21, sweetnessConverter.convertToDatabaseValue(sweetness));
        }

        com.soltator.models.PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(22, tanninConverter.convertToDatabaseValue(tannin));
        }

        Long merchant_id = entity.getMerchant_id();
        if (merchant_id != null) {
            // Last column, offset 22, so it binds at index 23.
            stmt.bindLong(23, merchant_id);
        }
    }

    @Override
    protected final void attachEntity(GarvoDexSearch entity) {
        // Runs the base hook first, then gives the entity this DAO's session so that its delete,
        // refresh and update methods can reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id. The offset lets this entity's columns start partway through a cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GarvoDexSearch readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the full constructor. Each column is checked with isNull first,
        // so an SQL NULL becomes a Java null instead of 0, false or a converter call on null. With
        // offset 5, for example, ID is read from column 5 and MERCHANT_ID from column 27.
        GarvoDexSearch entity = new GarvoDexSearch(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), //
            cursor.isNull(offset + 2) ? null : wine_style_idsConverter.convertToEntityProperty(cursor.getString(offset + 2)), //
            cursor.isNull(offset + 3) ? null : region_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)), //
            cursor.isNull(offset + 4) ? null : bottle_size_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)), //
            cursor.isNull(offset + 5) ? null : wine_typesConverter.convertToEntityProperty(cursor.getString(offset + 5)), //
            cursor.isNull(offset + 6) ? null : country_codesConverter.convertToEntityProperty(cursor.getString(offset + 6)), //
            cursor.isNull(offset + 7) ? null : grape_idsConverter.convertToEntityProperty(cursor.getString(offset + 7)), //
            cursor.isNull(offset + 8) ? null : food_pairing_idsConverter.convertToEntityProperty(cursor.getString(offset + 8)), //
            cursor.isNull(offset + 9) ? null : wine_yearsConverter.convertToEntityProperty(cursor.getString(offset + 9)), //
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), //
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, //
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), //
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, //
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), //
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), //
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), //
            cursor.isNull(offset + 17) ? null : acidityConverter.convertToEntityProperty(cursor.getString(offset + 17)), //
            cursor.isNull(offset + 18) ? null : intensityConverter.convertToEntityProperty(cursor.getString(offset + 18)), //
            cursor.isNull(offset + 19) ? null : fizzinessConverter.convertToEntityProperty(cursor.getString(offset + 19)), //
            cursor.isNull(offset + 20) ? null : sweetnessConverter.convertToEntityProperty(cursor.getString(offset + 20)), //
            cursor.isNull(offset + 21) ? null : tanninConverter.convertToEntityProperty(cursor.getString(offset + 21)), //
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // The entity returned here is not yet attached, so its myDao is still null.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GarvoDexSearch entity, int offset) {
        // Fills an existing instance in place, as refresh needs, using the same offsets and
        // conversions as the constructor-based readEntity; a NULL column sets that field back to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setWine_style_ids(cursor.isNull(offset + 2) ? null : wine_style_idsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setRegion_ids(cursor.isNull(offset + 3) ? null : region_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setBottle_size_ids(cursor.isNull(offset + 4) ? null : bottle_size_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setWine_types(cursor.isNull(offset + 5) ? null : wine_typesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCountry_codes(cursor.isNull(offset + 6) ? null : country_codesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setGrape_ids(cursor.isNull(offset + 7) ? null : grape_idsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setFood_pairing_ids(cursor.isNull(offset + 8) ? null : food_pairing_idsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setWine_years(cursor.isNull(offset + 9) ? null : wine_yearsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setAverage_rating(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setWsa(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setWsa_year(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNatural(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setPrice_range_minimum(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setPrice_range_maximum(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setCurrency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAcidity(cursor.isNull(offset + 17) ? null : acidityConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setIntensity(cursor.isNull(offset + 18) ? null : intensityConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setFizziness(cursor.isNull(offset + 19) ? null : fizzinessConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setSweetness(cursor.isNull(offset + 20) ? null : sweetnessConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setTannin(cursor.isNull(offset + 21) ? null : tanninConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setMerchant_id(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(GarvoDexSearch entity, long rowId) {
        // rowId is the SQLite row id of the inserted row. Because ID is INTEGER PRIMARY KEY, this
        // is the stored ID, so writing it back keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GarvoDexSearch entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GarvoDexSearch entity) {
        // A null id means the entity has not been inserted or loaded with a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity type as one that can be updated.
        return true;
    }
}
