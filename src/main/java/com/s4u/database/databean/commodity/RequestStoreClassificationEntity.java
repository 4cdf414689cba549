/*
 * Request body pairing a transaction code, preset to "04030092", with a data block holding only a
 * store id; callers build DataEntity, attach it with setData, and inherit the remaining request
 * fields from RequestBaseBean.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RequestStoreClassificationEntity extends RequestBaseBean implements Serializable {
    private String traCode = "04030092";
    private DataEntity data;

    public String getTraCode() {
        return traCode;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Overrides the preset code for this instance only.
     */
    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public static class DataEntity {

        private String storeId;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
