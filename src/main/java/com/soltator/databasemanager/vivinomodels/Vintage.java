/*
 * Holds one vintage row's column values and lazily loads the records those values point to, using
 * the DaoSession set by __setDaoSession. Each to-one getter compares the current key with the key
 * it last resolved and reloads only when they differ. Each matching setter stores the object, its
 * key and the resolved key together under the entity's lock. The grape and user-vintage lists are
 * queried once by id and cached until reset. Lazy getters that need to load, and the delete,
 * refresh and update helpers, throw DaoException while the entity has no session.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "VINTAGE". */
public class Vintage implements java.io.Serializable {

    /**
     * Primary key. It also keys the statistics relation, the price-availability fallback and both
     * to-many queries.
     */
    private Long id;
    private String name;
    private String year;
    /**
     * Foreign key read by getLocal_wine; changing it makes the next call reload the wine.
     */
    private Long wine_id;
    /**
     * Preferred key for getPriceAvailability; when it is null the getter uses id instead.
     */
    private Long price_availability_id;
    private Long verified_price_id;
    private Long ranking_id;
    /**
     * A String key, unlike the others, matched against a WineImage's location.
     */
    private String image_id;
    private Long drinking_window_id;
    private String winemaker;
    private Long type_id;
    /**
     * Held directly by the entity and passed in through the full constructor, with no lazy lookup
     * of its own.
     */
    private WineFacts wineFacts;
    private String seo_name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageDao myDao;

    /**
     * Cached related object. The object itself survives serialization, but its transient resolved
     * key comes back null, so the first getter call after deserialization reloads and therefore
     * needs a session.
     */
    private Wine local_wine;
    /**
     * Key the cached wine was loaded for; null means nothing has been resolved yet.
     */
    private transient Long local_wine__resolvedKey;

    private VintageStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;

    private PriceAvailability priceAvailability;
    private transient Long priceAvailability__resolvedKey;

    private Price local_verified_price;
    private transient Long local_verified_price__resolvedKey;

    private VintageRanking vintageRanking;
    private transient Long vintageRanking__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    /**
     * null means the list has not been queried yet or was reset.
     */
    private List<Grape> grapeList;

    private List<UserVintage> userVintageList;

    public Vintage() {
    }

    public Vintage(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the column order. The related objects and lists are left unset and load on
     * first access.
     */
    public Vintage(Long id, String name, String year, Long wine_id, Long price_availability_id, Long verified_price_id, Long ranking_id, String image_id, Long drinking_window_id, String winemaker, Long type_id, WineFacts wineFacts, String seo_name) {
        this.id = id;
        this.name = name;
        this.year = year;
        this.wine_id = wine_id;
        this.price_availability_id = price_availability_id;
        this.verified_price_id = verified_price_id;
        this.ranking_id = ranking_id;
        this.image_id = image_id;
        this.drinking_window_id = drinking_window_id;
        this.winemaker = winemaker;
        this.type_id = type_id;
        this.wineFacts = wineFacts;
        this.seo_name = seo_name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity from both lazy loading and
        // the active-entity helpers.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public Long getPrice_availability_id() {
        return price_availability_id;
    }

    public void setPrice_availability_id(Long price_availability_id) {
        this.price_availability_id = price_availability_id;
    }

    public Long getVerified_price_id() {
        return verified_price_id;
    }

    public void setVerified_price_id(Long verified_price_id) {
        this.verified_price_id = verified_price_id;
    }

    public Long getRanking_id() {
        return ranking_id;
    }

    public void setRanking_id(Long ranking_id) {
        this.ranking_id = ranking_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    public Long getType_id() {
        return type_id;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public WineFacts getWineFacts() {
        return wineFacts;
    }

    public void setWineFacts(WineFacts wineFacts) {
        this.wineFacts = wineFacts;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    /** To-one relationship, resolved on first access. */
    public Wine getLocal_wine() {
        Long __key = this.wine_id;
        // Reloads when nothing has been resolved yet or wine_id has changed since the last load.
        // For example, after loading wine 5, setting wine_id to 9 makes this call load wine 9. A
        // null wine_id leaves the resolved key null, so every call goes back to the DAO.
        if (local_wine__resolvedKey == null || !local_wine__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            // The load runs outside the lock and only the assignment below is synchronized, so two
            // concurrent callers may both load and the later result is the one kept.
            Wine local_wineNew = targetDao.load(__key);
            // The object and its resolved key are set together, so another synchronized access
            // never sees one without the other.
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_wine(Wine local_wine) {
        synchronized (this) {
            this.local_wine = local_wine;
            // Keeps wine_id in step with the object. Marking it resolved stops the next getter
            // from reloading, and passing null clears wine_id.
            wine_id = local_wine == null ? null : local_wine.getId();
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageStatistics getLocal_statistics() {
        // This relation is keyed by the entity's own id rather than by a separate foreign key
        // column.
        Long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageStatisticsDao targetDao = daoSession.getVintageStatisticsDao();
            VintageStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(VintageStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Because the relation uses id as its key, assigning statistics also replaces this
            // entity's id with the statistics' id, or with null when statistics is null.
            id = local_statistics == null ? null : local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access; the app stores a vintage's availability under the vintage's id. */
    public PriceAvailability getPriceAvailability() {
        // Example: with price_availability_id null and id 42, the key is 42. Once
        // price_availability_id becomes 7, the key no longer matches the resolved 42, so
        // availability 7 is loaded.
        Long __key = this.price_availability_id != null ? this.price_availability_id : this.id;
        if (priceAvailability__resolvedKey == null || !priceAvailability__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceAvailabilityDao targetDao = daoSession.getPriceAvailabilityDao();
            PriceAvailability priceAvailabilityNew = targetDao.load(__key);
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPriceAvailability(PriceAvailability priceAvailability) {
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // Passing null clears both price_availability_id and the resolved key, so the next
            // getter falls back to id and loads again.
            price_availability_id = priceAvailability == null ? null : priceAvailability.getId();
            priceAvailability__resolvedKey = price_availability_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_verified_price() {
        Long __key = this.verified_price_id;
        if (local_verified_price__resolvedKey == null || !local_verified_price__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_verified_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_verified_price = local_verified_priceNew;
                local_verified_price__resolvedKey = __key;
            }
        }
        return local_verified_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_verified_price(Price local_verified_price) {
        synchronized (this) {
            this.local_verified_price = local_verified_price;
            verified_price_id = local_verified_price == null ? null : local_verified_price.getId();
            local_verified_price__resolvedKey = verified_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageRanking getVintageRanking() {
        // A change to ranking_id since the last load is what triggers a fresh lookup here.
        Long __key = this.ranking_id;
        if (vintageRanking__resolvedKey == null || !vintageRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageRankingDao targetDao = daoSession.getVintageRankingDao();
            VintageRanking vintageRankingNew = targetDao.load(__key);
            synchronized (this) {
                vintageRanking = vintageRankingNew;
                vintageRanking__resolvedKey = __key;
            }
        }
        return vintageRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintageRanking(VintageRanking vintageRanking) {
        synchronized (this) {
            this.vintageRanking = vintageRanking;
            ranking_id = vintageRanking == null ? null : vintageRanking.getId();
            vintageRanking__resolvedKey = ranking_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Same caching as the other to-one getters, but with a String key compared by equals.
        String __key = this.image_id;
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
            // The image's location serves as its key, so image_id takes that value.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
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
            // Keeps drinking_window_id consistent with the assigned object and marks it resolved,
            // so the getter returns this object without a lookup.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Queries the grapes for this entity's id; the result stays cached until
            // resetGrapeList is called.
            List<Grape> grapeListNew = targetDao._queryVintage_GrapeList(id);
            synchronized (this) {
                // Re-checked under the lock so that if another thread stored a list first, that
                // list is kept and this result is dropped. Callers therefore share one list.
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        // Only clears the cache; the next getGrapeList call queries again.
        grapeList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<UserVintage> getUserVintageList() {
        if (userVintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            // Same pattern as getGrapeList, keyed by id and cached until resetUserVintageList is
            // called.
            List<UserVintage> userVintageListNew = targetDao._queryVintage_UserVintageList(id);
            synchronized (this) {
                if (userVintageList == null) {
                    userVintageList = userVintageListNew;
                }
            }
        }
        return userVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserVintageList() {
        userVintageList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so this throws for entities that were never
        // attached or were detached with null.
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
        // Reloads this entity's column values from the database by its id.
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
        // Writes the current field values to the row with this entity's id.
        myDao.update(this);
    }
}
