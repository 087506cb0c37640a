/*
 * Holds one stored wine preference: a typed reference to some object, its kind, an optional ratio,
 * a group, the owning user and where the preference came from. The DAO fills it from a row and
 * attaches a session, after which delete, refresh and update go through the cached DAO. Without
 * that session each of those three methods throws DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "USER_WINE_PREFERENCE". */
public class UserWinePreference implements java.io.Serializable {

    /**
     * Null until the entity is inserted, after which the DAO writes the new row id back here.
     */
    private Long id;
    private ObjectTypeId objectTypeId;
    private Long objectId;
    private TypeOf typeOf;
    /**
     * Boxed so it can be left unset, as the grouping constructor does; a null ratio is stored as
     * SQL NULL.
     */
    private Double ratio;
    private WinePreferenceGroup winePreferenceGroup;
    private Long userId;
    /** Where the preference came from, as the backend gives it. */
    private Source source;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWinePreferenceDao myDao;

    public UserWinePreference() {
    }

    public UserWinePreference(Long id) {
        this.id = id;
    }

    /**
     * Takes every column except source, which is set afterwards through setSource, as the DAO's
     * readEntity does.
     */
    public UserWinePreference(Long id, ObjectTypeId objectTypeId, Long objectId, TypeOf typeOf, Double ratio, WinePreferenceGroup winePreferenceGroup, Long userId) {
        this.id = id;
        this.objectTypeId = objectTypeId;
        this.objectId = objectId;
        this.typeOf = typeOf;
        this.ratio = ratio;
        this.winePreferenceGroup = winePreferenceGroup;
        this.userId = userId;
    }

    /**
     * Leaves id, ratio and source null, so an insert lets the database pick the id and stores NULL
     * for the other two.
     */
    public UserWinePreference(WinePreferenceGroup winePreferenceGroup, Long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, Long userId) {
        this.winePreferenceGroup = winePreferenceGroup;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so a detached entity fails at once in delete, refresh
        // and update rather than using a DAO from an earlier session.
        myDao = daoSession != null ? daoSession.getUserWinePreferenceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ObjectTypeId getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(ObjectTypeId objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public TypeOf getTypeOf() {
        return typeOf;
    }

    public void setTypeOf(TypeOf typeOf) {
        this.typeOf = typeOf;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public WinePreferenceGroup getWinePreferenceGroup() {
        return winePreferenceGroup;
    }

    public void setWinePreferenceGroup(WinePreferenceGroup winePreferenceGroup) {
        this.winePreferenceGroup = winePreferenceGroup;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Refresh and update below use the same detached check. After it passes, each call goes to
        // the DAO with this entity as its argument.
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
