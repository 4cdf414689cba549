/*
 * Models a page of favorite stores. The outer object, built on BaseData, carries the page counters
 * current, size and total plus a records list. Each RecordsBean holds one store row with name,
 * address, brand id, name and logo, big head picture, numeric coordinates and distance, status,
 * type and a follow flag. Every member is a getter/setter pair with no logic, and neither class
 * declares @SerializedName, so any JSON mapping relies on the field names as written.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * describe : 店铺收藏列表的Entity
 */

public class RPFavoriteShopList extends BaseData implements Serializable {
    /**
     * The three counters are plain ints that start at 0 and are not cross-checked here, so nothing
     * guarantees that records holds size entries or that current is within range.
     */
    private int current;
    private int size;
    private int total;
    /**
     * Null until setRecords or a parser assigns it, so callers must check before iterating.
     */
    private List<RecordsBean> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Implements Serializable on its own because serializing the outer object writes the records
     * list and every element in it; an element class lacking the interface would make that throw
     * NotSerializableException.
     */
    public static class RecordsBean implements Serializable {

        private String firstUpdatetime;
        private String lastUpdatetime;
        private String storeAddress;
        private int storeBrandId;
        private String storeHeadPicBig;
        private int storeId;
        private String storeName;
        /**
         * Distance and coordinates are doubles here, unlike the text distance in
         * StoreDetailEntity, so no string parsing is needed to use them.
         */
        private double storeSiteDistance;
        private double storeSiteX;
        private double storeSiteY;
        private int storeStatus;
        private int storeType;
        private String storeBrandName;
        private String storeBrandLogoAddress;
        /**
         * The accessors are isFollow and setFollow, which bean introspection reads as a property
         * named follow, while the field itself is named isFollow. Tools that go by field name and
         * tools that go by accessor name therefore see different keys.
         */
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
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

        public int getStoreBrandId() {
            return storeBrandId;
        }

        public void setStoreBrandId(int storeBrandId) {
            this.storeBrandId = storeBrandId;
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

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public double getStoreSiteDistance() {
            return storeSiteDistance;
        }

        public void setStoreSiteDistance(double storeSiteDistance) {
            this.storeSiteDistance = storeSiteDistance;
        }

        public double getStoreSiteX() {
            return storeSiteX;
        }

        public void setStoreSiteX(double storeSiteX) {
            this.storeSiteX = storeSiteX;
        }

        public double getStoreSiteY() {
            return storeSiteY;
        }

        public void setStoreSiteY(double storeSiteY) {
            this.storeSiteY = storeSiteY;
        }

        public int getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(int storeStatus) {
            this.storeStatus = storeStatus;
        }

        public int getStoreType() {
            return storeType;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }
    }
}
