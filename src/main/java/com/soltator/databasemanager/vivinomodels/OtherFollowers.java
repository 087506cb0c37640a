/*
 * Holds one row of OTHER_FOLLOWERS as plain fields with getters and setters; OtherFollowersDao
 * fills it from cursors and reads it when binding statements. Once the DAO attaches it,
 * __setDaoSession stores the session and its OtherFollowersDao, and delete, refresh and update
 * forward to that DAO. Both links are transient. An entity built with new or just deserialized is
 * therefore detached and throws DaoException from those three methods. Primitive fields can't be
 * null and map to NOT NULL columns, while object fields can be null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "OTHER_FOLLOWERS". */
public class OtherFollowers implements java.io.Serializable {

    /**
     * Primary key; stays null until insert, when the DAO sets it from the new row id.
     */
    private Long id;
    /**
     * Primitive, so an owner never set defaults to 0 and is still written.
     */
    private long owner_id;
    /**
     * Boxed so null, stored as SQL NULL, stays distinct from false.
     */
    private Boolean is_follow;
    private RequestStatusType request_status;
    private String user_logo;
    private int rates;
    private int followers;
    private FollowersListType array_name;
    private FollowersType type;
    private Long user_id;
    private String alias;
    /**
     * Primitive, so it defaults to false and is always written as 1 or 0.
     */
    private boolean featured;
    private UserVisibility visibility;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OtherFollowersDao myDao;

    public OtherFollowers() {
    }

    public OtherFollowers(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the table's column order, which OtherFollowersDao.readEntity relies
     * on when it builds an entity straight from a cursor.
     */
    public OtherFollowers(Long id, long owner_id, Boolean is_follow, RequestStatusType request_status, String user_logo, int rates, int followers, FollowersListType array_name, FollowersType type, Long user_id, String alias, boolean featured, UserVisibility visibility) {
        this.id = id;
        this.owner_id = owner_id;
        this.is_follow = is_follow;
        this.request_status = request_status;
        this.user_logo = user_logo;
        this.rates = rates;
        this.followers = followers;
        this.array_name = array_name;
        this.type = type;
        this.user_id = user_id;
        this.alias = alias;
        this.featured = featured;
        this.visibility = visibility;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so delete, refresh and update then throw DaoException.
        myDao = daoSession != null ? daoSession.getOtherFollowersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    public Boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Boolean is_follow) {
        this.is_follow = is_follow;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public int getRates() {
        return rates;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public FollowersListType getArray_name() {
        return array_name;
    }

    public void setArray_name(FollowersListType array_name) {
        this.array_name = array_name;
    }

    public FollowersType getType() {
        return type;
    }

    public void setType(FollowersType type) {
        this.type = type;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Triggers for an entity never inserted or loaded through a DAO, or one whose transient
        // links were dropped by serialization.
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
        // Reloads every field from the row with the same id, overwriting any unsaved changes in
        // this object.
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
        // Writes all current fields to the row whose key equals id.
        myDao.update(this);
    }
}
