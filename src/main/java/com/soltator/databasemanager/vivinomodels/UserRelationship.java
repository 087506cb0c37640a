/*
 * Holds one row of USER_RELATIONSHIP: a nullable Long id plus four follow flags kept as
 * primitives, which start out false and can never be null. When UserRelationshipDao attaches the
 * entity, it calls __setDaoSession, which stores the session and looks up that DAO. delete,
 * refresh and update then forward to that DAO, and all three throw DaoException while no DAO is
 * set.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_RELATIONSHIP". */
public class UserRelationship implements java.io.Serializable {

    /**
     * Null until an id is set or an insert writes the new row id here through
     * UserRelationshipDao.updateKeyAfterInsert.
     */
    private Long id;
    /**
     * The primitive flags default to false, so the no-argument and id-only constructors leave all
     * four false.
     */
    private boolean follow_requested;
    private boolean is_followed_by_me;
    private boolean ignored_my_follow_request;
    private boolean is_following_me;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    public UserRelationship() {
    }

    /**
     * Only the id is set, so the four flags stay false.
     */
    public UserRelationship(Long id) {
        this.id = id;
    }

    public UserRelationship(Long id, boolean follow_requested, boolean is_followed_by_me, boolean ignored_my_follow_request, boolean is_following_me) {
        this.id = id;
        this.follow_requested = follow_requested;
        this.is_followed_by_me = is_followed_by_me;
        this.ignored_my_follow_request = ignored_my_follow_request;
        this.is_following_me = is_following_me;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the three forwarding methods below throw instead of
        // using a DAO from an earlier session.
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    public boolean getIs_following_me() {
        return is_following_me;
    }

    public void setIs_following_me(boolean is_following_me) {
        this.is_following_me = is_following_me;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws before touching the database while the entity has no DAO.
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
        // Re-reads the fields from the row whose ID matches this entity's id.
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
        // Writes the current fields to the row identified by id.
        myDao.update(this);
    }
}
