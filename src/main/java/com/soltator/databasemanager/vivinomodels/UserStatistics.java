/*
 * Holds one USER_STATISTICS row: a nullable key, three required counts, two optional counts, and a
 * lazily loaded price range that shares this row's key. UserStatisticsDao builds it from cursors
 * and, on attach, hands it the session through __setDaoSession. Only after that can delete,
 * refresh and update run; before it they throw DaoException. getUserPriceRange caches what it
 * loaded together with the key it used, and reloads when id no longer matches that key.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_STATISTICS". */
public class UserStatistics implements java.io.Serializable {

    private Long id;
    private int followers_count;
    private int followings_count;
    /**
     * Boxed counts may be null and map to nullable columns. The int counts map to NOT NULL columns
     * and default to 0 unless the full constructor sets them.
     */
    private Integer ratings_count;
    private int activity_stories_count;
    private Integer wishlist_count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    /**
     * Cached target of the relation, valid only while userPriceRange__resolvedKey equals id.
     */
    private UserPriceRange userPriceRange;
    /**
     * Transient, so after Java deserialization it is null. The next getUserPriceRange call then
     * goes back to the session and throws if none is set.
     */
    private transient Long userPriceRange__resolvedKey;

    public UserStatistics() {
    }

    public UserStatistics(Long id) {
        this.id = id;
    }

    public UserStatistics(Long id, int followers_count, int followings_count, Integer ratings_count, int activity_stories_count, Integer wishlist_count) {
        this.id = id;
        this.followers_count = followers_count;
        this.followings_count = followings_count;
        this.ratings_count = ratings_count;
        this.activity_stories_count = activity_stories_count;
        this.wishlist_count = wishlist_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao also becomes null, and delete, refresh and
        // update then throw.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(int followings_count) {
        this.followings_count = followings_count;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(int activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(Integer wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    /** To-one relationship, resolved on first access. */
    public UserPriceRange getUserPriceRange() {
        // The relation is keyed by this entity's own id, so the UserPriceRange is looked up under
        // the same key value as these statistics.
        Long __key = this.id;
        // Reloads when nothing is resolved yet or when id has changed since. For example, resolved
        // for 5, then setId(6) makes the next call load key 6. A null id leaves the resolved key
        // null, so it is looked up again on every call.
        if (userPriceRange__resolvedKey == null || !userPriceRange__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserPriceRangeDao targetDao = daoSession.getUserPriceRangeDao();
            UserPriceRange userPriceRangeNew = targetDao.load(__key);
            // The load runs outside the lock. Only the two cache writes are locked, so the value
            // and its key change together, matching the synchronized setter below.
            synchronized (this) {
                userPriceRange = userPriceRangeNew;
                userPriceRange__resolvedKey = __key;
            }
        }
        return userPriceRange;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserPriceRange(UserPriceRange userPriceRange) {
        synchronized (this) {
            this.userPriceRange = userPriceRange;
            // Setting the relation rewrites this entity's own id to the target's id, or to null
            // when given null. A later update or delete then acts on that key.
            id = userPriceRange == null ? null : userPriceRange.getId();
            userPriceRange__resolvedKey = id;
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
