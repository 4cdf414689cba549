/*
 * Holds one wished product as Gson reads it: the reason it was picked (a reason id and texts), how
 * to display it, its store and brand, prices and discount, shelf and stock state, list ids and
 * pictures. Fields are private and carry no @SerializedName, so with Gson's default naming each
 * JSON key must match a field name exactly. Flags, statuses, counts, productId and the list ids
 * are ints, while reasonId, storeBrandId, prices, the percentage and times stay as text. The
 * nested tbStore and commodityPicList hold further beans, and the getters and setters read and
 * write fields directly with no checks.
 */
package com.s4u.database.databean.wish;

import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.StoreDetailEntity;

import java.io.Serializable;
import java.util.List;

public class WishDetailEntity implements Serializable {


    /**
     * reasonId : 3
     * reasonContent : 折扣
     * reasonContentRecommendation : 套餐搭配
     * displayType : 1
     * tbStore : {}
     * productShelvesWarn : 1
     * addDatetime : null
     * disCountPrice : null
     * discountPercentage : 0
     * firstUpdatetime : null
     * lastUpdatetime : null
     * onShelfStatus : 3
     * originalPrice : 1688.0000
     * productBrief : 至尊极光版
     * productBuyFlag : 0
     * productId : 33486
     * productNickName : Fitbit Charge HR 智能心率手环
     * productQuantity : 98
     * productSourceType : 1
     * productStarLevel : 3
     * shopListId : 0
     * shopListItemId : 0
     * storeBrandId : 73181
     * storeBrandLogoAddress : pms/20161021/11/46building_logo.jpg
     * commodityPicList : null
     * commodityType : 1
     */

    private String reasonId;
    private String reasonContent;
    private String reasonContentRecommendation;
    /**
     * An int code. The sample shows 1, and a missing key leaves it at 0.
     */
    private int displayType;
    private int commodityType;
    /**
     * Nested store bean read from the "tbStore" object. The sample shows it empty as {}, and a
     * missing key leaves it null, so check it before reading from it.
     */
    private StoreDetailEntity tbStore;
    private int productShelvesWarn;
    /**
     * Kept as the server's text; the sample sends null for it.
     */
    private String addDatetime;
    /**
     * Kept as a String, so a null such as the sample's passes straight through, and any arithmetic
     * needs parsing first.
     */
    private String disCountPrice;
    private String discountPercentage;
    private String firstUpdatetime;
    private String lastUpdatetime;
    private int onShelfStatus;
    /**
     * Held as text such as "1688.0000", which keeps the four decimals the server sends. Parse it
     * before any sum or comparison.
     */
    private String originalPrice;
    private String productBrief;
    private int productBuyFlag;
    private int productId;
    private String productNickName;
    private int productQuantity;
    private int productSourceType;
    /**
     * An int star level, while RequestScoreShoppingCartEntity sends the same key as a String such
     * as "3".
     */
    private int productStarLevel;
    /**
     * Both list ids are ints that default to 0 when absent, the same value the sample shows. So a
     * 0 alone does not tell an absent key from a sent 0.
     */
    private int shopListId;
    private int shopListItemId;
    /**
     * A String here, while WishStoreEntity keeps storeBrandId as a long.
     */
    private String storeBrandId;
    /**
     * Stored as sent, a relative path as in the sample; nothing here joins it to a base address.
     */
    private String storeBrandLogoAddress;
    /**
     * Not in the sample above, and it stays null if the response leaves it out.
     */
    private String storeBrandName;
    /**
     * Stays null when the server sends null, as the sample does, rather than becoming an empty
     * list.
     */
    private List<TbCommodityPicEntity> commodityPicList;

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

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public StoreDetailEntity getTbStore() {
        return tbStore;
    }

    public void setTbStore(StoreDetailEntity tbStore) {
        this.tbStore = tbStore;
    }


    public int getProductShelvesWarn() {
        return productShelvesWarn;
    }

    public void setProductShelvesWarn(int productShelvesWarn) {
        this.productShelvesWarn = productShelvesWarn;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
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

    public int getOnShelfStatus() {
        return onShelfStatus;
    }

    public void setOnShelfStatus(int onShelfStatus) {
        this.onShelfStatus = onShelfStatus;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public void setProductBrief(String productBrief) {
        this.productBrief = productBrief;
    }

    public int getProductBuyFlag() {
        return productBuyFlag;
    }

    public void setProductBuyFlag(int productBuyFlag) {
        this.productBuyFlag = productBuyFlag;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductNickName() {
        return productNickName;
    }

    public void setProductNickName(String productNickName) {
        this.productNickName = productNickName;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public int getProductSourceType() {
        return productSourceType;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    public int getProductStarLevel() {
        return productStarLevel;
    }

    public void setProductStarLevel(int productStarLevel) {
        this.productStarLevel = productStarLevel;
    }

    public int getShopListId() {
        return shopListId;
    }

    public void setShopListId(int shopListId) {
        this.shopListId = shopListId;
    }

    public int getShopListItemId() {
        return shopListItemId;
    }

    public void setShopListItemId(int shopListItemId) {
        this.shopListItemId = shopListItemId;
    }

    public String getStoreBrandId() {
        return storeBrandId;
    }

    public void setStoreBrandId(String storeBrandId) {
        this.storeBrandId = storeBrandId;
    }

    public String getStoreBrandLogoAddress() {
        return storeBrandLogoAddress;
    }

    public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
        this.storeBrandLogoAddress = storeBrandLogoAddress;
    }

    public String getStoreBrandName() {
        return storeBrandName;
    }

    public void setStoreBrandName(String storeBrandName) {
        this.storeBrandName = storeBrandName;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean.
     */
    public List<TbCommodityPicEntity> getCommodityPicList() {
        return commodityPicList;
    }

    public void setCommodityPicList(List<TbCommodityPicEntity> commodityPicList) {
        this.commodityPicList = commodityPicList;
    }
}
