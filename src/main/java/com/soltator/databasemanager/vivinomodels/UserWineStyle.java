/*
 * Holds one user's standing in one wine style: the style, a level, an average rating and count,
 * and two ranking ids. Three to-one relations (the country ranking, the friends ranking and the
 * wine style) are loaded lazily through the attached session. Each is cached against the id it was
 * loaded for, so changing that id makes the next getter reload. The session comes from the DAO via
 * __setDaoSession; without it the relation getters and delete, refresh and update throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_WINE_STYLE". */
public class UserWineStyle implements java.io.Serializable {

    /**
     * Primary key, which stays null until the DAO writes the inserted row id back.
     */
    private Long local_id;
    private Long style_id;
    private Long level_id;
    /**
     * These are primitives, so they are always written and default to 0, which fits their NOT NULL
     * columns.
     */
    private float ratings_average;
    private int ratings_count;
    /**
     * Foreign keys for the two Ranking relations below. The wine style relation uses style_id,
     * while level_id and user_id have no relation here.
     */
    private Long country_ranking_id;
    private Long friends_ranking_id;
    private Long user_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWineStyleDao myDao;

    private Ranking countryRanking;
    /**
     * The id that the cached countryRanking was loaded for; null counts as unresolved.
     */
    private transient Long countryRanking__resolvedKey;

    private Ranking friendsRanking;
    private transient Long friendsRanking__resolvedKey;

    private WineStyle wineStyle;
    private transient Long wineStyle__resolvedKey;

    public UserWineStyle() {
    }

    public UserWineStyle(Long local_id) {
        this.local_id = local_id;
    }

    public UserWineStyle(Long local_id, Long style_id, Long level_id, float ratings_average, int ratings_count, Long country_ranking_id, Long friends_ranking_id, Long user_id) {
        this.local_id = local_id;
        this.style_id = style_id;
        this.level_id = level_id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
        this.country_ranking_id = country_ranking_id;
        this.friends_ranking_id = friends_ranking_id;
        this.user_id = user_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserWineStyleDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Long getCountry_ranking_id() {
        return country_ranking_id;
    }

    public void setCountry_ranking_id(Long country_ranking_id) {
        this.country_ranking_id = country_ranking_id;
    }

    public Long getFriends_ranking_id() {
        return friends_ranking_id;
    }

    public void setFriends_ranking_id(Long friends_ranking_id) {
        this.friends_ranking_id = friends_ranking_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getCountryRanking() {
        // The cache is reused only when it was resolved for the current id. For example, after a
        // load for id 5, changing country_ranking_id to 7 makes this call load id 7. While the id
        // is null the cached key is also null, so each call goes to the DAO again.
        Long __key = this.country_ranking_id;
        if (countryRanking__resolvedKey == null || !countryRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            // The load runs outside the lock, so two threads may both load. The lock only keeps
            // the object and its resolved key assigned together.
            Ranking countryRankingNew = targetDao.load(__key);
            synchronized (this) {
                countryRanking = countryRankingNew;
                countryRanking__resolvedKey = __key;
            }
        }
        return countryRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCountryRanking(Ranking countryRanking) {
        // Sets the object, its id and the resolved key in one step, so the next getter returns
        // this object without a database load. Passing null clears the id.
        synchronized (this) {
            this.countryRanking = countryRanking;
            country_ranking_id = countryRanking == null ? null : countryRanking.getId();
            countryRanking__resolvedKey = country_ranking_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getFriendsRanking() {
        Long __key = this.friends_ranking_id;
        // Follows the same resolution rule as getCountryRanking, keyed on friends_ranking_id and
        // loaded from the Ranking DAO.
        if (friendsRanking__resolvedKey == null || !friendsRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking friendsRankingNew = targetDao.load(__key);
            synchronized (this) {
                friendsRanking = friendsRankingNew;
                friendsRanking__resolvedKey = __key;
            }
        }
        return friendsRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFriendsRanking(Ranking friendsRanking) {
        synchronized (this) {
            this.friendsRanking = friendsRanking;
            friends_ranking_id = friendsRanking == null ? null : friendsRanking.getId();
            friendsRanking__resolvedKey = friends_ranking_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        // Keyed on style_id, so setting style_id to another value makes the next call reload the
        // WineStyle.
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            // A null style clears style_id, and the resolved key follows it, so the getter does
            // not reload afterwards.
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Like refresh and update below, this needs the DAO set from the session and throws when
        // no session was set.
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
