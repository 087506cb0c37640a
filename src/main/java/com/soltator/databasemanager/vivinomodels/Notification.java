/*
 * Holds one NOTIFICATION row: a local id, a nullable server id, a read flag, a creation date and
 * three optional text fields. NotificationDao fills it through the seven-argument constructor or
 * the setters, and attaches a session via __setDaoSession. After that, delete, refresh and update
 * forward to the session's NotificationDao. Before it, or with a null session, they throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "NOTIFICATION". */
public class Notification implements java.io.Serializable {

    /**
     * Null until the entity is inserted, when NotificationDao writes the database row id here.
     */
    private Long id;
    private Long serverId;
    /**
     * Primitive, so it is never null and is false on a new instance, and NotificationDao stores it
     * as 1 or 0.
     */
    private boolean read;
    /**
     * Stored by NotificationDao as epoch milliseconds, and null becomes a NULL column.
     */
    private Date created;
    private String bigPicture;
    private String ctaText;
    private String ctaUrl;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationDao myDao;

    public Notification() {
    }

    public Notification(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order ID, SERVER_ID, READ, CREATED, BIG_PICTURE, CTA_TEXT, CTA_URL,
     * which is the order NotificationDao.readEntity reads them in.
     */
    public Notification(Long id, Long serverId, boolean read, Date created, String bigPicture, String ctaText, String ctaUrl) {
        this.id = id;
        this.serverId = serverId;
        this.read = read;
        this.created = created;
        this.bigPicture = bigPicture;
        this.ctaText = ctaText;
        this.ctaUrl = ctaUrl;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A detached entity fails here with a DaoException instead of a NullPointerException on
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
