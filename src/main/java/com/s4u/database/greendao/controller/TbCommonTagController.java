/*
 * Gives the app one shared object for reading and writing tag-name rows in the "label.db" database
 * through greenDAO. The constructor opens the writable database and builds the DaoMaster, the
 * session and the tag-name DAO, in that order, before any public method can run. The insert,
 * update, search and delete methods all use that cached DAO. The attribute lookup instead asks the
 * same session for its attribute DAO on each call, so both tables share one connection and one
 * session.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.TbCommonTagName;
import com.s4u.database.greendao.bean.TbCommonTagNameAttr;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;
import com.s4u.database.greendao.gen.TbCommonTagNameAttrDao;
import com.s4u.database.greendao.gen.TbCommonTagNameDao;

import java.util.List;

/**
 * Description: 此类是用来管理table的简单类，仅实例化一次；
 */

public class TbCommonTagController {
    //静态单例对象
    private static volatile TbCommonTagController mDbController = null;
    //用到的工具类
    private Context context;
    /**
     * Set first in the constructor; the private getters recreate it only if it is null, using the
     * same file name.
     */
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private TbCommonTagNameDao tbCommonTagNameDao;
    private SQLiteDatabase db;

    /**
     * 获取单例
     */
    public static TbCommonTagController getInstance(Context context) {
        // The unlocked check skips synchronization once the instance exists. The volatile field
        // makes the finished object visible to other threads. The Context passed on later calls is
        // ignored.
        if (mDbController == null) {
            synchronized (TbCommonTagController.class) {
                //此处判断如果为null，根据二次检查机制很有必要；
                if (mDbController == null) {
                    mDbController = new TbCommonTagController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * 初始化数据库
     */
    public TbCommonTagController(Context context) {
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        // The DaoMaster is bound to the writable connection, so every session and DAO made from it
        // can both read and write.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();//初始化会话
        tbCommonTagNameDao = mDaoSession.getTbCommonTagNameDao();//获取会话下的dao
    }

    /**
     * 获取读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        // The constructor always creates the helper first, so this branch only runs if the field
        // is later set to null.
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * 获取写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (null == mHelper) {
            mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 插入方法，如果有重复数据，就替换；
     */
    public void insertOrReplace(TbCommonTagName tbMember) {
        tbCommonTagNameDao.insertOrReplace(tbMember);
    }

    public long insert(TbCommonTagName tbMember) {
        return tbCommonTagNameDao.insert(tbMember);
    }

    /**
     * 更新方法，仅当表中已有相同TagNameId的数据时才更新；
     */
    public void update(TbCommonTagName tbMember) {
        // unique() returns null when no row has this TagNameId and throws if several rows match.
        // update() then writes by the entity's own key, so a missing TagNameId row means nothing
        // is written.
        TbCommonTagName existing = (TbCommonTagName) tbCommonTagNameDao.queryBuilder()
                .where(TbCommonTagNameDao.Properties.TagNameId.eq(tbMember.getTagNameId())).build().unique();
        if (null != existing) {
            tbCommonTagNameDao.update(tbMember);
        }
    }

    /**
     * 按条件查询数据
     */
    public List<TbCommonTagNameAttr> searchByWhere(String id) {
        // Returns an empty list, not null, when no attribute row has this id.
        return mDaoSession.getTbCommonTagNameAttrDao().queryBuilder().where(TbCommonTagNameAttrDao.Properties.TagNameAttrId.eq(id)).build()
                .list();
    }


    /**
     * 查询所有数据
     */
    public List<TbCommonTagName> searchAll() {
        return tbCommonTagNameDao.queryBuilder().list();
    }

    /**
     * 按 条件 删除数据
     */
    public void delete(String s) {
        // The DELETE runs as one SQL statement, so objects already loaded into the session for
        // these rows are not removed from its cache.
        tbCommonTagNameDao.queryBuilder().where(TbCommonTagNameDao.Properties.TagNameId.eq(s)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        tbCommonTagNameDao.deleteAll();
    }


}
