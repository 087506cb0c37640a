/*
 * A greenDAO entity for one friend record: scalar columns plus two to-one relations, a
 * LastActivity keyed by lastActivityId and a WineImage keyed by the background_image_url string. A
 * DaoSession must be attached through __setDaoSession before the relation getters need a lookup or
 * before delete, update or refresh are called; otherwise those throw DaoException. Each relation
 * getter caches the loaded object together with the key it was loaded for, and reloads only when
 * the foreign key has changed since. The relation setters write the object, its foreign key and
 * the resolved key together, so a following get needs no query.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class UsersFbFriends {

    private Long id;
    private Long user_id;
    private Long friend_soltatorId;
    private Long friend_facebookId;
    private String alias;
    private String icon_url;
    private Boolean is_soltator_member;
    private Boolean is_following;
    private RequestStatusType request_status;
    private Integer no_of_followers;
    private Integer no_of_following;
    private UserVisibility visibility;
    private Integer wine_rating;
    private String request_id;
    private Boolean new_friend;
    private Boolean follower_request_status;
    private Integer screen;
    private String bio;
    private Boolean featured;
    private String background_image_url;
    private Long lastActivityId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsersFbFriendsDao myDao;

    private LastActivity lastActivity;
    /**
     * The lastActivityId value the cached lastActivity was loaded for; null means nothing is
     * cached yet. Comparing it with the current lastActivityId tells getLastActivity whether the
     * cache is stale.
     */
    private transient Long lastActivity__resolvedKey;

    private WineImage backgroundImage;
    /**
     * Same role as lastActivity__resolvedKey, but it holds a String because the background image
     * is keyed by URL rather than by a numeric id.
     */
    private transient String backgroundImage__resolvedKey;


    public UsersFbFriends() {
    }

    public UsersFbFriends(Long id) {
        this.id = id;
    }

    /**
     * Every column is a boxed type, so any of them may be null; the argument order follows the
     * field order, including lastActivityId last.
     */
    public UsersFbFriends(Long id, Long user_id, Long friend_soltatorId, Long friend_facebookId, String alias, String icon_url, Boolean is_soltator_member, Boolean is_following, RequestStatusType request_status, Integer no_of_followers, Integer no_of_following, UserVisibility visibility, Integer wine_rating, String request_id, Boolean new_friend, Boolean follower_request_status, Integer screen, String bio, Boolean featured, String background_image_url, Long lastActivityId) {
        this.id = id;
        this.user_id = user_id;
        this.friend_soltatorId = friend_soltatorId;
        this.friend_facebookId = friend_facebookId;
        this.alias = alias;
        this.icon_url = icon_url;
        this.is_soltator_member = is_soltator_member;
        this.is_following = is_following;
        this.request_status = request_status;
        this.no_of_followers = no_of_followers;
        this.no_of_following = no_of_following;
        this.visibility = visibility;
        this.wine_rating = wine_rating;
        this.request_id = request_id;
        this.new_friend = new_friend;
        this.follower_request_status = follower_request_status;
        this.screen = screen;
        this.bio = bio;
        this.featured = featured;
        this.background_image_url = background_image_url;
        this.lastActivityId = lastActivityId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both the session and myDao, which detaches the entity, so later
        // lookups and delete, update or refresh throw.
        myDao = daoSession != null ? daoSession.getUsersFbFriendsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public Long getFriend_facebookId() {
        return friend_facebookId;
    }

    public void setFriend_facebookId(Long friend_facebookId) {
        this.friend_facebookId = friend_facebookId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public Boolean getIs_soltator_member() {
        return is_soltator_member;
    }

    public void setIs_soltator_member(Boolean is_soltator_member) {
        this.is_soltator_member = is_soltator_member;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public Integer getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public Integer getNo_of_following() {
        return no_of_following;
    }

    public void setNo_of_following(Integer no_of_following) {
        this.no_of_following = no_of_following;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public Integer getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public Boolean getNew_friend() {
        return new_friend;
    }

    public void setNew_friend(Boolean new_friend) {
        this.new_friend = new_friend;
    }

    public Boolean getFollower_request_status() {
        return follower_request_status;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public Integer getScreen() {
        return screen;
    }

    public void setScreen(Integer screen) {
        this.screen = screen;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public Long getLastActivityId() {
        return lastActivityId;
    }

    public void setLastActivityId(Long lastActivityId) {
        this.lastActivityId = lastActivityId;
    }

    /** To-one relationship, resolved on first access. */
    public LastActivity getLastActivity() {
        Long __key = this.lastActivityId;
        // A lookup runs when nothing has been resolved yet or when lastActivityId has changed
        // since the last load. If both the key and the resolved key are null, this condition holds
        // on every call, so a null key is looked up again each time instead of being cached.
        if (lastActivity__resolvedKey == null || !lastActivity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // The detached check sits inside the stale branch, so a detached entity still
                // returns an already cached relation as long as its key has not changed.
                throw new DaoException("Entity is detached from DAO context");
            }
            LastActivityDao targetDao = daoSession.getLastActivityDao();
            // The load runs outside the lock, and only the assignment of the object and its key is
            // synchronized. This keeps the two fields consistent as a pair without holding the
            // monitor during the database read.
            LastActivity lastActivityNew = targetDao.load(__key);
            synchronized (this) {
                lastActivity = lastActivityNew;
            	lastActivity__resolvedKey = __key;
            }
        }
        return lastActivity;
    }

    public void setLastActivity(LastActivity lastActivity) {
        synchronized (this) {
            this.lastActivity = lastActivity;
            // Example: passing an activity whose id is 7 sets lastActivityId and the resolved key
            // to 7, so the next getLastActivity returns this object without a query. Passing null
            // sets all three to null, so the next get takes the lookup path again.
            lastActivityId = lastActivity == null ? null : lastActivity.getId();
            lastActivity__resolvedKey = lastActivityId;
        }
    }

	/** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        // The foreign key is the URL string itself, and setBackgroundImage fills it from the
        // image's location, so the two values must match for a load to find the row.
        String __key = this.background_image_url;
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // Loads by the URL string as the WineImage key. If the URL changes through
            // setBackground_image_url, the next call reloads, because the cached key no longer
            // equals the current one.
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

	public void setBackgroundImage(WineImage backgroundImage) {
		synchronized (this) {
			this.backgroundImage = backgroundImage;
			// Example: an image whose location is "a.jpg" sets background_image_url and the
			// resolved key to "a.jpg", so getBackgroundImage returns it from cache. A null image
			// clears the URL as well.
			background_image_url = backgroundImage == null ? null : backgroundImage.getLocation();
			backgroundImage__resolvedKey = background_image_url;
		}
	}

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Uses myDao rather than daoSession, but __setDaoSession sets both together, so an entity
        // is either fully attached or fully detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every current field value, including any foreign keys changed through the
        // relation setters, to the row that matches this entity's key.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Overwrites this object's fields with the stored row. If that changes lastActivityId or
        // background_image_url, the next relation get sees a key mismatch and reloads.
        myDao.refresh(this);
    }

}
