/*
 * Holds one winery row as a greenDAO entity whose persisted fields match the columns WineryDao
 * binds and reads. WineryDao.attachEntity hands it the DaoSession through __setDaoSession, and
 * from then on the relation getters and delete/refresh/update can reach the database. Each to-one
 * relation (region, image, background image) caches the loaded object with the key it was loaded
 * for, and reloads when the foreign-key field no longer equals that key. Calling any of these
 * before a session is attached, or after passing null to __setDaoSession, throws DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "WINERY". */
public class Winery implements java.io.Serializable {

    /**
     * Primary key, null until the row is inserted; WineryDao.updateKeyAfterInsert then sets it to
     * the new row id.
     */
    private Long id;
    private String name;
    private String seo_name;
    /**
     * Foreign key that getLocal_region loads by; changing it with setRegion_id makes the next
     * getLocal_region load again, because the cached key no longer matches.
     */
    private Long region_id;
    /**
     * Key of the related WineImage, which is the image's location string (setWineImage copies
     * getLocation()).
     */
    private String image_id;
    private String background_image_id;
    private String twitter;
    /**
     * Stored as TEXT through toString and rebuilt with Uri.parse when WineryDao reads the row.
     */
    private Uri backgroundVideo;
    private String status;
    /** How far the winery's wines are reviewed, as the backend sends it. */
    private com.soltator.databasemanager.othermodels.WineryReviewStatus review_status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineryDao myDao;

    /**
     * Cached Region; valid only while local_region__resolvedKey equals region_id.
     */
    private Region local_region;
    /**
     * The region_id that local_region was last loaded or set for; null means nothing is resolved
     * yet.
     */
    private transient Long local_region__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    public Winery() {
    }

    public Winery(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column offsets 0 to 8 that WineryDao.readEntity reads.
     */
    public Winery(Long id, String name, String seo_name, Long region_id, String image_id, String background_image_id, String twitter, Uri backgroundVideo, String status) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.region_id = region_id;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
        this.twitter = twitter;
        this.backgroundVideo = backgroundVideo;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session, so a null session also detaches the delete, refresh and
        // update calls.
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public Uri getBackgroundVideo() {
        return backgroundVideo;
    }

    public void setBackgroundVideo(Uri backgroundVideo) {
        this.backgroundVideo = backgroundVideo;
    }

    public com.soltator.databasemanager.othermodels.WineryReviewStatus getReview_status() {
        return review_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // The key is read once so that the comparison, the load and the cached key all use the
        // same value.
        Long __key = this.region_id;
        // Loads when nothing is resolved or the key changed. Example: the region is resolved for
        // region_id 5, then setRegion_id(7) is called; 5 no longer equals 7, so Region 7 is
        // loaded. While region_id is null, the resolved key stays null, so every call goes through
        // the load again.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock; only the two cache fields are written together under
            // it.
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
            // Keeps the foreign key and the cache in step, so the next get returns this object
            // without a load; a null region also clears region_id.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Same caching rule as getLocal_region, compared on the image location string.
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
            // image_id becomes the image's location, the key getWineImage loads by.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same caching rule as getWineImage, but keyed by background_image_id.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // background_image_id becomes the image's location, so getBackgroundImage returns this
            // object without a load.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until WineryDao attaches this entity, or after __setDaoSession(null).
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
