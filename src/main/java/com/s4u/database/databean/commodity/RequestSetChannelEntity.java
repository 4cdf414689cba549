/*
 * Wraps mac and an array of recommentSiteId values in a DataEntity, which setData attaches beside
 * the fixed traCode for the set-interest call.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 设置兴趣频道 (setInterest)
 */
public class RequestSetChannelEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018012";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String mac;
        private String[] recommentSiteId;

        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * Stores the array reference as given, so later changes to the caller's array show up
         * here; null is accepted.
         */
        public void setRecommentSiteId(String[] recommentSiteId) {
            this.recommentSiteId = recommentSiteId;
        }
    }
}
