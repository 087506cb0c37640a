/*
 * Serializable greenDAO entity for an activity record: verb, object type, creation date, object
 * and subject ids, context and raw object JSON. Once __setDaoSession attaches a session, getUser,
 * getUserContext and getActivityStatistics load related rows on demand. Each loaded value is
 * cached with the key it was loaded for and reloaded only when that key changes. delete, refresh
 * and update forward to the entity's own DAO. Each relation getter, and each of these three
 * methods, throws DaoException when no session is attached and work is needed. user is keyed by
 * subject_id, while the user context and statistics are keyed by this activity's own id.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

public class Activity implements Serializable {

    /**
     * Primary key, and also the key under which userContext and activityStatistics are loaded and
     * cached.
     */
    private Long id;
    private ActivityVerb verb;
    private ActivityObjectType object_type;
    private Date created_at;

    /**
     * Primitives, so their getters box them to Long and the Long setters unbox, throwing
     * NullPointerException when given null.
     */
    private long object_id;
    private long subject_id;

    private ActivityStatistics activityStatistics;
    /**
     * Each resolved key records which key the cached relation was loaded for; being transient,
     * these keys are null after deserialization, so the first access reloads and needs a session.
     */
    private transient Long activityStatistics__resolvedKey;

    private UserContext userContext;
    private transient Long userContext__resolvedKey;

    private User user;
    private transient Long user__resolvedKey;

    private Context context;

    private String object_json;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    /**
     * Sets only the column values; relations stay unresolved and no session is attached until
     * __setDaoSession is called.
     */
    public Activity(Long id, ActivityVerb verb, ActivityObjectType object_type,
            Date created_at, long object_id, long subject_id, Context context,
            String object_json) {
        this.id = id;
        this.verb = verb;
        this.object_type = object_type;
        this.created_at = created_at;
        this.object_id = object_id;
        this.subject_id = subject_id;
        this.context = context;
        this.object_json = object_json;
    }

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    /**
     * Must be called before any relation getter or delete, refresh or update; passing null
     * detaches the entity by clearing both the session and the DAO.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public ActivityVerb getVerb() {
        return verb;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public Long getObject_id() {
        return object_id;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public Context getContext() {
        return context;
    }

    public String getObject_json() {
        return object_json;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVerb(ActivityVerb verb) {
        this.verb = verb;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    /**
     * Unboxes its argument, so null throws NullPointerException rather than clearing the id.
     */
    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public void setObject_id(long object_id) {
        this.object_id = object_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_id(long subject_id) {
        this.subject_id = subject_id;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setObject_json(String object_json) {
        this.object_json = object_json;
    }

    /**
    * To-one relationship, resolved on first access.
    */
    public UserContext getUserContext() {
        // The cache is reused only while the recorded key equals the current id. While id is null
        // the check never passes, so each call goes to the DAO. The load runs outside the lock;
        // only the paired assignment of value and key is synchronized.
        Long __key = this.id;
        if (userContext__resolvedKey == null
                || !userContext__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserContextDao targetDao = daoSession.getUserContextDao();
            UserContext userContextNew = targetDao.load(__key);
            synchronized (this) {
                userContext = userContextNew;
                userContext__resolvedKey = __key;
            }
        }
        return userContext;
    }

    /**
    * To-one relationship, resolved on first access.
    */
    public ActivityStatistics getActivityStatistics() {
        // Keyed by the same id as the user context, so changing id through either setter
        // invalidates both caches.
        Long __key = this.id;
        if (activityStatistics__resolvedKey == null
                || !activityStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityStatisticsDao targetDao = daoSession.getActivityStatisticsDao();
            ActivityStatistics activityStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                activityStatistics = activityStatisticsNew;
                activityStatistics__resolvedKey = __key;
            }
        }
        return activityStatistics;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public User getUser() {
        // subject_id is boxed for the equals check, so the cached user stays valid only while
        // subject_id is unchanged.
        long __key = this.subject_id;
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    /**
     * subject_id is a not-null primitive, so null is rejected. The key is copied from the user and
     * marked resolved, so the next getUser returns this object without loading.
     */
    public void setUser(User user) {
        if (user == null) {
            throw new DaoException(
                    "To-one property 'subject_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.user = user;
            subject_id = user.getId();
            user__resolvedKey = subject_id;
        }
    }

    /**
     * This overwrites the activity's own id with the statistics' id, or null. For example,
     * statistics with id 5 make id 5, and getUserContext then reloads for key 5 unless it was
     * already cached for 5.
     */
    public void setActivityStatistics(ActivityStatistics activityStatistics) {
        synchronized (this) {
            this.activityStatistics = activityStatistics;
            id = activityStatistics == null ? null : activityStatistics.getId();
            activityStatistics__resolvedKey = id;
        }
    }

    /**
     * Same as setActivityStatistics: id becomes the user context's id or null, which also moves
     * the key the statistics are cached under.
     */
    public void setUserContext(UserContext userContext) {
        synchronized (this) {
            this.userContext = userContext;
            id = userContext == null ? null : userContext.getId();
            userContext__resolvedKey = id;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
   public void delete() {
       // Needs a session set through __setDaoSession; the same check guards refresh and update.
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

    /**
     * A fixed value keeps serialized instances compatible with this class while it stays
     * unchanged; transient fields such as the session and resolved keys are not serialized.
     */
    private static final long serialVersionUID = 7526472295622776147L;
}
