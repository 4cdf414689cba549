/*
 * Request body for a user's interest channels: only userId is carried, in a DataEntity attached by
 * setData, and traCode keeps its preset value.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 兴趣频道 (homeInterest)
 */
public class RequestChannelEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028009";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
