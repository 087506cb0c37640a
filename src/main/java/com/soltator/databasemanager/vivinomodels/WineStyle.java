/*
 * A wine style record that is persisted through greenDAO, holding descriptive columns plus links
 * to a region, a background image and several lists of related records. Related objects are not
 * stored eagerly: each relationship getter loads through the attached DaoSession on first use and
 * caches the result in a field. To-one links are reloaded whenever their foreign-key field no
 * longer matches the key they were last resolved for. To-many lists stay cached until their reset
 * method clears them. __setDaoSession must be called before any relationship getter, delete,
 * refresh or update, otherwise those calls throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class WineStyle implements Serializable {

    /**
     * Primary key, and also the value every to-many getter passes to its query, so the lists
     * belong to whatever id is set when they are first loaded.
     */
    private Long id;

    private String seo_name;

    private String regional_name;

    private String varietal_name;

    private String name;

    private String blurb;

    private String description;

    private Integer body;

    private String body_description;

    private Integer acidity;

    private String acidity_description;

    private String country;

    /**
     * Foreign key to WineImage; setBackgroundImage fills it from the image's getLocation(), so the
     * image is keyed by that string rather than a numeric id.
     */
    private String background_image_id;

    /**
     * Cached to-many list; null means not loaded yet or reset, which getWineStyleFactsList treats
     * as a signal to query.
     */
    private List<WineStyleFacts> wineStyleFactsList;

    /**
     * Holds a WineType value directly, not a numeric key, and takes no part in lazy loading.
     */
    private com.soltator.databasemanager.othermodels.WineType wine_type_id;
    /**
     * The region_id that local_region was last loaded or set for; getLocal_region compares it with
     * region_id to decide whether the cache is stale.
     */
    private transient Long local_region__resolvedKey;

    private List<Food> foodList;
    /**
     * The background_image_id that backgroundImage was last loaded or set for, used the same way
     * as local_region__resolvedKey.
     */
    private transient String backgroundImage__resolvedKey;
    private Region local_region;

    /**
     * Foreign key to Region; calling setRegion_id with a different value makes the next
     * getLocal_region reload, because the resolved key no longer matches.
     */
    private Long region_id;
    private WineImage backgroundImage;

    private List<GrapeToWineStyle> grapeToWineStyleList;

    private List<WineStyle> wineStyleList;

    /**
     * Transient, so after Java deserialization both session fields are null and the entity is
     * detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient WineStyleDao myDao;

    public WineStyle() {
    }

    public WineStyle(Long id) {
        this.id = id;
    }

    /**
     * Sets only column values; relationship objects and the session stay unset and are filled
     * lazily or by __setDaoSession.
     */
    public WineStyle(Long id, String seo_name, String regional_name, String varietal_name, String name, String blurb, String description, Integer body, String body_description, Integer acidity, String acidity_description, String country, String background_image_id, com.soltator.databasemanager.othermodels.WineType wine_type_id, Long region_id) {
        this.id = id;
        this.seo_name = seo_name;
        this.regional_name = regional_name;
        this.varietal_name = varietal_name;
        this.name = name;
        this.blurb = blurb;
        this.description = description;
        this.body = body;
        this.body_description = body_description;
        this.acidity = acidity;
        this.acidity_description = acidity_description;
        this.country = country;
        this.background_image_id = background_image_id;
        this.wine_type_id = wine_type_id;
        this.region_id = region_id;
    }

    /**
     * Attaches this entity to a DAO session, or detaches it when the session is null.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which is what makes delete, refresh and update throw
        // on a detached entity.
        myDao = daoSession != null ? daoSession.getWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
         this.name = name;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
         this.description = description;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
         this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
         this.body_description = body_description;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
         this.acidity = acidity;
    }

    public String getAcidity_description() {
        return acidity_description;
    }

    public void setAcidity_description(String acidity_description) {
         this.acidity_description = acidity_description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
         this.country = country;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
         this.background_image_id = background_image_id;
    }

    public com.soltator.databasemanager.othermodels.WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(com.soltator.databasemanager.othermodels.WineType wine_type_id) {
         this.wine_type_id = wine_type_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // The key is read once into a local, so the load and the recorded resolved key use the
        // same value even if region_id changes meanwhile.
        Long __key = this.region_id;
        // Reloads when nothing has been resolved or the key changed, e.g. resolved for 5 but
        // region_id now 7; a null key never counts as resolved, so each call with a null region_id
        // goes back to the DAO.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only storing the object together with its key is
            // synchronized, so readers never see a region paired with the wrong key.
            Region local_regionNew = daoSession.getRegionDao().load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // Derives the foreign key from the given region and marks it resolved, so the next
            // getLocal_region returns this object without a query; passing null clears both.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
         this.region_id = region_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same staleness test as getLocal_region but with string keys, compared by equals.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImage backgroundImageNew = daoSession.getWineImageDao().load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // The foreign key is taken from the image's location, keeping background_image_id and
            // the cached image in step.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Food> getFoodList() {
        if (foodList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries outside the lock, then re-checks inside it, so if two threads load at once
            // the list stored first wins and both return it.
            List<Food> foodListNew = daoSession.getFoodDao()._queryWineStyle_FoodList(id);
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
        // Only drops the cache; the next getFoodList call queries again with the current id.
        foodList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<GrapeToWineStyle> getGrapeToWineStyleList() {
        if (grapeToWineStyleList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded through the GrapeToWineStyle DAO using this style's id, with the same
            // double-checked caching as getFoodList.
            List<GrapeToWineStyle> grapeToWineStyleListNew = daoSession.getGrapeToWineStyleDao()._queryWineStyle_GrapeToWineStyleList(id);
            synchronized (this) {
                if (grapeToWineStyleList == null) {
                    grapeToWineStyleList = grapeToWineStyleListNew;
                }
            }
        }
        return grapeToWineStyleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToWineStyleList() {
        grapeToWineStyleList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<WineStyle> getWineStyleList() {
        if (wineStyleList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried through this entity's own DAO, so the list holds other WineStyle rows
            // related to this one by id.
            List<WineStyle> wineStyleListNew = daoSession.getWineStyleDao()._queryWineStyle_WineStyleList(id);
            synchronized (this) {
                if (wineStyleList == null) {
                    wineStyleList = wineStyleListNew;
                }
            }
        }
        return wineStyleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineStyleList() {
        // Clears the cached self-referencing list so it is requeried on next access.
        wineStyleList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<WineStyleFacts> getWineStyleFactsList() {
        if (wineStyleFactsList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses the WineStyleFacts DAO keyed by this id, cached until resetWineStyleFactsList.
            List<WineStyleFacts> wineStyleFactsListNew = daoSession.getWineStyleFactsDao()._queryWineStyle_WineStyleFactsList(id);
            synchronized (this) {
                if (wineStyleFactsList == null) {
                    wineStyleFactsList = wineStyleFactsListNew;
                }
            }
        }
        return wineStyleFactsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineStyleFactsList() {
        wineStyleFactsList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession; both are set together in __setDaoSession, so either
        // shows whether the entity is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's column values through its DAO; cached relationship fields are not
        // cleared here.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column values back through the DAO; changes only in cached related
        // objects are not written by this call.
        myDao.update(this);
    }

}
