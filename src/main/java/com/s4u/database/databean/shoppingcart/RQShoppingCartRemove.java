/*
 * Builds the request that removes or restores shopping-list items: a DataBean carries the delFlag
 * code, a productId, a list of item ids and userId, and setData attaches it next to the fixed
 * traCode.
 */
package com.s4u.database.databean.shoppingcart;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 移除/撤销购物车商品 (removeShoppingCartCommodity): delFlag "1" remove, "2" revoke
 */
public class RQShoppingCartRemove extends RequestBaseBean implements Serializable {

    private String traCode = "04038020";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String delFlag;
        private String productId;
        private List<String> shopListItemId;
        private String userId;

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * Stores the list reference as given; an empty or null list is accepted here without a
         * check.
         */
        public void setShopListItemId(List<String> shopListItemId) {
            this.shopListItemId = shopListItemId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
