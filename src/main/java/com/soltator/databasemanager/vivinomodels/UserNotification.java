/*
 * Holds one row of the USER_NOTIFICATION table plus three lazily loaded to-one relations: a User
 * found through related_user_id, and a NotificationStatus and a NotificationParameters both found
 * through this entity's own id. The session and DAO fields are transient and are set by
 * __setDaoSession when the DAO attaches the entity. Until then, or after Java deserialization,
 * each relation getter and delete, refresh and update throws DaoException. Each relation caches
 * the loaded object with the key it was loaded for and reloads once the current key differs, while
 * the relation setters also write the key field.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationCategory;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_NOTIFICATION". */
public class UserNotification implements java.io.Serializable {

    /**
     * Primary key, and also the key that loads NotificationStatus and NotificationParameters.
     */
    private Long id;
    private Date created_at;
    private String message;
    private String formattedMessage;
    private String largeIcon;
    private NotificationCategory category;
    /**
     * Foreign key into USER read by getRelatedUser, and changing it makes the next getRelatedUser
     * call query again.
     */
    private Long related_user_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserNotificationDao myDao;

    private User relatedUser;
    /**
     * Key that the cached relatedUser was loaded for, where null means not yet resolved; being
     * transient, it is cleared by deserialization.
     */
    private transient Long relatedUser__resolvedKey;

    private NotificationStatus notificationStatus;
    private transient Long notificationStatus__resolvedKey;

    private NotificationParameters notificationParameters;
    private transient Long notificationParameters__resolvedKey;

    public UserNotification() {
    }

    public UserNotification(Long id) {
        this.id = id;
    }

    /**
     * Constructor used when a full row is read, leaving the relation objects unset so they load on
     * first access.
     */
    public UserNotification(Long id, Date created_at, String message, String formattedMessage, String largeIcon, NotificationCategory category, Long related_user_id) {
        this.id = id;
        this.created_at = created_at;
        this.message = message;
        this.formattedMessage = formattedMessage;
        this.largeIcon = largeIcon;
        this.category = category;
        this.related_user_id = related_user_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, because myDao becomes null and the active operations
        // then throw.
        myDao = daoSession != null ? daoSession.getUserNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(NotificationCategory category) {
        this.category = category;
    }

    public Long getRelated_user_id() {
        return related_user_id;
    }

    public void setRelated_user_id(Long related_user_id) {
        this.related_user_id = related_user_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getRelatedUser() {
        Long __key = this.related_user_id;
        // Loads when nothing has been resolved yet or when related_user_id changed since the last
        // load: after a load for 3, setRelated_user_id(5) makes the keys differ and user 5 is
        // loaded. A null key leaves the resolved key null, so every call takes this path again.
        if (relatedUser__resolvedKey == null || !relatedUser__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock, and only the paired assignment below is
            // synchronized, so the cached object and its resolved key are set together.
            User relatedUserNew = targetDao.load(__key);
            synchronized (this) {
                relatedUser = relatedUserNew;
                relatedUser__resolvedKey = __key;
            }
        }
        return relatedUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRelatedUser(User relatedUser) {
        synchronized (this) {
            this.relatedUser = relatedUser;
            // Setting the object also rewrites the foreign key and marks it resolved, so the next
            // getRelatedUser returns this object without a query; passing null clears both.
            related_user_id = relatedUser == null ? null : relatedUser.getId();
            relatedUser__resolvedKey = related_user_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationStatus getNotificationStatus() {
        // This relation is keyed by the notification's own id, so it finds the NotificationStatus
        // that shares that id.
        Long __key = this.id;
        if (notificationStatus__resolvedKey == null || !notificationStatus__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationStatusDao targetDao = daoSession.getNotificationStatusDao();
            NotificationStatus notificationStatusNew = targetDao.load(__key);
            synchronized (this) {
                notificationStatus = notificationStatusNew;
                notificationStatus__resolvedKey = __key;
            }
        }
        return notificationStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationStatus(NotificationStatus notificationStatus) {
        synchronized (this) {
            this.notificationStatus = notificationStatus;
            // Overwrites this notification's own id with the status's id, or with null for a null
            // status. The cached parameters then reload on next access unless the id stayed the
            // same.
            id = notificationStatus == null ? null : notificationStatus.getId();
            notificationStatus__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationParameters getNotificationParameters() {
        // Same lazy scheme as getNotificationStatus, also keyed by id.
        Long __key = this.id;
        if (notificationParameters__resolvedKey == null || !notificationParameters__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationParametersDao targetDao = daoSession.getNotificationParametersDao();
            NotificationParameters notificationParametersNew = targetDao.load(__key);
            synchronized (this) {
                notificationParameters = notificationParametersNew;
                notificationParameters__resolvedKey = __key;
            }
        }
        return notificationParameters;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNotificationParameters(NotificationParameters notificationParameters) {
        synchronized (this) {
            this.notificationParameters = notificationParameters;
            // Like setNotificationStatus, this rewrites the id field itself.
            id = notificationParameters == null ? null : notificationParameters.getId();
            notificationParameters__resolvedKey = id;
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
