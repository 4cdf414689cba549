/*
 * Describes one store in a serializable bean: address, brand, hours, location, contact and status
 * fields, each private and stored as given by its setter. Only storeId and storeStatus are ints;
 * every other field, including the coordinates and isCollectionStore, is a String. toString joins
 * every field into one line, in the same order as the field declarations.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class StoreDetailEntity implements Serializable {
    /**
     * firstUpdatetime, lastUpdatetime and storeFirstCreateTime are plain Strings; no date parsing
     * or ordering happens here.
     */
    private String firstUpdatetime;
    private String lastUpdatetime;
    private String storeAddress;
    private String storeBrand;
    /**
     * Held as free text; nothing here splits or checks it.
     */
    private String storeBussTime;
    private String storeCountry;
    private String storeFirstCreateTime;
    private String storeHeadPicBig;
    /**
     * storeId and storeStatus default to 0 when unset, which cannot be told apart from a real 0.
     */
    private int storeId;
    /**
     * Coordinates are Strings, so code that measures distance must parse them, for example
     * "-33.87" to a double, and must itself handle null or non-numeric text.
     */
    private String storeLocationX;
    private String storeLocationY;
    private String storeName;
    private String storePhone;
    private String storeState;
    private int storeStatus;
    private String storeSuburb;
    /**
     * A String here, while RecommendedBusinessEntity keeps a field of the same name as Object, so
     * values copied between the two need conversion.
     */
    private String isCollectionStore;
    private String storeBrandLogoAddress;
    private String storeBrandName;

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

    public String getIsCollectionStore() {
        return isCollectionStore;
    }

    public void setIsCollectionStore(String isCollectionStore) {
        this.isCollectionStore = isCollectionStore;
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

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreBrand() {
        return storeBrand;
    }

    public void setStoreBrand(String storeBrand) {
        this.storeBrand = storeBrand;
    }

    public String getStoreBussTime() {
        return storeBussTime;
    }

    public void setStoreBussTime(String storeBussTime) {
        this.storeBussTime = storeBussTime;
    }

    public String getStoreCountry() {
        return storeCountry;
    }

    public void setStoreCountry(String storeCountry) {
        this.storeCountry = storeCountry;
    }

    public String getStoreFirstCreateTime() {
        return storeFirstCreateTime;
    }

    public void setStoreFirstCreateTime(String storeFirstCreateTime) {
        this.storeFirstCreateTime = storeFirstCreateTime;
    }

    public String getStoreHeadPicBig() {
        return storeHeadPicBig;
    }

    public void setStoreHeadPicBig(String storeHeadPicBig) {
        this.storeHeadPicBig = storeHeadPicBig;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Any int is accepted, including 0 and negatives; nothing here checks uniqueness.
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreLocationX() {
        return storeLocationX;
    }

    public void setStoreLocationX(String storeLocationX) {
        this.storeLocationX = storeLocationX;
    }

    public String getStoreLocationY() {
        return storeLocationY;
    }

    public void setStoreLocationY(String storeLocationY) {
        this.storeLocationY = storeLocationY;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreState() {
        return storeState;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getStoreSuburb() {
        return storeSuburb;
    }

    public void setStoreSuburb(String storeSuburb) {
        this.storeSuburb = storeSuburb;
    }

    /**
     * Wraps each String field in single quotes and leaves the two int fields bare, so storeName
     * "Main" and storeId 7 appear as storeName='Main' and storeId=7. A null String prints as
     * 'null' inside the quotes, so an unset field and the text null look the same.
     */
    @Override
    public String toString() {
        return "StoreDetailEntity{" +
                "firstUpdatetime='" + firstUpdatetime + '\'' +
                ", lastUpdatetime='" + lastUpdatetime + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeBrand='" + storeBrand + '\'' +
                ", storeBussTime='" + storeBussTime + '\'' +
                ", storeCountry='" + storeCountry + '\'' +
                ", storeFirstCreateTime='" + storeFirstCreateTime + '\'' +
                ", storeHeadPicBig='" + storeHeadPicBig + '\'' +
                ", storeId=" + storeId +
                ", storeLocationX='" + storeLocationX + '\'' +
                ", storeLocationY='" + storeLocationY + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storePhone='" + storePhone + '\'' +
                ", storeState='" + storeState + '\'' +
                ", storeStatus=" + storeStatus +
                ", storeSuburb='" + storeSuburb + '\'' +
                ", isCollectionStore='" + isCollectionStore + '\'' +
                ", storeBrandLogoAddress='" + storeBrandLogoAddress + '\'' +
                ", storeBrandName='" + storeBrandName + '\'' +
                '}';
    }
}
