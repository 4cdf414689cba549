package com.s4u.database.greendao.bean;

import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.TbCommonTagNameAttrDao;
import com.s4u.database.greendao.gen.TbCommonTagNameDao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(nameInDb = "TB_COMMON_TAG_NAME")
public class TbCommonTagName implements Serializable{
    private static final long serialVersionUID = 1L;

    @Id
    private Integer tagNameId;
    private String tagName;
    private Date firstUpdatetime;
    private Date lastUpdatetime;
    private Date tagCreateDatetime;
    private Integer tagNameDisplayFlag;
    private Integer tagNameCategoryId;

    @ToMany(referencedJoinProperty = "tagNameId")
    private List<TbCommonTagNameAttr> tbCommonTagNameAttrList;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1428515833)
    private transient TbCommonTagNameDao myDao;

    @Generated(hash = 6254300)
    public TbCommonTagName(Integer tagNameId, String tagName, Date firstUpdatetime, Date lastUpdatetime,
            Date tagCreateDatetime, Integer tagNameDisplayFlag, Integer tagNameCategoryId) {
        this.tagNameId = tagNameId;
        this.tagName = tagName;
        this.firstUpdatetime = firstUpdatetime;
        this.lastUpdatetime = lastUpdatetime;
        this.tagCreateDatetime = tagCreateDatetime;
        this.tagNameDisplayFlag = tagNameDisplayFlag;
        this.tagNameCategoryId = tagNameCategoryId;
    }

    @Generated(hash = 1752889938)
    public TbCommonTagName() {
    }

    public Integer getTagNameId() {
        return this.tagNameId;
    }

    public void setTagNameId(Integer tagNameId) {
        this.tagNameId = tagNameId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Date getFirstUpdatetime() {
        return this.firstUpdatetime;
    }

    public void setFirstUpdatetime(Date firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public Date getLastUpdatetime() {
        return this.lastUpdatetime;
    }

    public void setLastUpdatetime(Date lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public Date getTagCreateDatetime() {
        return this.tagCreateDatetime;
    }

    public void setTagCreateDatetime(Date tagCreateDatetime) {
        this.tagCreateDatetime = tagCreateDatetime;
    }

    public Integer getTagNameDisplayFlag() {
        return this.tagNameDisplayFlag;
    }

    public void setTagNameDisplayFlag(Integer tagNameDisplayFlag) {
        this.tagNameDisplayFlag = tagNameDisplayFlag;
    }

    public Integer getTagNameCategoryId() {
        return this.tagNameCategoryId;
    }

    public void setTagNameCategoryId(Integer tagNameCategoryId) {
        this.tagNameCategoryId = tagNameCategoryId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    @Generated(hash = 819639822)
    public List<TbCommonTagNameAttr> getTbCommonTagNameAttrList() {
        if (tbCommonTagNameAttrList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TbCommonTagNameAttrDao targetDao = daoSession.getTbCommonTagNameAttrDao();
            List<TbCommonTagNameAttr> tbCommonTagNameAttrListNew = targetDao
                    ._queryTbCommonTagName_TbCommonTagNameAttrList(tagNameId);
            synchronized (this) {
                if (tbCommonTagNameAttrList == null) {
                    tbCommonTagNameAttrList = tbCommonTagNameAttrListNew;
                }
            }
        }
        return tbCommonTagNameAttrList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    @Generated(hash = 2126661663)
    public synchronized void resetTbCommonTagNameAttrList() {
        tbCommonTagNameAttrList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 2065010345)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTbCommonTagNameDao() : null;
    }
}
