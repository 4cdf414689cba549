package com.s4u.database.greendao.bean;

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
public class CommodityHistory {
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
    @Generated(hash = 597720896)
    public CommodityHistory(Long chId, String commodityName, String commodityDesc,
                            String originalPrice, String commodityId, String storeId, String picAddress,
                            Date readDateTime) {
        this.chId = chId;
        this.commodityName = commodityName;
        this.commodityDesc = commodityDesc;
        this.originalPrice = originalPrice;
        this.commodityId = commodityId;
        this.storeId = storeId;
        this.picAddress = picAddress;
        this.readDateTime = readDateTime;
    }
    @Generated(hash = 1714767026)
    public CommodityHistory() {
    }
    public Long getChId() {
        return chId;
    }
    public void setChId(Long chId) {
        this.chId = chId;
    }
    public String getCommodityName() {
        return commodityName;
    }
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }
    public String getCommodityDesc() {
        return commodityDesc;
    }
    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }
    public String getOriginalPrice() {
        return originalPrice;
    }
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
    public String getCommodityId() {
        return commodityId;
    }
    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
    public String getPicAddress() {
        return picAddress;
    }
    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }
    public Date getReadDateTime() {
        return readDateTime;
    }
    public void setReadDateTime(Date readDateTime) {
        this.readDateTime = readDateTime;
    }
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
    
    
}
