/*
 * Gives shared access to the PERSONAL_PORTRAIT_MODEL table in history.db through a greenDAO
 * session that the constructor opens once. Plain insert, update, lookup and delete methods go
 * through the generated DAO's query builder. The score methods run raw SQL on the same database
 * instead. They total the fraction column per main, brand or special tag for one user before a
 * cutoff time, keep tags whose total exceeds 5 and whose id is not "0", and return them highest
 * first. Every query and write method uses the one DAO held by the instance that getInstance
 * creates.
 */
package com.s4u.database.greendao.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.s4u.base.utils.LogUtils;
import com.s4u.database.greendao.bean.PersonalPortraitModel;
import com.s4u.database.greendao.bean.SortTagsHeatEntity;
import com.s4u.database.greendao.gen.DaoMaster;
import com.s4u.database.greendao.gen.DaoSession;
import com.s4u.database.greendao.gen.GreenDaoCommodityHistoryDao;
import com.s4u.database.greendao.gen.PersonalPortraitModelDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 个人画像数据库辅助类
 */
public class PersonalPortraitController {

    /**
     * Created lazily and shared. It keeps the Context from the first getInstance call, so later
     * calls with another Context get the same object.
     */
    private static PersonalPortraitController mDbController;
    private DaoMaster.DevOpenHelper mHelper;
    private final PersonalPortraitModelDao personalPortraitModelDao;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;
    private SQLiteDatabase db;
    private Context context;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from building a second controller.
     */
    public static PersonalPortraitController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (PersonalPortraitController.class) {
                if (mDbController == null) {
                    mDbController = new PersonalPortraitController(context);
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
    public PersonalPortraitController(Context context) {
        this.context = context;
        // The helper and a writable database are opened here, so the first getInstance call does
        // disk work. greenDAO's DevOpenHelper drops and recreates its tables when the schema
        // version rises, so stored portrait rows do not survive such an upgrade.
        mHelper = new DaoMaster.DevOpenHelper(context, "history.db", null);
        // The session is bound to this writable connection for the object's lifetime, so read
        // methods run on it as well.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        personalPortraitModelDao = mDaoSession.getPersonalPortraitModelDao();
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
    public void insertOrReplace(PersonalPortraitModel entity) {
        // Uses INSERT OR REPLACE, so a row with the same primary key is overwritten instead of
        // causing an error.
        personalPortraitModelDao.insertOrReplace(entity);
    }

    /**
     * 插入数据
     */
    public long insert(PersonalPortraitModel entity) {
        // Returns the new row id. Unlike insertOrReplace, a duplicate key makes this call throw.
        return personalPortraitModelDao.insert(entity);
    }

    /**
     * 更新数据
     *
     * @param entity 更新实体
     */
    public void update(PersonalPortraitModel entity) {
        // The row is looked up by _id first, so update writes nothing for an entity that was never
        // stored, since unique() yields null when nothing matches.
        PersonalPortraitModel find = personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties._id.eq(entity.get_id())).build().unique();
        if (find != null) {
            personalPortraitModelDao.update(entity);
        }
    }

    /**
     * 根据id查询数据
     */
    public List<PersonalPortraitModel> searchByWhere(String id) {
        // Returns an empty list when no row has this _id.
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties._id.eq(id)).build().list();
    }

    /**
     * 根据标签名ID查询数据
     */
    public List<PersonalPortraitModel> searchByTagNameId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.TagNameId.eq(tagId)).build().list();
    }

    /**
     * 根据标签分类ID查询数据
     */
    public List<PersonalPortraitModel> searchByTagNameCategoryId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.TagNameCategoryId.eq(tagId)).build().list();
    }

    /**
     * 根据核心标签ID查询数据
     */
    public List<PersonalPortraitModel> searchByCoreTagId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.CoreTagId.eq(tagId)).build().list();
    }

    /**
     * 根据主标签ID查询数据
     */
    public List<PersonalPortraitModel> searchByMainTagId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.MainTagId.eq(tagId)).build().list();
    }

    /**
     * 根据品牌标签ID查询数据
     */
    public List<PersonalPortraitModel> searchByBrandTagId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.BrandTagId.eq(tagId)).build().list();
    }

    /**
     * 根据特殊标签ID查询数据
     */
    public List<PersonalPortraitModel> searchBySpecialTagId(String tagId) {
        return personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties.SpecialTagId.eq(tagId)).build().list();
    }

    //查询画像所有的数据
    public List<PersonalPortraitModel> searchAll() {
        return personalPortraitModelDao.queryBuilder().list();
    }

    //查询指定时间之后的特殊标签数据
    public List<PersonalPortraitModel> searchBySpecialTagSecondMin(String id, String time) {
        // A row must match the special tag id and have CreateTime strictly greater than time.
        // Results are ordered by CommodityId ascending, not by time.
        return personalPortraitModelDao.queryBuilder().orderAsc(PersonalPortraitModelDao.Properties.CommodityId)
                .where(PersonalPortraitModelDao.Properties.SpecialTagId.eq(id),
                        PersonalPortraitModelDao.Properties.CreateTime.gt(time)).build().list();
    }

    /**
     * 按主标签汇总分数，返回分数大于5的标签（降序）
     */
    public List<SortTagsHeatEntity> getMainTagScoreDao(long userId, long time) {
        // userId and time are joined into the SQL text. Only rows with CREATE_TIME strictly before
        // time are counted, and each result row holds one MAIN_TAG_ID with its summed fraction
        // under the alias fraction.
        String sql = "SELECT SUM(fraction) as fraction,MAIN_TAG_ID FROM PERSONAL_PORTRAIT_MODEL WHERE  USER_ID =  " + userId + " and CREATE_TIME < " + time + " group by MAIN_TAG_ID";
        Cursor cursor = personalPortraitModelDao.getDatabase().rawQuery(sql, null);
        HashMap<String, String> mainTagHashMap = new HashMap<String, String>();
        List<SortTagsHeatEntity> list = new ArrayList<>();
        try {
            // moveToFirst is false for an empty result, so the loop is skipped and an empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    String mainTag = cursor.getString(cursor.getColumnIndex("MAIN_TAG_ID"));
                    // The total is read as text and parsed to int, so it has to be whole-number
                    // text.
                    int fraction = Integer.valueOf(cursor.getString(cursor.getColumnIndex("fraction")));
                    // Tag "0" and any total of 5 or less are dropped. For example, totals A=12,
                    // B=3, C=8 and "0"=20 give [A:12, C:8].
                    if (!mainTag.equals("0") && fraction > 5) {
                        list.add(new SortTagsHeatEntity(mainTag, fraction));
                        //降序排列
                        Collections.sort(list, new Comparator<SortTagsHeatEntity>() {
                            @Override
                            public int compare(SortTagsHeatEntity obj1, SortTagsHeatEntity obj2) {
                                // Subtracting obj1 from obj2 orders by heat score, highest first.
                                // The list is re-sorted after each add, so it stays ordered as
                                // rows arrive.
                                return (obj2.getHeatScore() - obj1.getHeatScore());
                            }
                        });
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when reading or parsing a row throws.
            cursor.close();
        }


        return list;
    }

    /**
     * 按品牌标签汇总分数，返回分数大于5的标签（降序）
     */
    public List<SortTagsHeatEntity> getBrandTagScore(long userId, long time) {
        // Same aggregation and filter as getMainTagScoreDao, but grouped by BRAND_TAG_ID.
        String sqlBrand = "SELECT SUM(fraction) as fraction,BRAND_TAG_ID FROM PERSONAL_PORTRAIT_MODEL WHERE  USER_ID =  " + userId + " and CREATE_TIME < " + time + " group by BRAND_TAG_ID";
        Cursor cursor = personalPortraitModelDao.getDatabase().rawQuery(sqlBrand, null);
        HashMap<String, String> brandTagHashMap = new HashMap<String, String>();
        List<SortTagsHeatEntity> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String brandTag = cursor.getString(cursor.getColumnIndex("BRAND_TAG_ID"));
                    int fraction = Integer.valueOf(cursor.getString(cursor.getColumnIndex("fraction")));
                    // Because the check is written as "0".equals, a null BRAND_TAG_ID group does
                    // not throw here and is kept if its total exceeds 5.
                    if (!"0".equals(brandTag) && fraction > 5) {
                        list.add(new SortTagsHeatEntity(brandTag, fraction));
                        //降序排列
                        Collections.sort(list, new Comparator<SortTagsHeatEntity>() {
                            @Override
                            public int compare(SortTagsHeatEntity obj1, SortTagsHeatEntity obj2) {
                                return (obj2.getHeatScore() - obj1.getHeatScore());
                            }
                        });
                    }
                } while (cursor.moveToNext());
                LogUtils.e("brandTagHashMap..." + brandTagHashMap.toString());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 按特殊标签汇总分数，返回分数大于5的标签（降序）
     */
    public List<SortTagsHeatEntity> getSpecialTagScore(long userId, long time) {
        // The total is aliased sum_score here, so the column read below must use that name rather
        // than fraction.
        String sqlSpecial = "SELECT SUM(fraction) as sum_score,SPECIAL_TAG_ID FROM PERSONAL_PORTRAIT_MODEL WHERE  USER_ID =  " + userId + " and CREATE_TIME < " + time + " group by SPECIAL_TAG_ID";
        Cursor cursor = personalPortraitModelDao.getDatabase().rawQuery(sqlSpecial, null);
        List<SortTagsHeatEntity> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String specialTag = cursor.getString(cursor.getColumnIndex("SPECIAL_TAG_ID"));
                    int fraction = Integer.valueOf(cursor.getString(cursor.getColumnIndex("sum_score")));
                    if (!specialTag.equals("0") && fraction > 5) {
                        list.add(new SortTagsHeatEntity(specialTag, fraction));
                        //降序排列
                        Collections.sort(list, new Comparator<SortTagsHeatEntity>() {
                            @Override
                            public int compare(SortTagsHeatEntity obj1, SortTagsHeatEntity obj2) {
                                return (obj2.getHeatScore() - obj1.getHeatScore());
                            }
                        });
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 汇总各标签分数并输出日志，返回的列表为空
     */
    public List<PersonalPortraitModel> getPersonalPortraitModelDao(long userId, long time) {
        // Grouping by all three tag columns gives one total per distinct (main, brand, special)
        // combination, not one total per tag.
        String sql = "SELECT SUM(fraction) as fraction,MAIN_TAG_ID,BRAND_TAG_ID,SPECIAL_TAG_ID FROM PERSONAL_PORTRAIT_MODEL WHERE  USER_ID =  " + userId + " and CREATE_TIME < " + time + " group by MAIN_TAG_ID,BRAND_TAG_ID,SPECIAL_TAG_ID";
        List<PersonalPortraitModel> historyList = new ArrayList<>();
        Cursor cursor = personalPortraitModelDao.getDatabase().rawQuery(sql, null);
        HashMap<String, String> mainTagHashMap = new HashMap<String, String>();
        HashMap<String, String> brandTagHashMap = new HashMap<String, String>();
        HashMap<String, String> specialTagHashMap = new HashMap<String, String>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String mainTag = cursor.getString(cursor.getColumnIndex("MAIN_TAG_ID"));
                    String brandTag = cursor.getString(cursor.getColumnIndex("BRAND_TAG_ID"));
                    String specialTag = cursor.getString(cursor.getColumnIndex("SPECIAL_TAG_ID"));
                    String fraction = cursor.getString(cursor.getColumnIndex("fraction"));
                    // Each map keeps only the last total seen for an id. If main tag A appears in
                    // combinations totalling 3 and then 4, the map ends with A -> 4, not 7.
                    if (!mainTag.equals("0")) {
                        mainTagHashMap.put(mainTag, fraction);
                    }
                    if (!brandTag.equals("0")) {
                        brandTagHashMap.put(brandTag, fraction);
                    }
                    if (!specialTag.equals("0")) {
                        specialTagHashMap.put(specialTag, fraction);
                    }
                } while (cursor.moveToNext());
                // These logs run only when the query returned at least one row.
                LogUtils.e("mainTag..." + mainTagHashMap.toString());
                LogUtils.e("brandTag..." + brandTagHashMap.toString());
                LogUtils.e("specialTag.." + specialTagHashMap.toString());
            }
        } finally {
            cursor.close();
        }
        return historyList;
    }

    //查询指定时间之后的品牌标签数据
    public List<PersonalPortraitModel> searchByBrandTagSecondMin(String id, String time) {
        // Same as searchBySpecialTagSecondMin but filtered on BrandTagId: CreateTime strictly
        // after time, ordered by CommodityId ascending.
        return personalPortraitModelDao.queryBuilder().orderAsc(PersonalPortraitModelDao.Properties.CommodityId)
                .where(PersonalPortraitModelDao.Properties.BrandTagId.eq(id),
                        PersonalPortraitModelDao.Properties.CreateTime.gt(time)).build().list();
    }

    /**
     * Applies no filter or ordering and returns every row, the same as searchAll.
     */
    public List<PersonalPortraitModel> searchBySpecialTagFiveMin() {
        return personalPortraitModelDao.queryBuilder().list();
    }

    /**
     * 根据chId删除记录
     */
    public void delete(String chId) {
        // Deletes directly in SQL by _id. Entities already loaded in this session stay in its
        // identity cache, so a later load can still return a deleted row from memory.
        personalPortraitModelDao.queryBuilder()
                .where(PersonalPortraitModelDao.Properties._id.eq(chId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        // Removes every row of this table only; other tables in history.db are left as they are.
        personalPortraitModelDao.deleteAll();
    }
}
