/*
 * Request body that names a single item by shopListItemId. It is sent with a preset traCode, under
 * Gson's "traCode" and "data" keys.
 */
package com.s4u.database.databean.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQWishDetailEntity extends RequestBaseBean implements Serializable {

    @SerializedName("traCode")
    private String traCode = "04030099";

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
     * Declared after its accessors, which changes nothing in Java semantics. It stays null until
     * setData is called.
     */
    @SerializedName("data")
    private DataBean data;

    public static class DataBean {
        private String shopListItemId;

        public String getShopListItemId() {
            return shopListItemId;
        }

        public void setShopListItemId(String shopListItemId) {
            this.shopListItemId = shopListItemId;
        }
    }
}
