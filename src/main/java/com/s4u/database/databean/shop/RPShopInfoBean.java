/*
 * Holds the details of one store as plain fields, each with a getter and a setter, so a caller can
 * fill it from a response and read it back later. No method computes or checks anything: every
 * setter stores its argument as given, null included, and every getter returns the stored value.
 * Coordinates, distances, phone numbers and timestamps are kept as strings, while storeId and
 * storeStatus are ints that read 0 until set. It extends BaseData and is Serializable, so an
 * instance can be used wherever either type is expected.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.BaseData;

import java.io.Serializable;

public class RPShopInfoBean extends BaseData implements Serializable {

    /**
     * Integer id; an instance whose id was never set reports 0, which cannot be told apart from a
     * real id of 0.
     */
    private int storeId;
    /**
     * Kept as text alongside storeDistance; the two are independent fields and nothing here keeps
     * them in step.
     */
    private String storeSiteDistance;//店铺距离
    /**
     * Coordinates are stored exactly as received; nothing here parses them, so a malformed value
     * only shows up where a caller converts it.
     */
    private String storeLocationX;
    private String storeLocationY;
    private String storeName;
    private String storeBrand;
    /**
     * An int here, while the search request bean holds storeStatus as a string, so passing a value
     * between the two needs a conversion.
     */
    private int storeStatus;
    private String storeDistance;//距离


    private String storePhone;//门店电话
    /**
     * Both update timestamps stay unparsed strings; nothing here orders or formats them.
     */
    private String firstUpdatetime;
    /**
     * Separate from storePhone; setting one never changes the other.
     */
    private String storeTelephone;
    private String lastUpdatetime;
    private String storeHeadPic;//店铺门头图片地址
    private String storeBrandLogoAddress;//品牌LOGO地址
    private String storeAddress;
    /**
     * A string, unlike the int storeId, so brand ids are compared as text.
     */
    private String storeBrandId;
    /**
     * Kept apart from storeHeadPic, so a caller may hold both picture addresses at once.
     */
    private String storeHeadPicBig;//门店封面高清图地址
    /**
     * A string flag with the same name as the field in the favourite response bean, so a value
     * read there can be copied here unchanged.
     */
    private String collectibleFlag;
    /**
     * Independent of storeBrand; neither setter fills the other field.
     */
    private String storeBrandName;

    public String getStoreDistance() {
        return storeDistance;
    }

    public void setStoreDistance(String storeDistance) {
        this.storeDistance = storeDistance;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreBrand() {
        return storeBrand;
    }

    public void setStoreBrand(String storeBrand) {
        this.storeBrand = storeBrand;
    }

    public String getCollectibleFlag() {
        return collectibleFlag;
    }

    public void setCollectibleFlag(String collectibleFlag) {
        this.collectibleFlag = collectibleFlag;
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

    public String getStoreTelephone() {
        return storeTelephone;
    }

    public void setStoreTelephone(String storeTelephone) {
        this.storeTelephone = storeTelephone;
    }

    public String getStoreHeadPic() {
        return storeHeadPic;
    }

    public void setStoreHeadPic(String storeHeadPic) {
        this.storeHeadPic = storeHeadPic;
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

    public String getStoreBrandId() {
        return storeBrandId;
    }

    public void setStoreBrandId(String storeBrandId) {
        this.storeBrandId = storeBrandId;
    }

    public String getStoreHeadPicBig() {
        return storeHeadPicBig;
    }

    public void setStoreHeadPicBig(String storeHeadPicBig) {
        this.storeHeadPicBig = storeHeadPicBig;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreSiteDistance() {
        return storeSiteDistance;
    }

    public void setStoreSiteDistance(String storeSiteDistance) {
        this.storeSiteDistance = storeSiteDistance;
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
}
