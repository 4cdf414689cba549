/*
 * Gives one unit of work its own set of DAO objects, one per table, built from the configurations
 * that DaoMaster registered. The constructor copies each configuration, sets its identity scope,
 * builds the DAO from that copy and registers the DAO under its entity class. Those three steps
 * must run in that order for every DAO. clear() empties the identity caches held in the copied
 * configurations, and each getter returns the DAO built for this session.
 */
package com.s4u.database.greendao.gen;

import com.s4u.database.greendao.bean.CollectBrandItem;
import com.s4u.database.greendao.bean.CommodityHistory;
import com.s4u.database.greendao.bean.CommodityInfo;
import com.s4u.database.greendao.bean.CommodityInfoData;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.bean.PersonalPortraitModel;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.bean.ShoppingCartEntity;
import com.s4u.database.greendao.bean.TbCommonTagName;
import com.s4u.database.greendao.bean.TbCommonTagNameAttr;
import com.s4u.database.greendao.bean.TbCommonTagNameCategory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each field holds this session's own copy of a configuration, and so the identity cache used
     * by the DAO built from it.
     */
    private final DaoConfig collectBrandItemDaoConfig;
    private final DaoConfig commodityHistoryDaoConfig;
    private final DaoConfig commodityInfoDaoConfig;
    private final DaoConfig commodityInfoDataDaoConfig;
    private final DaoConfig greenDaoCommodityHistoryDaoConfig;
    private final DaoConfig personalPortraitModelDaoConfig;
    private final DaoConfig recordingCommodityListDaoConfig;
    private final DaoConfig shoppingCartEntityDaoConfig;
    private final DaoConfig tbCommonTagNameDaoConfig;
    private final DaoConfig tbCommonTagNameAttrDaoConfig;
    private final DaoConfig tbCommonTagNameCategoryDaoConfig;

    private final CollectBrandItemDao collectBrandItemDao;
    private final CommodityHistoryDao commodityHistoryDao;
    private final CommodityInfoDao commodityInfoDao;
    private final CommodityInfoDataDao commodityInfoDataDao;
    private final GreenDaoCommodityHistoryDao greenDaoCommodityHistoryDao;
    private final PersonalPortraitModelDao personalPortraitModelDao;
    private final RecordingCommodityListDao recordingCommodityListDao;
    private final ShoppingCartEntityDao shoppingCartEntityDao;
    private final TbCommonTagNameDao tbCommonTagNameDao;
    private final TbCommonTagNameAttrDao tbCommonTagNameAttrDao;
    private final TbCommonTagNameCategoryDao tbCommonTagNameCategoryDao;

    /**
     * Every DAO class used below must have an entry in daoConfigMap; a missing one makes get
     * return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's configuration and
        // from other sessions; initIdentityScope then sets the cache kind from type.
        collectBrandItemDaoConfig = daoConfigMap.get(CollectBrandItemDao.class).clone();
        collectBrandItemDaoConfig.initIdentityScope(type);

        commodityHistoryDaoConfig = daoConfigMap.get(CommodityHistoryDao.class).clone();
        commodityHistoryDaoConfig.initIdentityScope(type);

        commodityInfoDaoConfig = daoConfigMap.get(CommodityInfoDao.class).clone();
        commodityInfoDaoConfig.initIdentityScope(type);

        commodityInfoDataDaoConfig = daoConfigMap.get(CommodityInfoDataDao.class).clone();
        commodityInfoDataDaoConfig.initIdentityScope(type);

        greenDaoCommodityHistoryDaoConfig = daoConfigMap.get(GreenDaoCommodityHistoryDao.class).clone();
        greenDaoCommodityHistoryDaoConfig.initIdentityScope(type);

        personalPortraitModelDaoConfig = daoConfigMap.get(PersonalPortraitModelDao.class).clone();
        personalPortraitModelDaoConfig.initIdentityScope(type);

        recordingCommodityListDaoConfig = daoConfigMap.get(RecordingCommodityListDao.class).clone();
        recordingCommodityListDaoConfig.initIdentityScope(type);

        shoppingCartEntityDaoConfig = daoConfigMap.get(ShoppingCartEntityDao.class).clone();
        shoppingCartEntityDaoConfig.initIdentityScope(type);

        tbCommonTagNameDaoConfig = daoConfigMap.get(TbCommonTagNameDao.class).clone();
        tbCommonTagNameDaoConfig.initIdentityScope(type);

        tbCommonTagNameAttrDaoConfig = daoConfigMap.get(TbCommonTagNameAttrDao.class).clone();
        tbCommonTagNameAttrDaoConfig.initIdentityScope(type);

        tbCommonTagNameCategoryDaoConfig = daoConfigMap.get(TbCommonTagNameCategoryDao.class).clone();
        tbCommonTagNameCategoryDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration is cloned and scoped, because each DAO
        // takes its configuration and this session at construction.
        collectBrandItemDao = new CollectBrandItemDao(collectBrandItemDaoConfig, this);
        commodityHistoryDao = new CommodityHistoryDao(commodityHistoryDaoConfig, this);
        commodityInfoDao = new CommodityInfoDao(commodityInfoDaoConfig, this);
        commodityInfoDataDao = new CommodityInfoDataDao(commodityInfoDataDaoConfig, this);
        greenDaoCommodityHistoryDao = new GreenDaoCommodityHistoryDao(greenDaoCommodityHistoryDaoConfig, this);
        personalPortraitModelDao = new PersonalPortraitModelDao(personalPortraitModelDaoConfig, this);
        recordingCommodityListDao = new RecordingCommodityListDao(recordingCommodityListDaoConfig, this);
        shoppingCartEntityDao = new ShoppingCartEntityDao(shoppingCartEntityDaoConfig, this);
        tbCommonTagNameDao = new TbCommonTagNameDao(tbCommonTagNameDaoConfig, this);
        tbCommonTagNameAttrDao = new TbCommonTagNameAttrDao(tbCommonTagNameAttrDaoConfig, this);
        tbCommonTagNameCategoryDao = new TbCommonTagNameCategoryDao(tbCommonTagNameCategoryDaoConfig, this);

        // Registering each entity class lets the base session's generic entity methods find the
        // matching DAO from an entity's class.
        registerDao(CollectBrandItem.class, collectBrandItemDao);
        registerDao(CommodityHistory.class, commodityHistoryDao);
        registerDao(CommodityInfo.class, commodityInfoDao);
        registerDao(CommodityInfoData.class, commodityInfoDataDao);
        registerDao(GreenDaoCommodityHistory.class, greenDaoCommodityHistoryDao);
        registerDao(PersonalPortraitModel.class, personalPortraitModelDao);
        registerDao(RecordingCommodityList.class, recordingCommodityListDao);
        registerDao(ShoppingCartEntity.class, shoppingCartEntityDao);
        registerDao(TbCommonTagName.class, tbCommonTagNameDao);
        registerDao(TbCommonTagNameAttr.class, tbCommonTagNameAttrDao);
        registerDao(TbCommonTagNameCategory.class, tbCommonTagNameCategoryDao);
    }
    
    /**
     * Empties every identity cache, so later loads read from the database instead of returning
     * objects this session already holds.
     */
    public void clear() {
        collectBrandItemDaoConfig.clearIdentityScope();
        commodityHistoryDaoConfig.clearIdentityScope();
        commodityInfoDaoConfig.clearIdentityScope();
        commodityInfoDataDaoConfig.clearIdentityScope();
        greenDaoCommodityHistoryDaoConfig.clearIdentityScope();
        personalPortraitModelDaoConfig.clearIdentityScope();
        recordingCommodityListDaoConfig.clearIdentityScope();
        shoppingCartEntityDaoConfig.clearIdentityScope();
        tbCommonTagNameDaoConfig.clearIdentityScope();
        tbCommonTagNameAttrDaoConfig.clearIdentityScope();
        tbCommonTagNameCategoryDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO built in the constructor, so repeated calls give the same
     * instance.
     */
    public CollectBrandItemDao getCollectBrandItemDao() {
        return collectBrandItemDao;
    }

    public CommodityHistoryDao getCommodityHistoryDao() {
        return commodityHistoryDao;
    }

    public CommodityInfoDao getCommodityInfoDao() {
        return commodityInfoDao;
    }

    public CommodityInfoDataDao getCommodityInfoDataDao() {
        return commodityInfoDataDao;
    }

    public GreenDaoCommodityHistoryDao getGreenDaoCommodityHistoryDao() {
        return greenDaoCommodityHistoryDao;
    }

    public PersonalPortraitModelDao getPersonalPortraitModelDao() {
        return personalPortraitModelDao;
    }

    public RecordingCommodityListDao getRecordingCommodityListDao() {
        return recordingCommodityListDao;
    }

    public ShoppingCartEntityDao getShoppingCartEntityDao() {
        return shoppingCartEntityDao;
    }

    public TbCommonTagNameDao getTbCommonTagNameDao() {
        return tbCommonTagNameDao;
    }

    public TbCommonTagNameAttrDao getTbCommonTagNameAttrDao() {
        return tbCommonTagNameAttrDao;
    }

    public TbCommonTagNameCategoryDao getTbCommonTagNameCategoryDao() {
        return tbCommonTagNameCategoryDao;
    }

}
