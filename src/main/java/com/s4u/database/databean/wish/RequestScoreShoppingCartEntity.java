/*
 * Request body that sends a star level for one shopping list item. It holds a default traCode and
 * a "data" object with productStarLevel, userId and shopListItemId, all Strings that the caller
 * fills.
 */
package com.s4u.database.databean.wish;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RequestScoreShoppingCartEntity extends RequestBaseBean implements Serializable {


    /**
     * data : {"productStarLevel":"3","userId":"","shopListItemId":"116644"}
     * traCode : 040300134
     */

    @SerializedName("traCode")
    private String traCode = "040300134";
    @SerializedName("data")
    private DataBean data;

    public String getTraCode() {
        return traCode;
    }

    /**
     * Replaces the default code, and whatever is set here is sent unchanged.
     */
    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * productStarLevel : 3
         * shopListItemId : 116644
         */

        private String productStarLevel;
        private String userId;
        private String shopListItemId;

        public String getProductStarLevel() {
            return productStarLevel;
        }

        public void setProductStarLevel(String productStarLevel) {
            this.productStarLevel = productStarLevel;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShopListItemId() {
            return shopListItemId;
        }

        public void setShopListItemId(String shopListItemId) {
            this.shopListItemId = shopListItemId;
        }
    }
}
