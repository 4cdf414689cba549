package com.s4u.database.greendao.bean;

import com.s4u.base.utils.DateUtil;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 商品搜索历史记录
 *
 */

@Entity
public class GreenDaoCommodityHistory{
    @Id(autoincrement = true)
    private Long chId;              //商品编号
    @Property(nameInDb = "COMMODITY_NAME")
    private String commodityName;   //商品名称
    @Property(nameInDb = "COMMODITY_DESC")
    private String commodityDesc;   //商品描述
    @Property(nameInDb = "ORIGINAL_PRICE")
    private String originalPrice;   //商品原价
    @Unique
    @Property(nameInDb = "COMMODITY_ID")
    private String commodityId;     //商品id
    @Property(nameInDb = "STORE_ID")
    private String storeId;         //店铺id
    @Property(nameInDb = "PIC_ADDRESS")
    private String picAddress;      //商品展示图片地址
    @Property(nameInDb = "READ_DATE_TIME")
    private Date readDateTime;      //最后一次搜索时间
    @Property(nameInDb = "HISTORY_TIME")
    private String historyTime;
    @Property(nameInDb = "ON_SHELF_STATUS")
    private int onShelfStatus;//在架状态
    @Property(nameInDb = "ISCOLLECTION_GOODS")
    private String isCollectionGoods;//是否收藏了该商品
    @Property(nameInDb = "DISCOUNT_PRICE")
    private String discountPrice;
    @Generated(hash = 239057567)
    public GreenDaoCommodityHistory(Long chId, String commodityName,
            String commodityDesc, String originalPrice, String commodityId,
            String storeId, String picAddress, Date readDateTime,
            String historyTime, int onShelfStatus, String isCollectionGoods,
            String discountPrice) {
        this.chId = chId;
        this.commodityName = commodityName;
        this.commodityDesc = commodityDesc;
        this.originalPrice = originalPrice;
        this.commodityId = commodityId;
        this.storeId = storeId;
        this.picAddress = picAddress;
        this.readDateTime = readDateTime;
        this.historyTime = historyTime;
        this.onShelfStatus = onShelfStatus;
        this.isCollectionGoods = isCollectionGoods;
        this.discountPrice = discountPrice;
    }
    @Generated(hash = 1766258119)
    public GreenDaoCommodityHistory(Long chId, String commodityName,
            String commodityDesc, String originalPrice, String commodityId,
            String storeId, String picAddress, Date readDateTime,
            String historyTime, String isCollectionGoods) {
        this.chId = chId;
        this.commodityName = commodityName;
        this.commodityDesc = commodityDesc;
        this.originalPrice = originalPrice;
        this.commodityId = commodityId;
        this.storeId = storeId;
        this.picAddress = picAddress;
        this.readDateTime = readDateTime;
        this.historyTime = historyTime;

        this.isCollectionGoods = isCollectionGoods;
    }
    @Generated(hash = 2047360378)
    public GreenDaoCommodityHistory() {
    }
    public int getOnShelfStatus() {
        return this.onShelfStatus;
    }
    public void setOnShelfStatus(int onShelfStatus) {
        this.onShelfStatus = onShelfStatus;
    }
    public long getSortTime() {
        return Long.valueOf(historyTime);
    }
    public String getIndex() {
        String indexTime = "";
        indexTime = DateUtil.formatDateTime(new Date(Long.valueOf(historyTime)), "yyyy-MM-dd");
        return indexTime;
    }
    public Long getChId() {
        return this.chId;
    }
    public void setChId(Long chId) {
        this.chId = chId;
    }
    public String getCommodityName() {
        return this.commodityName;
    }
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }
    public String getCommodityDesc() {
        return this.commodityDesc;
    }
    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }
    public String getOriginalPrice() {
        return this.originalPrice;
    }
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
    public String getCommodityId() {
        return this.commodityId;
    }
    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
    public String getStoreId() {
        return this.storeId;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public String getPicAddress() {
        return this.picAddress;
    }
    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }
    public Date getReadDateTime() {
        return this.readDateTime;
    }
    public void setReadDateTime(Date readDateTime) {
        this.readDateTime = readDateTime;
    }
    public String getHistoryTime() {
        return this.historyTime;
    }
    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }
    public String getIsCollectionGoods() {
        return this.isCollectionGoods;
    }
    public void setIsCollectionGoods(String isCollectionGoods) {
        this.isCollectionGoods = isCollectionGoods;
    }
    public String getDiscountPrice() {
        return this.discountPrice;
    }
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
}
