/*
 * Holds one NOTIFICATION_PARAMETERS row: a local id, four primitive long ids, an activity of type
 * NotificationActivityType and a nullable activity id. NotificationParametersDao builds it through
 * the seven-argument constructor or the setters, and hands it a session via __setDaoSession.
 * delete, refresh and update then forward to that session's NotificationParametersDao, and without
 * a session they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "NOTIFICATION_PARAMETERS". */
public class NotificationParameters implements java.io.Serializable {

    private Long id;
    /**
     * This and the next three ids are primitives, so they default to 0 and cannot be null, and the
     * DAO always writes them to NOT NULL columns.
     */
    private long vintage_id;
    private long user_vintage_id;
    private long cart_id;
    private long club_id;
    /**
     * Stored as text through a converter in NotificationParametersDao, and may be null.
     */
    private NotificationActivityType activity;
    /**
     * Unlike the four primitive ids, this can be null, backed by a nullable INTEGER column.
     */
    private Long activity_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationParametersDao myDao;

    public NotificationParameters() {
    }

    public NotificationParameters(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table columns ID through ACTIVITY_ID, which
     * NotificationParametersDao.readEntity reads in this order.
     */
    public NotificationParameters(Long id, long vintage_id, long user_vintage_id, long cart_id, long club_id, NotificationActivityType activity, Long activity_id) {
        this.id = id;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.cart_id = cart_id;
        this.club_id = club_id;
        this.activity = activity;
        this.activity_id = activity_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getNotificationParametersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public long getCart_id() {
        return cart_id;
    }

    public void setCart_id(long cart_id) {
        this.cart_id = cart_id;
    }

    public long getClub_id() {
        return club_id;
    }

    public void setClub_id(long club_id) {
        this.club_id = club_id;
    }

    public NotificationActivityType getActivity() {
        return activity;
    }

    public void setActivity(NotificationActivityType activity) {
        this.activity = activity;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A detached entity fails with a DaoException here instead of a NullPointerException on
        // myDao.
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
