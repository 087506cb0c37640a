/*
 * Holds one row of the WINE_EXPLORER_SEARCH table as a Serializable object made up of nullable
 * search filter values: id lists, country codes, wine types and years, rating, price bounds,
 * currency, PairF taste values and a merchant id. GarvoDexSearchDao builds instances through the
 * full constructor, or refills them through the setters, when reading a cursor. It reads the
 * fields back through the getters when binding an insert or update. When the DAO attaches an
 * instance, __setDaoSession caches the session's GarvoDexSearchDao in myDao, and delete, refresh
 * and update all throw DaoException until that has happened.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

import com.soltator.models.PairF;

/** Entity mapped to table "WINE_EXPLORER_SEARCH". */
public class GarvoDexSearch implements java.io.Serializable {

    /**
     * Null until the row is inserted; GarvoDexSearchDao.updateKeyAfterInsert then sets it to the
     * SQLite row id. While it is null, the DAO's hasKey returns false.
     */
    private Long id;
    /**
     * The DAO stores this as milliseconds from getTime in an INTEGER column, so it round-trips to
     * millisecond precision.
     */
    private Date created_at;
    /**
     * Each list field holds the exact ArrayList given to the constructor or setter, and its getter
     * returns that same instance. Changing the list changes this entity, but the stored TEXT
     * column only changes when the entity is written again.
     */
    private ArrayList<Long> wine_style_ids;
    private ArrayList<Long> region_ids;
    private ArrayList<Long> bottle_size_ids;
    private ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types;
    private ArrayList<String> country_codes;
    private ArrayList<Long> grape_ids;
    private ArrayList<Long> food_pairing_ids;
    private ArrayList<Integer> wine_years;
    /**
     * Written to a REAL column with bindDouble and read back with getFloat.
     */
    private Float average_rating;
    /**
     * Stored as INTEGER 1 or 0, and any nonzero value reads back as true. Null stays null, so
     * true, false and unset remain distinct.
     */
    private Boolean wsa;
    private Integer wsa_year;
    /**
     * Uses the same 1/0 storage as wsa.
     */
    private Boolean natural;
    /**
     * Lower price bound; it and price_range_maximum are separate nullable REAL columns that the
     * DAO writes independently.
     */
    private Float price_range_minimum;
    private Float price_range_maximum;
    private String currency;
    /**
     * Each of the five PairF fields is stored as TEXT through its own PairFConverter instance in
     * the DAO.
     */
    private PairF acidity;
    private PairF intensity;
    private PairF fizziness;
    private PairF sweetness;
    private PairF tannin;
    /**
     * A plain INTEGER column; the table declares no foreign key for it.
     */
    private Long merchant_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GarvoDexSearchDao myDao;

    /**
     * Every field starts as null, so writing this instance stores NULL in each column and SQLite
     * assigns the id.
     */
    public GarvoDexSearch() {
    }

    /**
     * Only the key is set; all other fields stay null.
     */
    public GarvoDexSearch(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches columns 0 to 22, which GarvoDexSearchDao.readEntity passes in
     * that order straight from the cursor, so reordering parameters here must be mirrored there.
     */
    public GarvoDexSearch(Long id, Date created_at, ArrayList<Long> wine_style_ids, ArrayList<Long> region_ids, ArrayList<Long> bottle_size_ids, ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types, ArrayList<String> country_codes, ArrayList<Long> grape_ids, ArrayList<Long> food_pairing_ids, ArrayList<Integer> wine_years, Float average_rating, Boolean wsa, Integer wsa_year, Boolean natural, Float price_range_minimum, Float price_range_maximum, String currency, PairF acidity, PairF intensity, PairF fizziness, PairF sweetness, PairF tannin, Long merchant_id) {
        this.id = id;
        this.created_at = created_at;
        this.wine_style_ids = wine_style_ids;
        this.region_ids = region_ids;
        this.bottle_size_ids = bottle_size_ids;
        this.wine_types = wine_types;
        this.country_codes = country_codes;
        this.grape_ids = grape_ids;
        this.food_pairing_ids = food_pairing_ids;
        this.wine_years = wine_years;
        this.average_rating = average_rating;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
        this.natural = natural;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.currency = currency;
        this.acidity = acidity;
        this.intensity = intensity;
        this.fizziness = fizziness;
        this.sweetness = sweetness;
        this.tannin = tannin;
        this.merchant_id = merchant_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, refresh and update throw again.
        myDao = daoSession != null ? daoSession.getGarvoDexSearchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    /**
     * Stores the reference without copying it; the DAO converts whatever list is present at the
     * next bind.
     */
    public void setWine_style_ids(ArrayList<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public ArrayList<Long> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(ArrayList<Long> region_ids) {
        this.region_ids = region_ids;
    }

    public ArrayList<Long> getBottle_size_ids() {
        return bottle_size_ids;
    }

    public void setBottle_size_ids(ArrayList<Long> bottle_size_ids) {
        this.bottle_size_ids = bottle_size_ids;
    }

    public ArrayList<com.soltator.databasemanager.othermodels.WineType> getWine_types() {
        return wine_types;
    }

    public void setWine_types(ArrayList<com.soltator.databasemanager.othermodels.WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(ArrayList<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(ArrayList<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public void setWine_years(ArrayList<Integer> wine_years) {
        this.wine_years = wine_years;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public PairF getAcidity() {
        return acidity;
    }

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public PairF getIntensity() {
        return intensity;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public PairF getFizziness() {
        return fizziness;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public PairF getSweetness() {
        return sweetness;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public PairF getTannin() {
        return tannin;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    public Long getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(Long merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is transient and set only by __setDaoSession, so a newly constructed or
        // deserialized instance fails here until the DAO attaches it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row whose key matches this entity's id.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Fails for the same reason as delete when the entity is not attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every column of the row with this id into this same object, so any unsaved field
        // changes are overwritten.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Fails for the same reason as delete when the entity is not attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values, through the DAO's bindValues, to the row with this id.
        myDao.update(this);
    }
}
