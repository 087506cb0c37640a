/*
 * Holds one row of the ADVENTURE table, together with the hooks that let the row delete, refresh
 * and update itself through its DAO. When reading, AdventureDao builds instances with the
 * seven-argument constructor. When attaching, it calls __setDaoSession, which sets myDao, and the
 * three self-operations need that step first. Most fields are public, so code can also write them
 * without going through the setters.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "ADVENTURE". */
public class Adventure implements java.io.Serializable {

    public Long id;
    private String name;
    /**
     * Read back from epoch milliseconds; null when the column is NULL.
     */
    public Date startedAt;
    public boolean completed;
    public Adventure.Type type;
    /**
     * Stored as a single text column through ChapterListConverter in AdventureDao.
     */
    public List<Chapter> chapters;
    public ArrayList<Promotion> promotions;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AdventureDao myDao;

    public Adventure() {
    }

    public Adventure(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches AdventureDao.readEntity, which passes columns offset+0 to
     * offset+6 in this order.
     */
    public Adventure(Long id, String name, Date startedAt, boolean completed, Adventure.Type type, List<Chapter> chapters, ArrayList<Promotion> promotions) {
        this.id = id;
        this.name = name;
        this.startedAt = startedAt;
        this.completed = completed;
        this.type = type;
        this.chapters = chapters;
        this.promotions = promotions;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, refresh and update
        // then throw DaoException.
        myDao = daoSession != null ? daoSession.getAdventureDao() : null;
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

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Adventure.Type getType() {
        return type;
    }

    public void setType(Adventure.Type type) {
        this.type = type;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public ArrayList<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Instances made with the plain constructors end up here until they are attached. So do
        // deserialized copies, because Java serialization skips the transient session fields.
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
     * Persisted by name in the TYPE column and read back with valueOf, so the constant names must
     * stay stable.
     */
    public enum Type {
        AUTO_ACTIVATE, MANUAL
    }

    /**
     * Stored in no ADVENTURE column; AdventureDao refers only to Type.
     */
    public enum ItemType {
        FOOTER_CHALLENGE_INFO, IMAGE_BAND, ONE_VINTAGE, EXPLORE, TOP_LIST_BAND, EXPLORE_BAND, BANNER_GRID, SLIDESHOW, VOUCHER_CODE
    }
}
