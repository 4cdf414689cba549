/*
 * Request body for the shopping cart red-dot status call: a fixed transaction code, plus a type
 * string and the user id.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 购物车红点状态 (queryModifyRedDotStatusShoppingCart)
 */
public class RequestQueryModifyShoppingCartEntity extends RequestBaseBean implements Serializable {

    /**
     * Fixed code serialized next to data and sign, marking this operation.
     */
    private String traCode = "04038017";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        private String userId;

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
