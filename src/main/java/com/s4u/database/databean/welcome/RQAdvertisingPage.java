/*
 * Request body for advertising pages. It holds a default traCode and a "data" object with the
 * advertising type and area name, which the caller sets through setData.
 */
package com.s4u.database.databean.welcome;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQAdvertisingPage extends RequestBaseBean implements Serializable {


    /**
     * traCode : 04060017
     * data : {"advertisingType":"","areaName":""}
     */

    @SerializedName("traCode")
    public String traCode = "04060017";
    /**
     * Stays null until setData is called, and under Gson's defaults the data key is then left out.
     */
    @SerializedName("data")
    private DataBean data;

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are Strings, so advertisingType goes out as JSON text such as "1", while
     * RPAdvertisingPage reads the same key into an int. Unset fields stay null.
     */
    public static class DataBean {
        /**
         * advertisingType :
         * areaName :
         */

        @SerializedName("advertisingType")
        private String advertisingType;
        @SerializedName("areaName")
        private String areaName;

        public String getAdvertisingType() {
            return advertisingType;
        }

        public void setAdvertisingType(String advertisingType) {
            this.advertisingType = advertisingType;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
