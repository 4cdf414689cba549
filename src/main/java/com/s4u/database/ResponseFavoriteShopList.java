/*
 * Holds one page of store records together with paging counters: current and size describe the
 * page, total is a separate count, and records lists the stores on that page. Each RecordsBean
 * describes one store with its brand, address, picture, coordinates, distance, status, type and
 * follow flag. Instances are filled through setters and read through getters, with no logic
 * linking one field to another.
 */
package com.s4u.database;

import com.s4u.database.databean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseData without a type argument. It shares the result, code, message, sign and sequence
 * fields with other responses, but the inherited getData returns plain Object here.
 */
public class ResponseFavoriteShopList extends BaseData implements Serializable {

    /**
     * Paging counters are plain ints. An unset value reads as 0, not null, so a missing counter
     * cannot be told apart from a real 0.
     */
    private int current;//分页
    private int size;//分页
    /**
     * total is stored on its own and is not derived from records.size(). Nothing here checks that
     * the two agree.
     */
    private int total;
    /**
     * No default list is assigned, so getRecords returns null until setRecords runs. Check it for
     * null before iterating.
     */
    private List<RecordsBean> records;

    public int getCurrent() {return current;}

    public void setCurrent(int current) {this.current = current;}

    public int getSize() {return size;}

    public void setSize(int size) {this.size = size;}

    public int getTotal() {return total;}

    public void setTotal(int total) {this.total = total;}

    public List<RecordsBean> getRecords() {return records;}

    public void setRecords(List<RecordsBean> records) {this.records = records;}

    /**
     * Static nested, so a record holds no reference to an enclosing page and can be built or
     * serialized on its own.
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
         * Distance and both site coordinates are doubles, so they compare numerically without
         * parsing. CommodityDetailEntity, by contrast, holds its store distance as a String.
         */
        private double storeSiteDistance;
        private double storeSiteX;
        private double storeSiteY;
        /**
         * Status and type are int codes with no constants defined in this class, and an unset
         * value reads as 0.
         */
        private int storeStatus;
        private int storeType;
        /**
         * The field is named isFollow, but its accessors are isFollow() and setFollow(), so
         * JavaBeans introspection exposes a property called follow.
         */
        private boolean isFollow;
        private String storeBrandLogoAddress;
        private String storeBrandName;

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
