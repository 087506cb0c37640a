/*
 * Holds one USER_VINTAGE row: a local key, an optional separate id, the owning user, several
 * optional foreign keys, four timestamps, a note and a cellar count. Seven to-one relations load
 * lazily, each from one key field. Label scan, vintage, review, price, drinking window and place
 * use their foreign keys; corrections uses this row's own local_id. Each getter caches the loaded
 * object with the key it used and asks the session again only when that key changes. Each relation
 * setter writes the target's key into the matching field.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_VINTAGE". */
public class UserVintage implements java.io.Serializable {

    /**
     * Primary key used by UserVintageDao. id is a separate nullable column with no key role in
     * this class.
     */
    private Long local_id;
    private Long id;
    /**
     * Primitive, so it is never null and stays 0 unless the full constructor or the setter sets
     * it.
     */
    private long user_id;
    private Long vintage_id;
    /**
     * These foreign keys drive the lazy getters: changing one makes the next call to its getter
     * reload.
     */
    private Long local_label_id;
    private Long review_id;
    private Long price_id;
    private Long drinking_window_id;
    private Long scan_location_id;
    /**
     * UserVintageDao stores the dates as epoch milliseconds; null maps to a NULL column.
     */
    private Date created_at;
    private Date scanned_at;
    private Date cellared_at;
    private Date wishlisted_at;
    private String personal_note;
    /**
     * Maps to a NOT NULL column, so it is always written, as 0 if never set.
     */
    private int cellar_count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    private LabelScan labelScan;
    /**
     * Every __resolvedKey field is transient, so after deserialization it is null. The next getter
     * call then asks the session again and throws if the entity has not been reattached.
     */
    private transient Long labelScan__resolvedKey;

    private Vintage local_vintage;
    private transient Long local_vintage__resolvedKey;

    private Review local_review;
    private transient Long local_review__resolvedKey;

    private Price local_price;
    private transient Long local_price__resolvedKey;

    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    private Place place;
    private transient Long place__resolvedKey;

    /**
     * Loaded under local_id, the same value as this entity's primary key.
     */
    private Corrections local_corrections;
    private transient Long local_corrections__resolvedKey;

    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Argument order matches the column ordinals that UserVintageDao.readEntity reads.
     */
    public UserVintage(Long local_id, Long id, long user_id, Long vintage_id, Long local_label_id, Long review_id, Long price_id, Long drinking_window_id, Long scan_location_id, Date created_at, Date scanned_at, Date cellared_at, Date wishlisted_at, String personal_note, int cellar_count) {
        this.local_id = local_id;
        this.id = id;
        this.user_id = user_id;
        this.vintage_id = vintage_id;
        this.local_label_id = local_label_id;
        this.review_id = review_id;
        this.price_id = price_id;
        this.drinking_window_id = drinking_window_id;
        this.scan_location_id = scan_location_id;
        this.created_at = created_at;
        this.scanned_at = scanned_at;
        this.cellared_at = cellared_at;
        this.wishlisted_at = wishlisted_at;
        this.personal_note = personal_note;
        this.cellar_count = cellar_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session myDao is null too, so delete, refresh and update throw DaoException.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    public Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public int getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(int cellar_count) {
        this.cellar_count = cellar_count;
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        // The label scan is found through local_label_id, which setLabelScan fills from
        // LabelScan's local id.
        Long __key = this.local_label_id;
        // Example: resolved for key 3, then setLocal_label_id(8); 3 no longer equals 8, so this
        // call loads key 8. While the key is null, the resolved key stays null and the lookup
        // repeats on each call.
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown only on a cache miss: a value already resolved for the current key is
                // returned even without a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            // Only the paired cache writes are locked, so value and key stay consistent with the
            // synchronized setter; the load itself runs unlocked.
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            // Stores the target's local id, not its id, as the link key.
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getLocal_vintage() {
        Long __key = this.vintage_id;
        if (local_vintage__resolvedKey == null || !local_vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // Unlike the label scan, the vintage link takes Vintage.getId.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Review getLocal_review() {
        Long __key = this.review_id;
        if (local_review__resolvedKey == null || !local_review__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review local_reviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // Review is linked by its local id.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_price() {
        Long __key = this.price_id;
        if (local_price__resolvedKey == null || !local_price__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // Price, like drinking window below, is linked by its getId value.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getPlace() {
        Long __key = this.scan_location_id;
        if (place__resolvedKey == null || !place__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // Place is linked by its local id.
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Corrections getLocal_corrections() {
        // Uses this row's own primary key as the key into the Corrections table.
        Long __key = this.local_id;
        if (local_corrections__resolvedKey == null || !local_corrections__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // Overwrites this entity's primary key with the corrections' user-vintage id, or null
            // when given null. A following update or delete then targets that key.
            local_id = local_corrections == null ? null : local_corrections.getUserVintageId();
            local_corrections__resolvedKey = local_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity that was constructed but never
        // attached fails here.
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
