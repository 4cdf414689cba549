/*
 * Request body that moves wish items into the cart. It holds a default traCode and a "data" object
 * with the user id, the user name, one shopListItemId and a list of shopListItemIds.
 */
package com.s4u.database.databean.wish;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

public class RequestWishAddCartEntity extends RequestBaseBean implements Serializable {


    /**
     * data : {"shopListItemIds":["71916"],"userId":"","shopListItemId":"71916","userName":""}
     * traCode : 04030067
     */

    @SerializedName("traCode")
    private String traCode = "04030067";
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
     * The sample sends the same id both alone and in the list, as "71916" and ["71916"]. Nothing
     * here keeps the two in step, so setting one does not update the other.
     */
    public static class DataBean {
        /**
         * shopListItemIds : ["71916"]
         * shopListItemId : 71916
         */

        private String userId;
        private String shopListItemId;
        private String userName;
        /**
         * setShopListItemIds stores the caller's list itself, so changes made to that list after
         * the call still reach the JSON written later. Under Gson's defaults, a null list is left
         * out.
         */
        private List<String> shopListItemIds;

        public List<String> getShopListItemIds() {
            return shopListItemIds;
        }

        public void setShopListItemIds(List<String> shopListItemIds) {
            this.shopListItemIds = shopListItemIds;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
