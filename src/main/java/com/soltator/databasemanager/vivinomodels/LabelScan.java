/*
 * Holds one label scan record: local and server-side ids, the owning user, ids of a vintage, a
 * user vintage and an image, match and upload status values, a match message and a processing id.
 * Three to-one relations, vintage, wineImage and userVintage, are loaded lazily from their foreign
 * key fields through the DaoSession and cached with the key they were loaded for. The session
 * arrives through __setDaoSession, which the DAO calls when it attaches the entity; until then the
 * relation getters and delete, refresh and update throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "LABEL_SCAN". */
public class LabelScan implements java.io.Serializable {

    private Long local_id;
    private Long id;
    /**
     * A primitive long, so it can never be null and is 0 when the no-argument or single-argument
     * constructor is used.
     */
    private long user_id;
    private Long vintage_id;
    private Long user_vintage_id;
    private String image_id;
    private MatchStatus match_status;
    private MatchMessage match_message;
    private UploadStatus upload_status;
    private String processing_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LabelScanDao myDao;

    private Vintage vintage;
    private transient Long vintage__resolvedKey;

    private WineImage wineImage;
    /**
     * String-typed, unlike the other two resolved keys, because the image relation is keyed by
     * image_id rather than a numeric id.
     */
    private transient String wineImage__resolvedKey;

    private UserVintage userVintage;
    private transient Long userVintage__resolvedKey;

    public LabelScan() {
    }

    public LabelScan(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Parameter order follows the field order; user_id is the only primitive, so passing a null
     * there fails with a NullPointerException on unboxing.
     */
    public LabelScan(Long local_id, Long id, long user_id, Long vintage_id, Long user_vintage_id, String image_id, MatchStatus match_status, MatchMessage match_message, UploadStatus upload_status, String processing_id) {
        this.local_id = local_id;
        this.id = id;
        this.user_id = user_id;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.image_id = image_id;
        this.match_status = match_status;
        this.match_message = match_message;
        this.upload_status = upload_status;
        this.processing_id = processing_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity from all active-record
        // calls.
        myDao = daoSession != null ? daoSession.getLabelScanDao() : null;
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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public MatchMessage getMatch_message() {
        return match_message;
    }

    public void setMatch_message(MatchMessage match_message) {
        this.match_message = match_message;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        Long __key = this.vintage_id;
        // A null resolved key never counts as cached, so while vintage_id is null every call goes
        // back to the DAO; after setVintage_id(7) on an entity resolved for 5, the keys differ and
        // the next call loads 7.
        if (vintage__resolvedKey == null || !vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The load runs outside the lock, and only the pair of assignments below is
            // synchronized, so the cached object and its key are always stored together.
            Vintage vintageNew = targetDao.load(__key);
            synchronized (this) {
                vintage = vintageNew;
                vintage__resolvedKey = __key;
            }
        }
        return vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintage(Vintage vintage) {
        synchronized (this) {
            this.vintage = vintage;
            // Keeping vintage_id and the resolved key equal to the given object's id means the
            // next getVintage returns this object without a load, unless that id is null.
            vintage_id = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Uses equals on the String key, so two distinct String objects with the same text still
        // count as cached.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The image relation joins on WineImage location, so image_id holds that location
            // rather than a numeric id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        if (userVintage__resolvedKey == null || !userVintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // The user vintage relation joins on UserVintage local_id, not its id, so
            // user_vintage_id must hold that local id.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so newly constructed
        // objects fail here until a DAO attaches them.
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
