/*
 * Keeps the user's collected brands in their own SQLite file, collect_brand.db, apart from the
 * other databases. The first getInstance call builds one process-wide instance. That instance
 * opens the file writable, makes a DaoMaster and a session, and keeps the CollectBrandItem DAO
 * that every other method goes through. Lookups match by ChId or by store brand name, while
 * inserts, updates and deletes go straight to that DAO.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.CollectBrandItem;
import com.s4u.database.greendao.gen.CollectBrandItemDao;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoMaster.DevOpenHelper;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;

import java.util.List;

public class CollectBrandController {

    private static volatile CollectBrandController mDbController;
    private Context context;
    private DevOpenHelper mHelper; //数据库帮助类
    private SQLiteDatabase db; //数据库
    private DaoMaster mDaoMaster; //管理者
    private DaoSession mDaoSession;//创建对象
    private CollectBrandItemDao collectBrandItemDao;


    /**
     * Double-checked locking on the volatile field builds the instance once; the context passed on
     * later calls is ignored.
     */
    public static CollectBrandController getInstance(Context context){
        if (mDbController == null) {
            synchronized (CollectBrandController.class) {
                if (mDbController == null) {
                    mDbController = new CollectBrandController(context);
                }
            }
        }
        return mDbController;
    }


    public CollectBrandController(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored brands do not survive such an upgrade.
        mHelper = new DevOpenHelper(context, "collect_brand.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        collectBrandItemDao = mDaoSession.getCollectBrandItemDao();
    }

    private SQLiteDatabase getReadableDatabase(){
        if (mHelper == null){
            mHelper = new DevOpenHelper(context, "collect_brand.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase(){
        if (mHelper == null){
            mHelper = new DevOpenHelper(context, "collect_brand.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 增加（存在则修改，不存在则插入）收藏品牌数据，不返回插入的rowId;
     * @param item 需要插入和修改的数据
     */
    public void insertOrReplace(CollectBrandItem item){collectBrandItemDao.insertOrReplace(item);
    }

    /**
     * 增加收藏品牌数据，返回insert方法rowId。
     * @param item 需要插入的数据
     * @return 方法将返回插入在数据库最终位置的ID值。
     */
    public long insert(CollectBrandItem item){
        return collectBrandItemDao.insert(item);
    }

    /**
     * 根据收藏品牌id更新数据
     * @param newPerson 需要更新新的数据
     */
    public void update(CollectBrandItem newPerson){
        // unique() returns null when no row has this ChId and throws if more than one does; the
        // update only runs when a row is found.
        CollectBrandItem item = collectBrandItemDao.queryBuilder()
                .where(CollectBrandItemDao.Properties.ChId.eq(newPerson.getChId()))
                .build().unique();
        if (item != null){
            //item=老数据（数据库查询），newPerson=需更新为新数据。
            collectBrandItemDao.update(newPerson);
        }
    }

    /**
     * 根据品牌名称查询收藏品牌数据
     * @param name 品牌名称
     * @return 返回数据，无结果时为null
     */
    public List<CollectBrandItem> searchByWhere(String name){
        List<CollectBrandItem> list = collectBrandItemDao.queryBuilder()
                .where(CollectBrandItemDao.Properties.StoreBrandName.eq(name))
                .build()
                .list();
        // An empty result comes back as null, so callers must check for null rather than for an
        // empty list.
        return list.isEmpty() ? null : list;
    }

    /**
     * 模糊查询品牌名含有关键字的收藏品牌数据
     * @param name 品牌名称
     * @return 返回数据
     */
    public List<CollectBrandItem> searchFuzzyByWhere(String name){
        // The name is wrapped in % wildcards, so brand "ab" also matches "xaby"; a % or _ inside
        // the name acts as a wildcard too.
        return collectBrandItemDao.queryBuilder()
                .where(CollectBrandItemDao.Properties.StoreBrandName.like("%" + name + "%"))
                .build()
                .list();
    }

    /**
     * 查询所有收藏品牌数据
     * @return 返回数据
     */
    public List<CollectBrandItem> searchAll(){
        return collectBrandItemDao.queryBuilder().list();
    }

    /**
     * 根据id删除数据
     * @param id 所删除数据ID
     */
    public void delete(String id){
        // Runs a SQL delete by ChId without detaching cached entities, so objects already loaded
        // from this session stay in memory.
        collectBrandItemDao.queryBuilder().where(CollectBrandItemDao.Properties.ChId.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
