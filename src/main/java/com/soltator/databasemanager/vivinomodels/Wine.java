/*
 * Holds one row of the WINE table and lazily loads the rows it points to through the DaoSession
 * that its DAO attaches. Each to-one getter compares the current foreign key with the key it last
 * resolved and reloads from the target DAO only when they differ, storing the result and key
 * together under the object's lock. The to-many getters query the matching child rows once and
 * keep the list until a reset method clears it. The relation getters and delete, refresh and
 * update all need an attached session and throw DaoException without one.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "WINE". */
public class Wine implements java.io.Serializable {

    private Long id;
    private String name;
    /**
     * Unlike the other _id fields this holds a WineType object from another package, not a numeric
     * key, and no relation getter below uses it.
     */
    private com.soltator.databasemanager.othermodels.WineType type_id;
    private Long winery_id;
    private Long region_id;
    private Long style_id;
    /**
     * A String key, not a Long: getWineImage loads WineImage by it and setWineImage fills it from
     * the image's getLocation().
     */
    private String image_id;
    private Boolean non_vintage;
    private Long sweetness_id;
    private Integer vintage_type;
    private Long ranking_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    /**
     * The paired __resolvedKey field records which winery_id the cached local_winery was loaded
     * for; it is transient, so after deserialization it is null and the next getter call reloads.
     */
    private Winery local_winery;
    private transient Long local_winery__resolvedKey;

    private Region local_region;
    private transient Long local_region__resolvedKey;

    private WineStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private WineStyle wineStyle;
    private transient Long wineStyle__resolvedKey;

    private LightWinery lightWinery;
    private transient Long lightWinery__resolvedKey;

    private WineRanking wineRanking;
    private transient Long wineRanking__resolvedKey;

    /**
     * Stays null until getVintageList first runs and again after resetVintageList; null here means
     * not yet queried, not an empty result.
     */
    private List<Vintage> vintageList;

    private List<Grape> grapeList;

    private List<Food> foodList;

    public Wine() {
    }

    public Wine(Long id) {
        this.id = id;
    }

    /**
     * Fills only the column fields; relation caches start empty and load on first access once a
     * session is attached.
     */
    public Wine(Long id, String name, com.soltator.databasemanager.othermodels.WineType type_id, Long winery_id, Long region_id, Long style_id, String image_id, Boolean non_vintage, Long sweetness_id, Integer vintage_type, Long ranking_id) {
        this.id = id;
        this.name = name;
        this.type_id = type_id;
        this.winery_id = winery_id;
        this.region_id = region_id;
        this.style_id = style_id;
        this.image_id = image_id;
        this.non_vintage = non_vintage;
        this.sweetness_id = sweetness_id;
        this.vintage_type = vintage_type;
        this.ranking_id = ranking_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getWineDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public com.soltator.databasemanager.othermodels.WineType getType_id() {
        return type_id;
    }

    public void setType_id(com.soltator.databasemanager.othermodels.WineType type_id) {
        this.type_id = type_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    public Long getSweetness_id() {
        return sweetness_id;
    }

    public void setSweetness_id(Long sweetness_id) {
        this.sweetness_id = sweetness_id;
    }

    public Integer getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(Integer vintage_type) {
        this.vintage_type = vintage_type;
    }

    public Long getRanking_id() {
        return ranking_id;
    }

    public void setRanking_id(Long ranking_id) {
        this.ranking_id = ranking_id;
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        // Reload happens when nothing has been resolved yet or the key changed: if winery_id moves
        // from 3 to 5 the stored key 3 no longer equals 5, so winery 5 is loaded, while a second
        // call with 5 returns the cached object.
        if (local_winery__resolvedKey == null || !local_winery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            // The load runs outside the lock, and only the assignment below is synchronized, so
            // the cached object and its key are always updated as a pair.
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
                local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            // Setting the relation also rewrites the foreign key and marks it resolved, so a
            // following getLocal_winery returns this object without a load.
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // A null region_id leaves the resolved key null, so this branch runs again on every call
        // rather than caching the empty result.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStatistics getLocal_statistics() {
        // WineStatistics is looked up by this wine's own id rather than by a separate foreign key
        // field.
        Long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStatisticsDao targetDao = daoSession.getWineStatisticsDao();
            WineStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(WineStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            id = local_statistics == null ? null : local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // String keys are compared with equals, so a different String object holding the same
        // characters as the last resolved key still counts as a cache hit.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        Long __key = this.style_id;
        // Same resolve-and-cache pattern as the other to-one getters, keyed by style_id against
        // WineStyleDao.
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            // Setting a WineStyle sets style_id from its id, and a null style clears both, so the
            // key and the cached object stay consistent.
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LightWinery getLightWinery() {
        // LightWinery is looked up by this wine's own id, not by winery_id, so it can differ from
        // getLocal_winery.
        Long __key = this.id;
        if (lightWinery__resolvedKey == null || !lightWinery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
                lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLightWinery(LightWinery lightWinery) {
        synchronized (this) {
            this.lightWinery = lightWinery;
            id = lightWinery == null ? null : lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineRanking getWineRanking() {
        // The key is ranking_id, so changing it through setRanking_id makes the next call load a
        // different WineRanking.
        Long __key = this.ranking_id;
        if (wineRanking__resolvedKey == null || !wineRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineRankingDao targetDao = daoSession.getWineRankingDao();
            WineRanking wineRankingNew = targetDao.load(__key);
            synchronized (this) {
                wineRanking = wineRankingNew;
                wineRanking__resolvedKey = __key;
            }
        }
        return wineRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineRanking(WineRanking wineRanking) {
        synchronized (this) {
            this.wineRanking = wineRanking;
            ranking_id = wineRanking == null ? null : wineRanking.getId();
            wineRanking__resolvedKey = ranking_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Vintage> getVintageList() {
        if (vintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // Vintages are queried by this wine's id; the list is read-only in effect, since edits
            // to it are never written back.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                // The second null check inside the lock keeps the first stored list if two threads
                // queried at once, so every caller gets the same instance.
                if (vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        // Only the cached list is dropped; the rows are untouched, and the next getVintageList
        // queries again.
        vintageList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Grapes are found by this wine's id in the same single-query, cache-until-reset way
            // as the vintage list.
            List<Grape> grapeListNew = targetDao._queryWine_GrapeList(id);
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Food> getFoodList() {
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            // Food rows matching this wine's id are queried once and kept until resetFoodList
            // clears the cache.
            List<Food> foodListNew = targetDao._queryWine_FoodList(id);
            synchronized (this) {
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        // Synchronized, like the assignment in getFoodList, so a reset is not lost against a
        // concurrent first load.
        foodList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new and never loaded or
        // inserted through its DAO fails here.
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
