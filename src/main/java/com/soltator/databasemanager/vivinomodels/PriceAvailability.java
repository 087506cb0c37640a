/*
 * Represents one price-availability row. Its currency is kept as a code string but handed out as
 * java.util.Currency, and it has two to-one links, a market price and a median, each loaded on
 * demand through the attached DaoSession. PriceAvailabilityDao creates instances and attaches
 * them, which sets daoSession and myDao through __setDaoSession; without that, the relation
 * getters and delete, refresh and update throw DaoException. Each relation caches the loaded
 * object together with the foreign key it was loaded for, and reloads only when that key field has
 * changed since.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "PRICE_AVAILABILITY". */
public class PriceAvailability implements java.io.Serializable {

    private Long id;
    private String currency;
    private Long market_price_id;
    private Long median_id;
    private Long vintageId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    /**
     * Cached MarketPrice for market_price_id; it is treated as current only while
     * marketPrice__resolvedKey equals that id.
     */
    private MarketPrice marketPrice;
    private transient Long marketPrice__resolvedKey;

    /**
     * Cached Median for median_id, kept under the same rule with median__resolvedKey.
     */
    private Median median;
    private transient Long median__resolvedKey;

    public PriceAvailability() {
    }

    public PriceAvailability(Long id) {
        this.id = id;
    }

    public PriceAvailability(Long id, String currency, Long market_price_id, Long median_id, Long vintageId) {
        this.id = id;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
        this.vintageId = vintageId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Currency getCurrency() {
        // The stored code is converted on every call. Currency.getInstance throws
        // IllegalArgumentException for a string that is not a known ISO 4217 code, and
        // PriceAvailabilityDao.bindValues reads through this getter, so such a value also fails
        // when saved.
        return currency != null ? java.util.Currency.getInstance(currency) : null;
    }

    /**
     * Takes the raw code string, so the setter and getter types differ; to set from a Currency,
     * pass its getCurrencyCode().
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    /** To-one relationship, resolved on first access. */
    public MarketPrice getMarketPrice() {
        Long __key = this.market_price_id;
        // A null resolved key forces a load, so with market_price_id null the lookup runs on every
        // call; otherwise it is skipped while the id is unchanged.
        if (marketPrice__resolvedKey == null || !marketPrice__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarketPriceDao targetDao = daoSession.getMarketPriceDao();
            // The load runs before the lock is taken. The object and its key are then stored
            // together under the same lock setMarketPrice uses.
            MarketPrice marketPriceNew = targetDao.load(__key);
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            // The id is taken from the MarketPrice itself, so setting an object also rewrites
            // market_price_id; passing null clears both.
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Median getMedian() {
        Long __key = this.median_id;
        // Same rule as getMarketPrice: reload when nothing is resolved or median_id differs from
        // the key last loaded.
        if (median__resolvedKey == null || !median__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedianDao targetDao = daoSession.getMedianDao();
            Median medianNew = targetDao.load(__key);
            synchronized (this) {
                median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return median;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMedian(Median median) {
        synchronized (this) {
            this.median = median;
            // Keeps median_id and the cached Median in step. A later setMedian_id with another
            // value makes getMedian load again.
            median_id = median == null ? null : median.getId();
            median__resolvedKey = median_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
