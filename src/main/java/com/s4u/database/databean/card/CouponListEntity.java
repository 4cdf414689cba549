/*
 * Request body for a user's coupons one page at a time: set current, size and userId on a
 * DataEntity, then pass it to setData; traCode is fixed per instance.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 优惠券列表 (getCouponList)
 */
public class CouponListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028006";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Page values are strings, so integers need String.valueOf first.
         */
        private String current;
        private String size;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
