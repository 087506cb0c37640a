/*
 * Holds one price row: an amount, a currency text, a bottle quantity and two foreign-key ids, with
 * the location id also reachable as a lazily loaded Place. PriceDao creates and fills instances
 * and calls __setDaoSession when it attaches them. getLocal_location loads through that session,
 * and delete, refresh and update forward to its DAO; until a session is set, all four throw
 * DaoException. The setter derives locationId from the Place, and the getter reloads whenever
 * locationId no longer matches the key it last resolved.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "PRICE". */
public class Price implements java.io.Serializable {

    private Long id;
    private Float amount;
    private String currency;
    private Integer bottle_quantity;
    private Long locationId;
    private Long bottle_type_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDao myDao;

    /**
     * Cached target of locationId; it is only treated as current while local_location__resolvedKey
     * equals locationId.
     */
    private Place local_location;
    /**
     * Key the cached Place was loaded for. Null means nothing is resolved yet, so a null
     * locationId is reloaded on every getter call.
     */
    private transient Long local_location__resolvedKey;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    public Price(Long id, Float amount, String currency, Integer bottle_quantity, Long locationId, Long bottle_type_id) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.bottle_quantity = bottle_quantity;
        this.locationId = locationId;
        this.bottle_type_id = bottle_type_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state for
        // delete, refresh and update.
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(Integer bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(Long bottle_type_id) {
        this.bottle_type_id = bottle_type_id;
    }

    /** To-one relationship, resolved on first access. */
    public Place getLocal_location() {
        Long __key = this.locationId;
        // Reload when nothing is cached or locationId changed since the last load. For example,
        // after a load for 5, setLocationId(7) makes the next call load again.
        if (local_location__resolvedKey == null || !local_location__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            // The load runs outside the lock. Only storing the Place together with the key it came
            // from is synchronized, on the same lock setLocal_location takes.
            Place local_locationNew = targetDao.load(__key);
            synchronized (this) {
                local_location = local_locationNew;
                local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // The foreign key comes from the Place's local id, and passing null clears both
            // fields. For a non-null Place, marking its key resolved lets the next
            // getLocal_location return it without a load.
            locationId = local_location == null ? null : local_location.getLocal_id();
            local_location__resolvedKey = locationId;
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
