/*
 * Holds one row of PLACE as plain fields, which PlaceDao reads and writes. The primary key is
 * local_id, set from the SQLite row id on insert, while id is an ordinary nullable column stored
 * beside it. The address object is kept whole here and turned into text only by the DAO's
 * converter. Once attached, __setDaoSession links the entity to PlaceDao. delete, refresh and
 * update then forward there, or throw DaoException when detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "PLACE". */
public class Place implements java.io.Serializable {

    /**
     * Local primary key; null for a Place not yet inserted, then set by
     * PlaceDao.updateKeyAfterInsert.
     */
    private Long local_id;
    /**
     * Not the key: the table lets it be null and puts no uniqueness rule on it.
     */
    private Long id;
    private String name;
    private String category;
    private Address address;
    /**
     * Boxed so a missing coordinate stays null and is stored as NULL rather than 0.0.
     */
    private Double lat;
    private Double lng;
    private String website;
    /**
     * Primitive, so it defaults to false and maps to a NOT NULL column.
     */
    private boolean has_verified_wine_list;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    public Place() {
    }

    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Parameter order matches the table's columns, which PlaceDao.readEntity relies on.
     */
    public Place(Long local_id, Long id, String name, String category, Address address, Double lat, Double lng, String website, boolean has_verified_wine_list) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.category = category;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.website = website;
        this.has_verified_wine_list = has_verified_wine_list;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so the three DAO shortcuts below throw.
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean getHas_verified_wine_list() {
        return has_verified_wine_list;
    }

    public void setHas_verified_wine_list(boolean has_verified_wine_list) {
        this.has_verified_wine_list = has_verified_wine_list;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Triggers for a Place never inserted or loaded through a DAO, or one deserialized without
        // its transient links.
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
