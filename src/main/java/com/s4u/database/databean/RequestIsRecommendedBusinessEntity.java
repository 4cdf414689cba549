/*
 * Request body for recommended businesses: a fixed transaction code and the user id.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 推荐商家 (getRecommendedBusiness)
 */
public class RequestIsRecommendedBusinessEntity extends RequestBaseBean implements Serializable {

    /**
     * Fixed code serialized next to data and sign, marking this operation.
     */
    private String traCode = "04048004";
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
