/*
 * Keeps commodity browsing history in its own SQLite file, history.db, through a single lazily
 * built instance. The constructor opens the file writable, creates a DaoMaster and a session, and
 * stores the GreenDaoCommodityHistory DAO that all the query, insert, update and delete methods
 * call. Records are matched by ChId for update and delete, and by exact commodity name for search.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoMaster.DevOpenHelper;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;

import java.util.List;

public class DbController {

    private static volatile DbController mDbController;
    private Context context;
    private DevOpenHelper mHelper; //数据库帮助类
    private SQLiteDatabase db; //数据库
    private DaoMaster mDaoMaster; //管理者
    private DaoSession mDaoSession;//创建对象
    private GreenDaoCommodityHistoryDao greenDaoCommodityHistoryDao;


    /**
     * Double-checked locking on the volatile field creates one instance; later calls ignore their
     * context argument.
     */
    public static DbController getInstance(Context context){
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }


    public DbController(Context context) {
        this.context = context;
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so saved history is lost on such an upgrade.
        mHelper = new DevOpenHelper(context, "history.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        greenDaoCommodityHistoryDao = mDaoSession.getGreenDaoCommodityHistoryDao();
    }

    private SQLiteDatabase getReadableDatabase(){
        if (mHelper == null){
            mHelper = new DevOpenHelper(context, "history.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase(){
        if (mHelper == null){
            mHelper = new DevOpenHelper(context, "history.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 增加（存在则修改，不存在则插入）浏览记录数据，不返回插入的rowId;
     * @param item 需要插入和修改的数据
     */
    public void insertOrReplace(GreenDaoCommodityHistory item){greenDaoCommodityHistoryDao.insertOrReplace(item);
    }

    /**
     * 增加浏览记录数据，返回insert方法rowId。
     * @param item 需要插入的数据
     * @return 方法将返回插入在数据库最终位置的ID值。
     */
    public long insert(GreenDaoCommodityHistory item){
        // A plain insert fails when the key already exists, whereas insertOrReplace overwrites the
        // row.
        return greenDaoCommodityHistoryDao.insert(item);
    }

    /**
     * 根据浏览记录id更新数据
     * @param newPerson 需要更新新的数据
     */
    public void update(GreenDaoCommodityHistory newPerson){
        // unique() gives null when no row has this ChId and throws on several matches, so the
        // update only happens for an existing record.
        GreenDaoCommodityHistory item = greenDaoCommodityHistoryDao.queryBuilder()
                .where(GreenDaoCommodityHistoryDao.Properties.ChId.eq(newPerson.getChId()))
                .build().unique();
        if (item != null){
           //item=老数据（数据库查询），newPerson=需更新为新数据。
            greenDaoCommodityHistoryDao.update(newPerson);
        }
    }

    /**
     * 根据商品名称查询浏览记录数据
     * @param name 商品名称
     * @return 返回数据，无结果时为null
     */
    public List<GreenDaoCommodityHistory> searchByWhere(String name){
        List<GreenDaoCommodityHistory> list = greenDaoCommodityHistoryDao.queryBuilder()
                .where(GreenDaoCommodityHistoryDao.Properties.CommodityName.eq(name))
                .build()
                .list();
        // Returns null when nothing matches, so callers test for null instead of for an empty
        // list.
        return list.isEmpty() ? null : list;
    }

    /**
     * 查询所有浏览记录数据
     * @return 返回数据
     */
    public List<GreenDaoCommodityHistory> searchAll(){
        // No ordering is set, so rows come back in the query's default order.
        return greenDaoCommodityHistoryDao.queryBuilder().list();
    }

    /**
     * 根据id删除数据
     * @param id 所删除数据ID
     */
    public void delete(String id){
        // Deletes by ChId in SQL without detaching cached entities, so objects already loaded in
        // this session stay in memory.
        greenDaoCommodityHistoryDao.queryBuilder().where(GreenDaoCommodityHistoryDao.Properties.ChId.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除全部数据
     */
    public void deleteAll(){
        greenDaoCommodityHistoryDao.deleteAll();

    }
}
