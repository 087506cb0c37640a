/*
 * Holds one USER row plus four lazily loaded to-one links: two WineImage rows keyed by image_id
 * and background_image_id, and a UserStatistics and a UserRelationship row both keyed by the
 * user's own id. The DAO layer attaches the entity through __setDaoSession; every relation getter
 * and the delete, refresh and update shortcuts need that session and throw DaoException without
 * it. Each getter caches the loaded object with the key it was loaded for and reloads only when
 * the key field no longer matches. Each relation setter writes the target's key back into the key
 * field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER". */
public class User implements java.io.Serializable {

    /**
     * Primary key and also the lookup key for statistics and relationship, so setting either of
     * those relations rewrites it.
     */
    private Long id;
    private String alias;
    private String image_id;
    private String background_image_id;
    private Address address;
    private UserVisibility visibility;
    /**
     * Primitive, so it reads false until set and cannot hold null, unlike the boxed Integer
     * fields.
     */
    private boolean is_featured;
    private Integer ranking;
    private String bio;
    private Integer purchase_order_count;
    private String website;
    private String language;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Not transient, unlike its resolved-key partner, so a deserialized User keeps this object but
     * has a null resolved key and reloads through the session on the next get.
     */
    private WineImage wineImage;
    /**
     * Key the cached wineImage was loaded for; while null, nothing counts as loaded.
     */
    private transient String wineImage__resolvedKey;

    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    /**
     * Statistics and relationship are both looked up by this user's id.
     */
    private UserStatistics userStatistics;
    private transient Long userStatistics__resolvedKey;

    private UserRelationship userRelationship;
    private transient Long userRelationship__resolvedKey;

    /**
     * Leaves every field at its default and the entity detached.
     */
    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Fills the column fields only; no relation is loaded and no session is set until
     * __setDaoSession is called.
     */
    public User(Long id, String alias, String image_id, String background_image_id, Address address, UserVisibility visibility, boolean is_featured, Integer ranking, String bio, Integer purchase_order_count, String website, String language) {
        this.id = id;
        this.alias = alias;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
        this.address = address;
        this.visibility = visibility;
        this.is_featured = is_featured;
        this.ranking = ranking;
        this.bio = bio;
        this.purchase_order_count = purchase_order_count;
        this.website = website;
        this.language = language;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which the relation getters and delete, refresh
        // and update throw DaoException.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public boolean getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(boolean is_featured) {
        this.is_featured = is_featured;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Reading the key once into a local makes the comparison, the load and the cache update
        // all use the same value.
        String __key = this.image_id;
        // Loads only when nothing is resolved yet or image_id differs from the key last loaded;
        // after image_id changes from "a" to "b", the next call loads "b". A null resolved key
        // always fails the check, so with a null image_id every call goes to the DAO.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            // Copied to a local so a concurrent detach cannot change it between the null check and
            // its use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock; the object and its key are then written together
            // under the lock.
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
            // The image's location is the value kept in image_id; setting the resolved key to it
            // lets the next getWineImage return this object without loading.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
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
            // Same pattern for the background image, storing its location in background_image_id.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserStatistics getUserStatistics() {
        // Keyed by the user's own id, so any change to id triggers a reload here.
        Long __key = this.id;
        if (userStatistics__resolvedKey == null || !userStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserStatisticsDao targetDao = daoSession.getUserStatisticsDao();
            UserStatistics userStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                userStatistics = userStatisticsNew;
                userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // Replaces this user's id with the statistics' id, or null; setting statistics with id
            // 7 makes id 7, so the next getUserRelationship loads key 7 too.
            id = userStatistics == null ? null : userStatistics.getId();
            userStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserRelationship getUserRelationship() {
        Long __key = this.id;
        if (userRelationship__resolvedKey == null || !userRelationship__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRelationshipDao targetDao = daoSession.getUserRelationshipDao();
            UserRelationship userRelationshipNew = targetDao.load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
                userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Also rewrites id, which makes the cached statistics reload if their key differs.
            id = userRelationship == null ? null : userRelationship.getId();
            userRelationship__resolvedKey = id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a User made by a constructor or by
        // deserialization must be attached before delete, refresh or update.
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
