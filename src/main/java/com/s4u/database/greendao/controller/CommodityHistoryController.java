/*
 * Records which commodities the user has viewed and pages through them newest first. It takes its
 * DAO from the shared session in App when the single instance is created, so App's session must
 * exist first. The limit field is shared paging state: queryAllData resets it and queryLoadData
 * grows it, so call queryAllData before loading more.
 */
package com.s4u.database.greendao.controller;

import com.s4u.app.App;
import com.s4u.database.greendao.bean.CommodityHistory;
import com.s4u.database.greendao.gen.CommodityHistoryDao;

import java.util.Date;
import java.util.List;

/**
 * 商品浏览记录数据库操作类
 */
public class CommodityHistoryController {
    /**
     * 单例对象
     **/
    private static CommodityHistoryController instance;
    /**
     * Number of rows the next query returns; it grows in steps of 20 until queryAllData resets it.
     */
    private int limit = 20;

    /**
     * 得到对应实体对表操作dao对象
     **/
    private CommodityHistoryDao dao = App.getDaoSession().getCommodityHistoryDao();

    /**
     * 私有构造方法
     **/
    private CommodityHistoryController() {
    }

    /**
     * 构造单例的dao对象
     **/
    public static CommodityHistoryController getInstance() {
        if (instance == null) {
            instance = new CommodityHistoryController();
        }
        return instance;
    }

    /**
     * 删除数据
     **/
    public void deleteByData(CommodityHistory item) {
        dao.delete(item);
    }

    /**
     * 删除全部数据
     **/
    public void deleteAllData() {
        dao.deleteAll();
    }

    /**
     * 查询所有数据(控制展示20条数据)
     */
    public List<CommodityHistory> queryAllData() {
        limit = 20;
        return dao.queryBuilder().limit(limit).orderDesc(CommodityHistoryDao.Properties.ReadDateTime).list();
    }

    /**
     * 加载更多数据(每次多展示20条数据)
     */
    public List<CommodityHistory> queryLoadData() {
        // After queryAllData and two calls here, limit is 60 and up to the 60 newest records are
        // returned, with each call reloading from the first row.
        limit = limit + 20;
        return dao.queryBuilder().limit(limit).orderDesc(CommodityHistoryDao.Properties.ReadDateTime).list();
    }

    /**
     * 插入单条数据
     **/
    public void insertData(String commodityId, String commodityName, String commodityDesc, String originalPrice, String storeId, String picAddress) {
        // Only the first record with this commodityId is touched. When it exists, just its view
        // time is refreshed and the other arguments are ignored, which moves it to the top of the
        // newest-first lists.
        List<CommodityHistory> item = dao.queryBuilder()
                .where(CommodityHistoryDao.Properties.CommodityId.eq(commodityId))
                .list();
        if (item != null) {
            if (item.size() > 0) {
                //更改最新浏览时间
                CommodityHistory data = item.get(0);
                data.setReadDateTime(new Date());
                dao.update(data);
            } else {

                CommodityHistory data = new CommodityHistory();
                data.setReadDateTime(new Date());
                data.setCommodityDesc(commodityDesc);
                data.setPicAddress(picAddress);
                data.setCommodityId(commodityId);
                data.setStoreId(storeId);
                data.setOriginalPrice(originalPrice);
                data.setCommodityName(commodityName);
                dao.insert(data);


            }
        } else {
            CommodityHistory data = new CommodityHistory();
            data.setReadDateTime(new Date());
            data.setCommodityDesc(commodityDesc);
            data.setPicAddress(picAddress);
            data.setCommodityId(commodityId);
            data.setStoreId(storeId);
            data.setOriginalPrice(originalPrice);
            data.setCommodityName(commodityName);
            dao.insert(data);
        }
    }

}
