/*
 * Holds one row of the COUNTRY table and, once CountryDao has attached it to a DaoSession, loads
 * the Region named by largest_region_id on demand. getLargestRegion caches the loaded Region
 * together with the key it was loaded for and reloads whenever largest_region_id no longer matches
 * that key, while setLargestRegion changes the object, the id and the key together. delete,
 * refresh and update forward to the CountryDao taken from the session and throw DaoException while
 * the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "COUNTRY". */
public class Country implements java.io.Serializable {

    private Long id;
    private String code;
    private String name;
    private String seo_name;
    private Integer regions_count;
    private Integer wines_count;
    /**
     * Foreign key behind largestRegion; read and written through getRegion_id and setRegion_id,
     * and also set by setLargestRegion.
     */
    private Long largest_region_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryDao myDao;

    private Region largestRegion;
    /**
     * The largest_region_id value that largestRegion was loaded for; while it is null
     * getLargestRegion always goes to the database. Being transient, it is null after
     * deserialization, and since daoSession is also transient, getLargestRegion then throws
     * DaoException until the entity is attached again.
     */
    private transient Long largestRegion__resolvedKey;

    public Country() {
    }

    public Country(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the COUNTRY column order, matching how CountryDao.readEntity calls it;
     * largestRegion is left unresolved.
     */
    public Country(Long id, String code, String name, String seo_name, Integer regions_count, Integer wines_count, Long largest_region_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.seo_name = seo_name;
        this.regions_count = regions_count;
        this.wines_count = wines_count;
        this.largest_region_id = largest_region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for delete, refresh and
        // update.
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Integer getRegions_count() {
        return regions_count;
    }

    public void setRegions_count(Integer regions_count) {
        this.regions_count = regions_count;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Long getRegion_id() {
        return largest_region_id;
    }

    /**
     * Changing only the id does not touch largestRegion; the next getLargestRegion sees that the
     * id differs from largestRegion__resolvedKey and loads the new region.
     */
    public void setRegion_id(Long largest_region_id) {
        this.largest_region_id = largest_region_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLargestRegion() {
        Long __key = this.largest_region_id;
        // Example: after loading for id 5, setRegion_id(7) makes 7 differ from the resolved key 5,
        // so the region is reloaded; a null largest_region_id keeps the resolved key null and
        // repeats the lookup on every call.
        if (largestRegion__resolvedKey == null || !largestRegion__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock, so two threads may both load; the synchronized block
            // only keeps largestRegion and its resolved key consistent with each other.
            Region largestRegionNew = targetDao.load(__key);
            synchronized (this) {
                largestRegion = largestRegionNew;
                largestRegion__resolvedKey = __key;
            }
        }
        return largestRegion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLargestRegion(Region largestRegion) {
        synchronized (this) {
            this.largestRegion = largestRegion;
            // Passing null clears both the region and the id; otherwise the id is copied from the
            // region, so a region whose id is still null also leaves largest_region_id null.
            largest_region_id = largestRegion == null ? null : largestRegion.getId();
            // Recording the key marks the given region as resolved, so when its id is non-null,
            // getLargestRegion returns it without a database load or a session.
            largestRegion__resolvedKey = largest_region_id;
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
