/*
 * Holds one commodity entry as a serializable bean: list, product, pricing, store and display
 * fields, all private and reached through paired getters and setters that store values as given.
 * Only two fields have initializers: localEditor starts true and isSelect starts false, and every
 * int field starts at 0. Prices are kept as Strings, so any sum or comparison needs parsing by the
 * caller.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class ShoppingCommodityEntity implements Serializable {
    /**
     * shopListId, productId and shopListItemId are ints while storeBrandId below is a String, so
     * matching that brand id against an int id needs a conversion.
     */
    private int shopListId;
    private int productId;
    private String productNickName;
    private String addDatetime;
    /**
     * productPrice, originalPrice and disCountPrice are Strings; a value such as "3.50" must be
     * parsed before arithmetic, and a blank or null price is stored without complaint.
     */
    private String productPrice;
    /**
     * productInvalidTime is a String, and no date parsing happens here, so checking whether it has
     * passed is up to the caller.
     */
    private String productInvalidTime;
    private int shopListItemId;
    private String itemComment;

    private String onShelfStatus;
    private String storeBrandId;
    private String storeBrandLogoAddress;
    private String storeBrandName;
    /**
     * productSourceType, productQuantity and the other int fields read 0 when never set, which
     * cannot be told apart from a real zero.
     */
    private int productSourceType;
    private int shopListTimeSeq;
    private int productQuantity;

    /**
     * Held as an int rather than a boolean, so any value is stored; nothing here limits it to 0
     * and 1.
     */
    private int isShopList;

    private String lastUpdatetime;
    private String firstUpdatetime;
    private int productStarLevel;
    private String commodityName;
    private String productUnit;
    private String picAddress;
    private String productPicAddress;
    /**
     * selectNumber and productQuantity are separate counts; setting one does not change the other.
     */
    private int selectNumber;
    /**
     * Starts true, the only field initialized to true, so a new instance reports isLocalEditor()
     * as true until setLocalEditor(false) is called.
     */
    private boolean localEditor = true;
    private String originalPrice;
    private String disCountPrice;
    private String hint;
    /**
     * Starts false; the isSelect/setSelect pair follows the JavaBean boolean form, so bean tools
     * see a property named select.
     */
    private boolean isSelect = false;
    /**
     * productBuyFlag and priceChangesFlag are int flags with no range check.
     */
    private int productBuyFlag;
    private int priceChangesFlag;

    public int getPriceChangesFlag() {
        return priceChangesFlag;
    }

    public void setPriceChangesFlag(int priceChangesFlag) {
        this.priceChangesFlag = priceChangesFlag;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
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

    public int getProductStarLevel() {
        return productStarLevel;
    }

    public void setProductStarLevel(int productStarLevel) {
        this.productStarLevel = productStarLevel;
    }

    public String getProductNickName() {
        return productNickName;
    }

    public void setProductNickName(String productNickName) {
        this.productNickName = productNickName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Assigns without the this prefix because the parameter name select differs from the field
     * name isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public int getIsShopList() {
        return isShopList;
    }

    public void setIsShopList(int isShopList) {
        this.isShopList = isShopList;
    }

    public String getOnShelfStatus() {
        return onShelfStatus;
    }

    public void setOnShelfStatus(String onShelfStatus) {
        this.onShelfStatus = onShelfStatus;
    }

    public String getProductInvalidTime() {
        return productInvalidTime;
    }

    public void setProductInvalidTime(String productInvalidTime) {
        this.productInvalidTime = productInvalidTime;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isLocalEditor() {
        return localEditor;
    }

    public void setLocalEditor(boolean localEditor) {
        this.localEditor = localEditor;
    }

    public int getProductSourceType() {
        return productSourceType;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public int getProductBuyFlag() {
        return productBuyFlag;
    }

    public void setProductBuyFlag(int productBuyFlag) {
        this.productBuyFlag = productBuyFlag;
    }

    public int getShopListId() {
        return shopListId;
    }

    public void setShopListId(int shopListId) {
        this.shopListId = shopListId;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public int getShopListItemId() {
        return shopListItemId;
    }

    public void setShopListItemId(int shopListItemId) {
        this.shopListItemId = shopListItemId;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public String getItemComment() {
        return itemComment;
    }

    public void setItemComment(String itemComment) {
        this.itemComment = itemComment;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductPicAddress() {
        return productPicAddress;
    }

    public void setProductPicAddress(String productPicAddress) {
        this.productPicAddress = productPicAddress;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getShopListTimeSeq() {
        return shopListTimeSeq;
    }

    public void setShopListTimeSeq(int shopListTimeSeq) {
        this.shopListTimeSeq = shopListTimeSeq;
    }
}
