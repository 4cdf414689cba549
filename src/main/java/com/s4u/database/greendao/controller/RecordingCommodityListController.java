/*
 * Gives shared access to the RecordingCommodityList table in history.db, the same file the
 * portrait controller opens through its own helper. The constructor opens a writable connection
 * and takes the table's DAO from a new greenDAO session. Inserts, updates, lookups and deletes
 * then run through that DAO, while searchByWhere asks the same session for the portrait DAO and
 * returns portrait rows.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.database.greendao.bean.PersonalPortraitModel;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;
import com.s4u.database.greendao.gen.PersonalPortraitModelDao;
import com.s4u.database.greendao.gen.RecordingCommodityListDao;

import java.util.List;

/**
 * 带记录的商品table数据库辅助类
 */
public class RecordingCommodityListController {

    /**
     * Created lazily and shared. The Context from the first getInstance call is the one kept.
     */
    private static RecordingCommodityListController mDbController;
    private DaoMaster.DevOpenHelper mHelper;
    private final RecordingCommodityListDao recordingCommodityListDao;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;
    private SQLiteDatabase db;
    private Context context;

    public static RecordingCommodityListController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (RecordingCommodityListController.class) {
                if (mDbController == null) {
                    mDbController = new RecordingCommodityListController(context);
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
    public RecordingCommodityListController(Context context) {
        this.context = context;
        // This is a separate helper on history.db, apart from PersonalPortraitController's helper,
        // so the two classes hold separate connections to the same file.
        mHelper = new DaoMaster.DevOpenHelper(context, "history.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        recordingCommodityListDao = mDaoSession.getRecordingCommodityListDao();
    }


    /**
     * 获取一个可读的数据库服务
     *
     * @return 可读的数据库服务
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, "history.db", null);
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
            mHelper = new DaoMaster.DevOpenHelper(context, "history.db", null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * 插入或替换数据
     *
     * @param entity 插入实体
     */
    public void insertOrReplace(RecordingCommodityList entity) {
        // Uses INSERT OR REPLACE, so a stored row with the same key is overwritten.
        recordingCommodityListDao.insertOrReplace(entity);
    }

    /**
     * 插入数据
     */
    public long insert(RecordingCommodityList entity) {
        return recordingCommodityListDao.insert(entity);
    }

    /**
     * 更新数据
     *
     * @param entity 更新实体
     */
    public void update(RecordingCommodityList entity) {
        // getKey reads the entity's primary key and load fetches by it. update runs only when a
        // stored row with that key exists; otherwise the call does nothing.
        RecordingCommodityList find = recordingCommodityListDao.load(recordingCommodityListDao.getKey(entity));
        if (find != null) {
            recordingCommodityListDao.update(entity);
        }
    }

    /**
     * 根据id查询数据
     */
    public List<PersonalPortraitModel> searchByWhere(String id) {
        // Reads the portrait table through this controller's session, so the result holds
        // PersonalPortraitModel rows, not RecordingCommodityList rows.
        return mDaoSession.getPersonalPortraitModelDao().queryBuilder()
                .where(PersonalPortraitModelDao.Properties._id.eq(id)).build().list();
    }

    /**
     * 根据标签名ID查询数据
     */
    public List<RecordingCommodityList> searchByTagNameId(String tagId) {
        return recordingCommodityListDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.TagNameId.eq(tagId)).build().list();
    }

    /**
     * 根据标签分类ID查询数据
     */
    public List<RecordingCommodityList> searchByTagNameCategoryId(String tagId) {
        return recordingCommodityListDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.TagNameCategoryId.eq(tagId)).build().list();
    }

    /**
     * 根据核心标签ID查询数据
     */
    public List<RecordingCommodityList> searchByCoreTagId(String tagId) {
        // Filters on this table's CoreLabelId column and returns an empty list when nothing
        // matches.
        return recordingCommodityListDao.queryBuilder()
                .where(RecordingCommodityListDao.Properties.CoreLabelId.eq(tagId)).build().list();
    }

    //查询所有的数据
    public List<RecordingCommodityList> searchAll() {
        return recordingCommodityListDao.queryBuilder().list();
    }


    /**
     * 根据chId删除记录
     */
    public void delete(String chId) {
        // Deletes by the Id property in one SQL statement. Entities already loaded in this session
        // are not evicted from its cache.
        recordingCommodityListDao.queryBuilder()
                .where(RecordingCommodityListDao.Properties.Id.eq(chId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        // Clears only the RecordingCommodityList table.
        recordingCommodityListDao.deleteAll();
    }
}
