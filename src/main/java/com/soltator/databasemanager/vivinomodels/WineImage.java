/*
 * Describes one image record, keyed by its location string and holding URIs for several size
 * variations plus a placeholder string. WineImageDao stores and loads it, and after attaching it
 * calls __setDaoSession, which caches the DAO. delete, refresh and update forward to that cached
 * DAO and throw DaoException while it is absent. The session and DAO fields are transient, so a
 * deserialized copy comes back detached until it is attached again.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "WINE_IMAGE". */
public class WineImage implements java.io.Serializable {

    /**
     * The primary key in WineImageDao; while it is null, hasKey reports the image as having no
     * key.
     */
    private String location;
    private Uri variation_large;
    private Uri variation_medium_square;
    private Uri variation_small;
    private Uri variation_small_square;
    private String placeholder;
    private Uri variation_medium;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    /**
     * Leaves every field null, including location, and the object detached from any session.
     */
    public WineImage() {
    }

    public WineImage(String location) {
        this.location = location;
    }

    /**
     * Parameter order matches WineImageDao.readEntity's column order, with variation_medium last
     * and placeholder just before it.
     */
    public WineImage(String location, Uri variation_large, Uri variation_medium_square, Uri variation_small, Uri variation_small_square, String placeholder, Uri variation_medium) {
        this.location = location;
        this.variation_large = variation_large;
        this.variation_medium_square = variation_medium_square;
        this.variation_small = variation_small;
        this.variation_small_square = variation_small_square;
        this.placeholder = placeholder;
        this.variation_medium = variation_medium;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears myDao as well, which makes the active methods below throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getVariation_small() {
        return variation_small;
    }

    public void setVariation_small(Uri variation_small) {
        this.variation_small = variation_small;
    }

    public Uri getVariation_small_square() {
        return variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast on a detached image instead of calling delete with no DAO.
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
        // Overwrites this object's fields with the stored row for its location.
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
        // Writes the current fields to the row that has this image's location.
        myDao.update(this);
    }
}
