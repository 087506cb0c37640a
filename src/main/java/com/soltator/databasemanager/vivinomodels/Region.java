/*
 * Holds one REGION row and, once given a DaoSession, can delete, refresh or update itself through
 * RegionDao and lazily load the WineImage named by its image_id. The relation is cached together
 * with the key it was loaded for: getWineImage reloads whenever image_id no longer matches that
 * key, and setWineImage writes the object and the key column in one step.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "REGION". */
public class Region implements java.io.Serializable {

    /**
     * Null until the row is inserted or an id is set; RegionDao copies the new row id here after
     * insert.
     */
    private Long id;
    private String name;
    private String country;
    private Long parent_id;
    private Integer sub_regions_count;
    /**
     * Key string for the wineImage relation; changing it directly makes the next getWineImage
     * reload.
     */
    private String image_id;
    private String seo_name;
    private String background_image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegionDao myDao;

    /**
     * Cached related object, valid only while wineImage__resolvedKey equals image_id.
     */
    private WineImage wineImage;
    /**
     * transient, so after Java deserialization it is null and the next getWineImage must reload,
     * which needs a session again.
     */
    private transient String wineImage__resolvedKey;

    public Region() {
    }

    public Region(Long id) {
        this.id = id;
    }

    public Region(Long id, String name, String country, Long parent_id, Integer sub_regions_count, String image_id, String seo_name, String background_image_id) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.parent_id = parent_id;
        this.sub_regions_count = sub_regions_count;
        this.image_id = image_id;
        this.seo_name = seo_name;
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getRegionDao() : null;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getSub_regions_count() {
        return sub_regions_count;
    }

    public void setSub_regions_count(Integer sub_regions_count) {
        this.sub_regions_count = sub_regions_count;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Example: after a load with image_id "a", changing image_id to "b" makes the keys differ
        // and triggers a new load; while image_id is null the resolved key stays null and the
        // lookup repeats on every call.
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // The load runs outside the lock; the lock only keeps the object and its key from
            // being seen half-updated.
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
            // image_id takes the image's getLocation() value, and a null image clears it, so the
            // stored column and the cached object stay in step.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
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
