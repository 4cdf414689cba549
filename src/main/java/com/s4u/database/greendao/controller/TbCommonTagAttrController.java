/*
 * Wraps the TbCommonTagNameAttr table in label.db behind a shared instance that is created lazily.
 * The constructor opens a writable connection, starts a greenDAO session and keeps its DAO, and
 * every read and write method goes through that DAO. Lookups, updates and deletes match rows by
 * TagNameAttrId.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.TbCommonTagNameAttr;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;
import com.s4u.database.greendao.gen.TbCommonTagNameAttrDao;

import java.util.List;

/**
 * 商品标签属性数据库辅助类
 */
public class TbCommonTagAttrController {

    /**
     * Created lazily and shared. The Context from the first getInstance call is the one kept.
     */
    private static TbCommonTagAttrController mDbController;
    private DaoMaster.DevOpenHelper mHelper;
    private final TbCommonTagNameAttrDao tbCommonTagNameAttrDao;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;
    private SQLiteDatabase db;
    private Context context;

    public static TbCommonTagAttrController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (TbCommonTagAttrController.class) {
                if (mDbController == null) {
                    mDbController = new TbCommonTagAttrController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * 构造数据库辅助类
     *
     * @param context 上下文
     */
    public TbCommonTagAttrController(Context context) {
        this.context = context;
        // label.db is a different file from history.db. TbCommonTagCategoryController also opens
        // label.db, through its own helper.
        mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        tbCommonTagNameAttrDao = mDaoSession.getTbCommonTagNameAttrDao();
    }


    /**
     * 获取一个可读的数据库服务
     *
     * @return 可读的数据库服务
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * 获取一个可写的数据库服务
     *
     * @return 可写的数据库服务
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * 插入或替换数据
     *
     * @param entity 插入实体
     */
    public void insertOrReplace(TbCommonTagNameAttr entity) {
        // Uses INSERT OR REPLACE, so a stored row with the same key is overwritten.
        tbCommonTagNameAttrDao.insertOrReplace(entity);
    }

    /**
     * 插入数据
     */
    public long insert(TbCommonTagNameAttr entity) {
        return tbCommonTagNameAttrDao.insert(entity);
    }

    /**
     * 更新数据
     *
     * @param entity 更新实体
     */
    public void update(TbCommonTagNameAttr entity) {
        // The row is looked up by TagNameAttrId and update runs only if one is found, since
        // unique() yields null for no match.
        TbCommonTagNameAttr find = tbCommonTagNameAttrDao.queryBuilder()
                .where(TbCommonTagNameAttrDao.Properties.TagNameAttrId.eq(entity.getTagNameAttrId())).build().unique();
        if (find != null) {
            tbCommonTagNameAttrDao.update(entity);
        }
    }

    /**
     * 根据标签属性ID查询数据
     */
    public List<TbCommonTagNameAttr> searchByWhere(String tagId) {
        // Returns every row whose TagNameAttrId equals tagId, or an empty list.
        return tbCommonTagNameAttrDao.queryBuilder()
                .where(TbCommonTagNameAttrDao.Properties.TagNameAttrId.eq(tagId)).build().list();
    }

    //查询所有的数据
    public List<TbCommonTagNameAttr> searchAll() {
        return tbCommonTagNameAttrDao.queryBuilder().list();
    }


    /**
     * 根据chId删除记录
     */
    public void delete(String chId) {
        // Removes all rows with this TagNameAttrId in one SQL delete. Loaded entities stay in the
        // session cache.
        tbCommonTagNameAttrDao.queryBuilder()
                .where(TbCommonTagNameAttrDao.Properties.TagNameAttrId.eq(chId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        // Clears only the TbCommonTagNameAttr table.
        tbCommonTagNameAttrDao.deleteAll();
    }
}
