/*
 * Gives shared access to the TbCommonTagNameCategory table in label.db, using its own helper and a
 * greenDAO session opened at construction. Insert, update, list and delete calls go through the
 * category DAO, and they match rows by TagNameCategoryId where an id is needed. searchByWhere
 * instead reads the attribute table through the same session and returns TbCommonTagNameAttr rows.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.TbCommonTagNameAttr;
import com.s4u.database.greendao.bean.TbCommonTagNameCategory;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;
import com.s4u.database.greendao.gen.TbCommonTagNameAttrDao;
import com.s4u.database.greendao.gen.TbCommonTagNameCategoryDao;

import java.util.List;

/**
 * 商品标签分类数据库辅助类
 */
public class TbCommonTagCategoryController {

    /**
     * Created lazily and shared. The Context from the first getInstance call is the one kept.
     */
    private static TbCommonTagCategoryController mDbController;
    private DaoMaster.DevOpenHelper mHelper;
    /**
     * This field holds the TbCommonTagNameCategory DAO, and every method in this class except
     * searchByWhere goes through it.
     */
    private final TbCommonTagNameCategoryDao tbCommonTagNameAttrDao;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;
    private SQLiteDatabase db;
    private Context context;

    public static TbCommonTagCategoryController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (TbCommonTagCategoryController.class) {
                if (mDbController == null) {
                    mDbController = new TbCommonTagCategoryController(context);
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
    public TbCommonTagCategoryController(Context context) {
        this.context = context;
        // This is a separate helper on label.db, so this class and TbCommonTagAttrController hold
        // separate connections to the same file.
        mHelper = new DaoMaster.DevOpenHelper(context, "label.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        tbCommonTagNameAttrDao = mDaoSession.getTbCommonTagNameCategoryDao();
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
    public void insertOrReplace(TbCommonTagNameCategory entity) {
        // Uses INSERT OR REPLACE, so a stored row with the same key is overwritten.
        tbCommonTagNameAttrDao.insertOrReplace(entity);
    }

    /**
     * 插入数据
     */
    public long insert(TbCommonTagNameCategory entity) {
        return tbCommonTagNameAttrDao.insert(entity);
    }

    /**
     * 更新数据
     *
     * @param entity 更新实体
     */
    public void update(TbCommonTagNameCategory entity) {
        // update writes only if a row with the entity's TagNameCategoryId already exists, because
        // unique() yields null when nothing matches.
        TbCommonTagNameCategory find = tbCommonTagNameAttrDao.queryBuilder()
                .where(TbCommonTagNameCategoryDao.Properties.TagNameCategoryId.eq(entity.getTagNameCategoryId())).build().unique();
        if (find != null) {
            tbCommonTagNameAttrDao.update(entity);
        }
    }

    /**
     * 根据id查询数据
     */
    public List<TbCommonTagNameAttr> searchByWhere(String id) {
        // Looks up TbCommonTagNameAttr rows by TagNameAttrId through this session's attribute DAO,
        // so the id given is an attribute id, not a category id.
        return mDaoSession.getTbCommonTagNameAttrDao().queryBuilder()
                .where(TbCommonTagNameAttrDao.Properties.TagNameAttrId.eq(id)).build().list();
    }

    //查询所有的数据
    public List<TbCommonTagNameCategory> searchAll() {
        return tbCommonTagNameAttrDao.queryBuilder().list();
    }


    /**
     * 根据chId删除
     */
    public void delete(String id) {
        // Removes all rows with this TagNameCategoryId in one SQL delete without evicting loaded
        // entities from the session cache.
        tbCommonTagNameAttrDao.queryBuilder()
                .where(TbCommonTagNameCategoryDao.Properties.TagNameCategoryId.eq(id)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        // Clears only the category table; the attribute table in label.db is left as it is.
        tbCommonTagNameAttrDao.deleteAll();
    }
}
