/*
 * Holds one REVIEW row and, once given a DaoSession, lazily resolves three to-one relations: the
 * Vintage named by vintageId, the User named by userId and the Activity named by activityId. Each
 * relation caches its object next to the key it was loaded for, reloads when the key field has
 * changed, and its setter updates object, key field and cached key together under the instance
 * lock. Gson reads the same fields, two of them under different JSON names, and Java serialization
 * skips the transient session, DAO and cached-key fields.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "REVIEW". */
public class Review implements java.io.Serializable {

    /**
     * local_id and id are separate fields: the full constructor sets both, the single-argument
     * constructor only local_id.
     */
    private Long local_id;
    private Long id;
    /**
     * rating and vintageId are primitives, so they default to 0 rather than null when never set.
     */
    private float rating;
    private String note;
    private String language;
    private Date created_at;
    private Long user_vintage_id;
    /**
     * Gson reads and writes this field under the JSON key "user_id" instead of the field name.
     */
    @SerializedName("user_id")
    private Long userId;
    /**
     * Primitive long, so it can never be null; that is why setReview_vintage refuses a null
     * Vintage.
     */
    @SerializedName("vintage_id")
    private long vintageId;
    private Long activityId;
    private String color_metadata;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    private Vintage review_vintage;
    /**
     * A boxed Long, so null can mean nothing loaded yet even though vintageId itself is never
     * null.
     */
    private transient Long review_vintage__resolvedKey;

    private User review_user;
    private transient Long review_user__resolvedKey;

    private Activity review_activity;
    /**
     * transient like the other resolved keys, so a deserialized Review starts with no resolved
     * relation and needs a session before any relation getter works.
     */
    private transient Long review_activity__resolvedKey;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    public Review(Long local_id, Long id, float rating, String note, String language, Date created_at, Long user_vintage_id, Long userId, long vintageId, Long activityId, String color_metadata) {
        this.local_id = local_id;
        this.id = id;
        this.rating = rating;
        this.note = note;
        this.language = language;
        this.created_at = created_at;
        this.user_vintage_id = user_vintage_id;
        this.userId = userId;
        this.vintageId = vintageId;
        this.activityId = activityId;
        this.color_metadata = color_metadata;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, refresh and update
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getColor_metadata() {
        return color_metadata;
    }

    public void setColor_metadata(String color_metadata) {
        this.color_metadata = color_metadata;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getReview_vintage() {
        // Autoboxes vintageId; equals compares values, so resolved 42 and current 42 skip the load
        // while a later setVintageId(43) forces a new one.
        Long __key = this.vintageId;
        if (review_vintage__resolvedKey == null || !review_vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The load happens outside the lock; the lock only keeps review_vintage and its
            // resolved key consistent with each other.
            Vintage review_vintageNew = targetDao.load(__key);
            synchronized (this) {
                review_vintage = review_vintageNew;
                review_vintage__resolvedKey = __key;
            }
        }
        return review_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_vintage(Vintage review_vintage) {
        if (review_vintage == null) {
            // vintageId cannot hold null, so clearing this relation is refused rather than leaving
            // the old id in place.
            throw new DaoException("To-one property 'vintageId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.review_vintage = review_vintage;
            // Unboxes the Vintage id into the primitive field and records it as resolved, so the
            // next getter call returns this object without a database load.
            vintageId = review_vintage.getId();
            review_vintage__resolvedKey = vintageId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getReview_user() {
        Long __key = this.userId;
        // While userId is null the resolved key stays null, so each call repeats the lookup
        // instead of caching it.
        if (review_user__resolvedKey == null || !review_user__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User review_userNew = targetDao.load(__key);
            synchronized (this) {
                review_user = review_userNew;
                review_user__resolvedKey = __key;
            }
        }
        return review_user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_user(User review_user) {
        synchronized (this) {
            this.review_user = review_user;
            // Unlike the vintage relation, userId is a boxed Long, so a null User is accepted and
            // clears userId.
            userId = review_user == null ? null : review_user.getId();
            review_user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Activity getReview_activity() {
        Long __key = this.activityId;
        if (review_activity__resolvedKey == null || !review_activity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityDao targetDao = daoSession.getActivityDao();
            Activity review_activityNew = targetDao.load(__key);
            synchronized (this) {
                review_activity = review_activityNew;
                review_activity__resolvedKey = __key;
            }
        }
        return review_activity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_activity(Activity review_activity) {
        synchronized (this) {
            this.review_activity = review_activity;
            // A null Activity clears activityId, and the resolved key becomes null with it.
            activityId = review_activity == null ? null : review_activity.getId();
            review_activity__resolvedKey = activityId;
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
        // The check above turns a detached entity into a DaoException instead of a
        // NullPointerException on myDao.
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
