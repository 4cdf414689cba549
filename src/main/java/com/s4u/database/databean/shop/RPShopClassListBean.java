/*
 * Receives a paged store-list response. The base response class supplies the envelope, while this
 * class binds the "data" key to DataBean. DataBean holds size, current, pages and total counters
 * and a records list of RecordsBean store rows with name, address, telephone, pictures, state and
 * nation names, coordinates, distance, brand, type, status and business hours. Every field carries
 * @SerializedName, so Gson fills the nested tree straight from the JSON, and callers reach rows
 * through getData().getRecords(). No method computes anything.
 */
package com.s4u.database.databean.shop;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

public class RPShopClassListBean extends ResponseBaseBean implements Serializable {

    /**
     * Stays null when the response has no "data" key or it is JSON null, so callers check getData
     * before descending.
     */
    @SerializedName("data")
    private DataBean data;

    /**
     * Overrides the base accessor with this class's own payload type, letting callers use the page
     * without a cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable so that serializing the outer response also works for this member; a
     * nested class without the interface would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * The counters are ints. A missing key leaves 0, and a fractional JSON number under one of
         * these keys makes Gson fail with JsonSyntaxException instead of truncating.
         */
        @SerializedName("size")
        private int size;
        @SerializedName("current")
        private int current;
        @SerializedName("pages")
        private int pages;
        @SerializedName("total")
        private int total;
        /**
         * Null when the key is absent, while an empty JSON array gives an empty list, so both
         * cases need handling before iterating.
         */
        @SerializedName("records")
        private List<RecordsBean> records;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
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

        public static class RecordsBean implements Serializable {

            /**
             * Distance arrives as a number here, unlike StoreDetailEntity's text distance, so no
             * parsing step is involved.
             */
            @SerializedName("storeSiteDistance")
            private double storeSiteDistance;
            @SerializedName("firstUpdatetime")
            private String firstUpdatetime;
            @SerializedName("nationName")
            private String nationName;
            @SerializedName("lastUpdatetime")
            private String lastUpdatetime;
            /**
             * Binding goes by the annotation string, spelling included. The Java field can be
             * renamed freely, but the string must match the key the server sends, or the value
             * stays null without any error.
             */
            @SerializedName("soteBussEndTime")
            private String soteBussEndTime;
            @SerializedName("storeAddress")
            private String storeAddress;
            @SerializedName("storeName")
            private String storeName;
            @SerializedName("storeStatus")
            private int storeStatus;
            @SerializedName("storeId")
            private int storeId;
            @SerializedName("storeTelephone")
            private String storeTelephone;
            @SerializedName("storeHeadPic")
            private String storeHeadPic;
            @SerializedName("storeStateName")
            private String storeStateName;
            /**
             * Doubles take integer and fractional JSON numbers alike, for example 151 and 151.2. A
             * missing key leaves 0.0, which callers cannot tell apart from a real zero.
             */
            @SerializedName("storeSiteY")
            private double storeSiteY;
            @SerializedName("storeBrandId")
            private int storeBrandId;
            @SerializedName("storeType")
            private int storeType;
            @SerializedName("soteBussBeginTime")
            private String soteBussBeginTime;
            @SerializedName("storeSiteX")
            private double storeSiteX;
            /**
             * Gson sets private and public fields alike through reflection, so making this one
             * public changes only direct Java access, not how it is parsed.
             */
            @SerializedName("storeHeadPicBig")
            public String storeHeadPicBig;


            /**
             * storeHeadPic and storeHeadPicBig come from separate keys and are filled
             * independently, so either may be null while the other is set.
             */
            public String getStoreHeadPic() {
                return storeHeadPic;
            }

            public void setStoreHeadPic(String storeHeadPic) {
                this.storeHeadPic = storeHeadPic;
            }

            public String getStoreHeadPicBig() {
                return storeHeadPicBig;
            }

            public void setStoreHeadPicBig(String storeHeadPicBig) {
                this.storeHeadPicBig = storeHeadPicBig;
            }

            public double getStoreSiteDistance() {
                return storeSiteDistance;
            }

            public void setStoreSiteDistance(double storeSiteDistance) {
                this.storeSiteDistance = storeSiteDistance;
            }

            public String getFirstUpdatetime() {
                return firstUpdatetime;
            }

            public void setFirstUpdatetime(String firstUpdatetime) {
                this.firstUpdatetime = firstUpdatetime;
            }

            public String getNationName() {
                return nationName;
            }

            public void setNationName(String nationName) {
                this.nationName = nationName;
            }

            public String getLastUpdatetime() {
                return lastUpdatetime;
            }

            public void setLastUpdatetime(String lastUpdatetime) {
                this.lastUpdatetime = lastUpdatetime;
            }

            public String getSoteBussEndTime() {
                return soteBussEndTime;
            }

            public void setSoteBussEndTime(String soteBussEndTime) {
                this.soteBussEndTime = soteBussEndTime;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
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

            public String getStoreTelephone() {
                return storeTelephone;
            }

            public void setStoreTelephone(String storeTelephone) {
                this.storeTelephone = storeTelephone;
            }



            public String getStoreStateName() {
                return storeStateName;
            }

            public void setStoreStateName(String storeStateName) {
                this.storeStateName = storeStateName;
            }

            public double getStoreSiteY() {
                return storeSiteY;
            }

            public void setStoreSiteY(double storeSiteY) {
                this.storeSiteY = storeSiteY;
            }

            public int getStoreBrandId() {
                return storeBrandId;
            }

            public void setStoreBrandId(int storeBrandId) {
                this.storeBrandId = storeBrandId;
            }

            public int getStoreType() {
                return storeType;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
            }

            public String getSoteBussBeginTime() {
                return soteBussBeginTime;
            }

            public void setSoteBussBeginTime(String soteBussBeginTime) {
                this.soteBussBeginTime = soteBussBeginTime;
            }

            public double getStoreSiteX() {
                return storeSiteX;
            }

            public void setStoreSiteX(double storeSiteX) {
                this.storeSiteX = storeSiteX;
            }

        }
    }
}
