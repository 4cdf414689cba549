package com.s4u.database.greendao.bean;

import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.TbCommonTagNameCategoryDao;
import com.s4u.database.greendao.gen.TbCommonTagNameDao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity for a tag-name category with a lazily loaded list of TbCommonTagName rows keyed by
 * tagNameCategoryId. daoSession and myDao are transient, so a deserialized copy stays detached
 * until __setDaoSession is called again.
 */
public class TbCommonTagNameCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标签名类别索引
     */
    private Integer tagNameCategoryId;

    /**
     * 标签名类别名称
     */
    private String tagNameCategoryName;

    /**
     * 标签名类别属性
     */
    private String tagNameCategoryType;

    /**
     * 创建时间
     */
    private Date firstUpdatetime;

    /**
     * 更新时间
     */
    private Date lastUpdatetime;

    /**
     * 描述
     */
    private String tagNameCategoryDesc;

    /**
     * Null means the list is not loaded yet. getTbCommonTagNameList fills it on first access, and
     * resetTbCommonTagNameList clears it.
     */
    private List<TbCommonTagName> tbCommonTagNameList;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient TbCommonTagNameCategoryDao myDao;

    public TbCommonTagNameCategory(Integer tagNameCategoryId, String tagNameCategoryName, String tagNameCategoryType, Date firstUpdatetime, Date lastUpdatetime, String tagNameCategoryDesc) {
        this.tagNameCategoryId = tagNameCategoryId;
        this.tagNameCategoryName = tagNameCategoryName;
        this.tagNameCategoryType = tagNameCategoryType;
        this.firstUpdatetime = firstUpdatetime;
        this.lastUpdatetime = lastUpdatetime;
        this.tagNameCategoryDesc = tagNameCategoryDesc;
    }

    public TbCommonTagNameCategory() {
    }

    public Integer getTagNameCategoryId() {
        return tagNameCategoryId;
    }

    public void setTagNameCategoryId(Integer tagNameCategoryId) {
        this.tagNameCategoryId = tagNameCategoryId;
    }

    public String getTagNameCategoryName() {
        return tagNameCategoryName;
    }

    public void setTagNameCategoryName(String tagNameCategoryName) {
        this.tagNameCategoryName = tagNameCategoryName;
    }

    public String getTagNameCategoryType() {
        return tagNameCategoryType;
    }

    public void setTagNameCategoryType(String tagNameCategoryType) {
        this.tagNameCategoryType = tagNameCategoryType;
    }

    public Date getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(Date firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public Date getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(Date lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public String getTagNameCategoryDesc() {
        return tagNameCategoryDesc;
    }

    public void setTagNameCategoryDesc(String tagNameCategoryDesc) {
        this.tagNameCategoryDesc = tagNameCategoryDesc;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TbCommonTagName> getTbCommonTagNameList() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // stored, and both threads return that stored list.
        if (tbCommonTagNameList == null) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity cannot load the relation, so this throws rather than returning an
            // empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TbCommonTagNameDao targetDao = daoSession.getTbCommonTagNameDao();
            // Uses the current tagNameCategoryId. Changing the id later does not reload the list
            // until it is reset.
            List<TbCommonTagName> tbCommonTagNameListNew = targetDao._queryTbCommonTagNameCategory_TbCommonTagNameList(tagNameCategoryId);
            synchronized (this) {
                if(tbCommonTagNameList == null) {
                    tbCommonTagNameList = tbCommonTagNameListNew;
                }
            }
        }
        return tbCommonTagNameList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTbCommonTagNameList() {
        // Synchronized so it pairs with the locked assignment in getTbCommonTagNameList.
        tbCommonTagNameList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, which is set only by __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null and the active operations
        // throw.
        myDao = daoSession != null ? daoSession.getTbCommonTagNameCategoryDao() : null;
    }
}
