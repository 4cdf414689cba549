/*
 * Holds the full detail of one commodity as a flat set of fields: tag ids and scores, scan state,
 * core-tag details, a jump link, the tag list, recommendation text, pricing and shelf status,
 * product text, a picture list, a store record and several like, collection and wish-list flags.
 * It nests TbCommodityPicEntity for pictures, StoreDetailEntity for the store and
 * LabelDetailEntity for tags. Each accessor reads or writes its own field, except the alias pairs
 * noted below. toString reports only the product, pricing, store and picture subset.
 */
package com.s4u.database.databean;

import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.label.LabelDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared here, but the nested store, tag and picture objects serialize only if
 * their own classes allow it. TbCommodityPicEntity does.
 */
public class CommodityDetailEntity implements Serializable {
    /**
     * The tag ids are Strings, so a check against a category code must compare text, e.g.
     * "1".equals(mainTagId), not the int 1.
     */
    private String mainTagId;//'主标签	0:无所属类型,1:商品核心标签树,2:商品非疗效的机理性标签树,3:功能标签,4:安全标签',
    private String brandTagId;//'品牌标签类型	0:无所属类型,1:商品核心标签树,2:商品非疗效的机理性标签树,3:功能标签,4:安全标签',
    private String specialTagId;//'疗效标签		0:无所属类型,1:商品核心标签树,2:商品非疗效的机理性标签树,3:功能标签,4:安全标签',
    /**
     * Scores are ints, so an absent score reads as 0 and cannot be told apart from a real zero
     * score.
     */
    private int mainTagScore;//'主标签评分',
    private int brandTagScore;//'品牌标签评分',
    private int specialScore;//'疗效标签评分',

    public int getMainTagScore() {return mainTagScore;}

    public void setMainTagScore(int mainTagScore) {this.mainTagScore = mainTagScore;}

    public int getBrandTagScore() {return brandTagScore;}

    public void setBrandTagScore(int brandTagScore) {this.brandTagScore = brandTagScore;}

    public int getSpecialScore() {return specialScore;}

    public void setSpecialScore(int specialScore) {this.specialScore = specialScore;}

    public String getMainTagId() {return mainTagId;}

    public void setMainTagId(String mainTagId) {this.mainTagId = mainTagId;}

    public String getBrandTagId() {return brandTagId;}

    public void setBrandTagId(String brandTagId) {this.brandTagId = brandTagId;}

    public String getSpecialTagId() {return specialTagId;}

    public void setSpecialTagId(String specialTagId) {this.specialTagId = specialTagId;}

    /**
     * Scan state uses two fields: the boolean, exposed as isSwipes() and setSwipes(), and
     * swipesNumber. Setting one does not change the other.
     */
    private boolean IsSwipes;
    private int swipesNumber;//扫到的


    public boolean isSwipes() {return IsSwipes;}

    public void setSwipes(boolean swipes) {IsSwipes = swipes;}

    public int getSwipesNumber() {return swipesNumber;}

    public void setSwipesNumber(int swipesNumber) {this.swipesNumber = swipesNumber;}


    /**
     * 颗粒标主标签详情（核心标签）
     */
    private int coreTagId;//核心标签ID
    /**
     * These int core-tag fields are independent of the String tag ids above. Nothing converts
     * between coreTagId and mainTagId.
     */
    private int tagNameId;//核心标签名称类
    private int tagNameCategoryId;//核心标签所属类型
    private String coreTagName;

    public int getCoreTagId() {return coreTagId;}

    public void setCoreTagId(int coreTagId) {this.coreTagId = coreTagId;}

    public int getTagNameId() {return tagNameId;}

    public void setTagNameId(int tagNameId) {this.tagNameId = tagNameId;}

    public int getTagNameCategoryId() {return tagNameCategoryId;}

    public void setTagNameCategoryId(int tagNameCategoryId) {this.tagNameCategoryId = tagNameCategoryId;}

    public String getCoreTagName() {return coreTagName;}

    public void setCoreTagName(String coreTagName) {this.coreTagName = coreTagName;}


    /**
     * 非颗粒标主标签详情（标签）
     */


    private String linkAddress;//跳转地址

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    /**
     * This list backs two accessor pairs. getResTagInfoList/setResTagInfoList and
     * getTbCommonTagNameAttrList/setTbCommonTagNameAttrList read and write the same list, so a
     * write through either name is seen by both.
     */
    private List<LabelDetailEntity> resTagInfoList;//“标签名称”


    public List<LabelDetailEntity> getResTagInfoList() {return resTagInfoList;}

    public void setResTagInfoList(List<LabelDetailEntity> resTagInfoList) {this.resTagInfoList = resTagInfoList;}


    /**
     * Recommendation text lives in two places: reasonContent with its reasonId, and
     * reasonContentRecommendation below. The class keeps them as separate values and never copies
     * one into the other.
     */
    private String reasonId;//推荐理由内容表ID
    private String reasonContent;//推荐理由内容

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    /**
     * commodityType and displayType share one 0/1 coding but are separate fields. Nothing here
     * keeps them equal, so code that branches on the product kind must read whichever one was
     * actually filled.
     */
    private int commodityType;//商品类型.0颗粒标.1非颗粒标商品
    private String reasonContentRecommendation;//推荐理由

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public String getReasonContentRecommendation() {
        return reasonContentRecommendation;
    }

    public void setReasonContentRecommendation(String reasonContentRecommendation) {
        this.reasonContentRecommendation = reasonContentRecommendation;
    }

    //颗粒标和非颗粒标商品判断
    private int displayType;//商品类型.0颗粒标.1非颗粒标商品

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Wish-list membership is an int 1/0, the like flag is a boolean and the collection flag is a
     * String. Each of the three must be tested in its own type.
     */
    private int isWishList;//是否在心愿单中: 1: 在, 0: 不在

    public int getIsWishList() {
        return isWishList;
    }

    public void setIsWishList(int isWishList) {
        this.isWishList = isWishList;
    }

    /**
     * Prices are doubles, but discountPercentage is a String, so it cannot take part in arithmetic
     * without parsing.
     */
    private int aecProductId;//‌'商品编码',
    private int brandId;//'品牌id',
    private int commodityId;//'商品id'
    private String discountPercentage;//'折扣比例'
    /**
     * As doubles, prices are binary approximations: 0.1 + 0.2 evaluates to 0.30000000000000004, so
     * any text shown from them depends on how it is formatted.
     */
    private double discountPrice;//'折扣价'
    /**
     * Timestamps are kept as raw Strings with no parsing, so ordering or comparing them depends on
     * their text format.
     */
    private String firstUpdatetime;//'第一次更新时间'
    private String lastUpdatetime;//‌'最后更新时间',
    private int onShelfAuditStatus;// ‌'送审状态:0.待审核,1.审核通过,2.审核拒绝',
    private int onShelfReqUser;// ‌'送审人id',
    private int onShelfStatus;// ‌'上架状态：0.下架中,1.已上架,2.预上架',
    private double originalPrice;// ‌'商品原价',
    private int priorityFlag;// '是否优先:0.否, 1.是',
    private int productBrandId;// ‌'商品品牌id',
    private String productEname;// ‌'商品描述英文',
    private String productFirstCreateTime;// ‌'商品首次创建时间',
    private String productInvalidTime;// '下架时间',
    private String productPriceUnit;// '商品价格单位',
    private int productPushUser;// ‌'推送人id',
    private String productUnit;// ‌'商品规格',
    private String isCollectionGoods;//是否收藏商品：0:未收藏,1:收藏

    /**
     * No default list or object is assigned, so tbCommodityPicList, tbStore and resTagInfoList are
     * null until set.
     */
    private List<TbCommodityPicEntity> tbCommodityPicList;//商品图片
    private StoreDetailEntity tbStore;//门店人员信息

    private String recommendTagContent;
    private String productBrandName;

    private String productBrief;//商品描述
    /**
     * Distance is a String here, unlike the numeric storeSiteDistance of the store records, so
     * comparing distances needs parsing first.
     */
    private String storeDistance;//门店距离

    /**
     * IsLike has three accessors: isLike() and IsLike() both return it, and setLike() writes it,
     * so the bean property is named like.
     */
    private boolean IsLike;//是否收藏

    /**
     * commodityPic is a single String kept apart from tbCommodityPicList. Neither is filled from
     * the other.
     */
    private String commodityPic;

    public String getCommodityPic() {
        return commodityPic;
    }

    public void setCommodityPic(String commodityPic) {
        this.commodityPic = commodityPic;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }


    public boolean isLike() {
        return IsLike;
    }

    /**
     * Alias of getResTagInfoList that returns the same resTagInfoList reference.
     */
    public List<LabelDetailEntity> getTbCommonTagNameAttrList() {
        return resTagInfoList;
    }

    /**
     * Writes resTagInfoList, the same field that setResTagInfoList writes.
     */
    public void setTbCommonTagNameAttrList(List<LabelDetailEntity> resTagInfoList) {
        this.resTagInfoList = resTagInfoList;
    }

    /**
     * Returns the same value as isLike(). The capitalised name follows the field rather than bean
     * conventions.
     */
    public boolean IsLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public String getRecommendTagContent() {
        return recommendTagContent;
    }

    public void setRecommendTagContent(String recommendTagContent) {
        this.recommendTagContent = recommendTagContent;
    }

    public String getStoreDistance() {
        return storeDistance;
    }

    public void setStoreDistance(String storeDistance) {
        this.storeDistance = storeDistance;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public void setProductBrief(String productBrief) {
        this.productBrief = productBrief;
    }

    public String getIsCollectionGoods() {
        return isCollectionGoods;
    }

    public void setIsCollectionGoods(String isCollectionGoods) {
        this.isCollectionGoods = isCollectionGoods;
    }

    public StoreDetailEntity getTbStore() {
        return tbStore;
    }

    public void setTbStore(StoreDetailEntity tbStore) {
        this.tbStore = tbStore;
    }

    public List<TbCommodityPicEntity> getTbCommodityPicList() {
        return tbCommodityPicList;
    }

    public void setTbCommodityPicList(List<TbCommodityPicEntity> tbCommodityPicList) {
        this.tbCommodityPicList = tbCommodityPicList;
    }

    public int getAecProductId() {
        return aecProductId;
    }

    public void setAecProductId(int aecProductId) {
        this.aecProductId = aecProductId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public int getOnShelfAuditStatus() {
        return onShelfAuditStatus;
    }

    public void setOnShelfAuditStatus(int onShelfAuditStatus) {
        this.onShelfAuditStatus = onShelfAuditStatus;
    }

    public int getOnShelfReqUser() {
        return onShelfReqUser;
    }

    public void setOnShelfReqUser(int onShelfReqUser) {
        this.onShelfReqUser = onShelfReqUser;
    }

    public int getOnShelfStatus() {
        return onShelfStatus;
    }

    public void setOnShelfStatus(int onShelfStatus) {
        this.onShelfStatus = onShelfStatus;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPriorityFlag() {
        return priorityFlag;
    }

    public void setPriorityFlag(int priorityFlag) {
        this.priorityFlag = priorityFlag;
    }

    public int getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(int productBrandId) {
        this.productBrandId = productBrandId;
    }

    public String getProductEname() {
        return productEname;
    }

    public void setProductEname(String productEname) {
        this.productEname = productEname;
    }

    public String getProductFirstCreateTime() {
        return productFirstCreateTime;
    }

    public void setProductFirstCreateTime(String productFirstCreateTime) {
        this.productFirstCreateTime = productFirstCreateTime;
    }

    public String getProductInvalidTime() {
        return productInvalidTime;
    }

    public void setProductInvalidTime(String productInvalidTime) {
        this.productInvalidTime = productInvalidTime;
    }

    public String getProductPriceUnit() {
        return productPriceUnit;
    }

    public void setProductPriceUnit(String productPriceUnit) {
        this.productPriceUnit = productPriceUnit;
    }

    public int getProductPushUser() {
        return productPushUser;
    }

    public void setProductPushUser(int productPushUser) {
        this.productPushUser = productPushUser;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    /**
     * Lists product, pricing, shelf, collection, brief, distance, store and picture fields, in
     * that order. Tag ids and scores, scan state, core-tag fields, link, tag list, reasons, both
     * type fields, wish-list, like, commodityPic, brand name and recommend-tag content are left
     * out. String fields are wrapped in single quotes, and a null one prints as 'null'. tbStore
     * and each picture print through their own toString, which for TbCommodityPicEntity is
     * Object's default.
     */
    @Override
    public String toString() {
        return "CommodityDetailEntity{" +
                "aecProductId=" + aecProductId +
                ", brandId=" + brandId +
                ", commodityId=" + commodityId +
                ", discountPercentage='" + discountPercentage + '\'' +
                ", discountPrice=" + discountPrice +
                ", firstUpdatetime='" + firstUpdatetime + '\'' +
                ", lastUpdatetime='" + lastUpdatetime + '\'' +
                ", onShelfAuditStatus=" + onShelfAuditStatus +
                ", onShelfReqUser=" + onShelfReqUser +
                ", onShelfStatus=" + onShelfStatus +
                ", originalPrice=" + originalPrice +
                ", priorityFlag=" + priorityFlag +
                ", productBrandId=" + productBrandId +
                ", productEname='" + productEname + '\'' +
                ", productFirstCreateTime='" + productFirstCreateTime + '\'' +
                ", productInvalidTime='" + productInvalidTime + '\'' +
                ", productPriceUnit='" + productPriceUnit + '\'' +
                ", productPushUser=" + productPushUser +
                ", productUnit='" + productUnit + '\'' +
                ", isCollectionGoods='" + isCollectionGoods + '\'' +
                ", productBrief='" + productBrief + '\'' +
                ", storeDistance='" + storeDistance + '\'' +
                ", tbStore=" + tbStore +
                ", tbCommodityPicList=" + tbCommodityPicList +
                '}';
    }
}
