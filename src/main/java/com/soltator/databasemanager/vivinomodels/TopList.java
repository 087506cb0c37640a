/*
 * Holds one TOP_LIST row as a serializable greenDAO entity with two lazily resolved to-one
 * relations: a WineImage keyed by image_id and a User keyed by author_id. Each relation getter
 * loads through the session's target DAO the first time, caches the result together with the key
 * it used, and reloads only when the foreign key field no longer equals that cached key. The
 * relation setters store the object, derive the foreign key from it and mark that key resolved in
 * one synchronized step. A DaoSession must be set through __setDaoSession before the relation
 * getters or delete, refresh and update are used, or they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "TOP_LIST". */
public class TopList implements java.io.Serializable {

    private Long id;
    private String name;
    /**
     * Boxed Integer, so a missing level stays null rather than becoming 0.
     */
    private Integer level;
    /**
     * Foreign key read by getLocalAuthor and rewritten by setLocalAuthor.
     */
    private Long author_id;
    private String seo_name;
    private String state;
    private String country;
    private String description;
    private String short_description;
    /**
     * Foreign key into WineImage, set by setWineImage from WineImage.getLocation().
     */
    private String image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TopListDao myDao;

    /**
     * Cached target, valid only while wineImage__resolvedKey equals image_id.
     */
    private WineImage wineImage;
    /**
     * Transient, so after deserialization it is null and the next getWineImage queries again.
     */
    private transient String wineImage__resolvedKey;

    private User localAuthor;
    /**
     * Same caching rule for the author; null means not yet resolved.
     */
    private transient Long localAuthor__resolvedKey;

    public TopList() {
    }

    public TopList(Long id) {
        this.id = id;
    }

    public TopList(Long id, String name, Integer level, Long author_id, String seo_name, String state, String country, String description, String short_description, String image_id) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.author_id = author_id;
        this.seo_name = seo_name;
        this.state = state;
        this.country = country;
        this.description = description;
        this.short_description = short_description;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getTopListDao() : null;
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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Reads the key once so the comparison and the load use the same value even if image_id
        // changes meanwhile.
        String __key = this.image_id;
        // A null resolved key always triggers a lookup, so while image_id is null the load repeats
        // on every call.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The database load runs outside the lock; only the paired assignment below is
            // synchronized.
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                // Value and key are set together under the lock so another thread never sees a new
                // image paired with the old key.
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
            // An image whose location is "a.jpg" sets image_id to "a.jpg" and marks it resolved,
            // so the next getWineImage returns this object without a query; null clears both.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getLocalAuthor() {
        Long __key = this.author_id;
        // If author_id 7 was resolved earlier and author_id is later set to 8, the keys differ and
        // User 8 is loaded through UserDao.
        if (localAuthor__resolvedKey == null || !localAuthor__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User localAuthorNew = targetDao.load(__key);
            synchronized (this) {
                localAuthor = localAuthorNew;
                localAuthor__resolvedKey = __key;
            }
        }
        return localAuthor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocalAuthor(User localAuthor) {
        synchronized (this) {
            this.localAuthor = localAuthor;
            // Derives the foreign key from the User's id; a User without an id leaves author_id
            // null, so getLocalAuthor will query again.
            author_id = localAuthor == null ? null : localAuthor.getId();
            localAuthor__resolvedKey = author_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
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
