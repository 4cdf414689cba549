/*
 * Represents one row of a list that mixes header rows and brand rows. itemType marks which kind a
 * row is, pinnedHeaderName names the group a header shows, and the store-brand fields describe the
 * brand. getIndex groups brands by the first character of storeBrandName. A row is created through
 * one of the two constructors and then filled through setters.
 */
package com.s4u.database.databean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Implements the adapter library's MultiItemEntity, so a multi-type list adapter can read
 * getItemType to choose the row layout.
 */
public class CollectBrandItemEntity implements MultiItemEntity, Serializable {
    /**
     * These are the only two values defined for itemType. Nothing here rejects other ints passed
     * to the constructors or to setItemType.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 0;
    private String firstUpdatetime;
    private String lastUpdatetime;
    public String pinnedHeaderName;
    private String isCollectionStore;

    private boolean IsFollow;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Field initializers run before the constructor body, so the value passed to either
     * constructor replaces this TYPE_DATA default.
     */
    private int itemType = TYPE_DATA;


    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    /**
     * Leaves storeBrandName null, so getIndex throws on such a row until setStoreBrandName runs.
     */
    public CollectBrandItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Builds a header or data row with its group label and brand name in one step. For example,
     * (TYPE_HEADER, "A", "Apple") gives a header row under A whose getIndex also returns "A".
     */
    public CollectBrandItemEntity(int itemType, String headerName, String name) {
        this.itemType = itemType;
        pinnedHeaderName = headerName;
        storeBrandName = name;
    }

    private String index;
    private int storeBrandStatus;
    private String storeBrandDesc;
    private String storeBrandCreateTime;
    private int storeBrandId;
    private String storeBrandLogoAddress;
    private String storeBrandName;
    private String storeBrandType;

    public String getIsCollectionStore() {
        return isCollectionStore;
    }

    public void setIsCollectionStore(String isCollectionStore) {
        this.isCollectionStore = isCollectionStore;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    /**
     * Computed on every call from storeBrandName. A leading letter is returned in upper case, so
     * "nike" gives "N"; anything else gives "#", so "3M" gives "#". Character.isLetter also
     * accepts non-Latin letters, so a name starting with a Chinese character returns that
     * character unchanged. storeBrandName must be non-null and non-empty, or charAt(0) throws.
     */
    public String getIndex() {
        char c = storeBrandName.charAt(0);
        if (Character.isLetter(c))
            return String.valueOf(storeBrandName.charAt(0)).toUpperCase();
        else
            return "#";
    }


    public void setIndex(String index) {
        this.index = index;
    }


    public int getStoreBrandStatus() {
        return storeBrandStatus;
    }

    public void setStoreBrandStatus(int storeBrandStatus) {
        this.storeBrandStatus = storeBrandStatus;
    }

    public String getStoreBrandDesc() {
        return storeBrandDesc;
    }

    public void setStoreBrandDesc(String storeBrandDesc) {
        this.storeBrandDesc = storeBrandDesc;
    }

    public String getStoreBrandCreateTime() {
        return storeBrandCreateTime;
    }

    public void setStoreBrandCreateTime(String storeBrandCreateTime) {
        this.storeBrandCreateTime = storeBrandCreateTime;
    }

    public int getStoreBrandId() {
        return storeBrandId;
    }

    public void setStoreBrandId(int storeBrandId) {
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

    public String getStoreBrandType() {
        return storeBrandType;
    }

    public void setStoreBrandType(String storeBrandType) {
        this.storeBrandType = storeBrandType;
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

}
