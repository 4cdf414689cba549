/*
 * Builds the request that adds custom items to a shopping list: a DataBean carries the list id,
 * the user fields and a list of item beans, each holding one item's picture, quantity, comment,
 * price, unit and nickname. Callers fill each TbUserShopListItemListBean, collect the beans in a
 * list and pass it to setTbUserShopListItemList, then hand the DataBean to setData.
 */
package com.s4u.database.databean.shoppingcart;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加自定义购物车商品 (addShoppingCartContent)
 */
public class RQShoppingCartContentAdd extends RequestBaseBean implements Serializable {

    private String traCode = "04038002";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String shopListId;
        private List<TbUserShopListItemListBean> tbUserShopListItemList;
        private String userId;
        private String userName;

        public void setShopListId(String shopListId) {
            this.shopListId = shopListId;
        }

        /**
         * Keeps the caller's list reference, so adding items to it after this call still changes
         * the request.
         */
        public void setTbUserShopListItemList(List<TbUserShopListItemListBean> tbUserShopListItemList) {
            this.tbUserShopListItemList = tbUserShopListItemList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Quantity and price are kept as Strings, so a quantity of 2 and a price of 9.99 are
         * passed as "2" and "9.99"; nothing here checks that they are numeric.
         */
        public static class TbUserShopListItemListBean {
            private String productPicAddress;
            private String productQuantity;
            private String itemComment;
            private String productPrice;
            private String productUnit;
            private String productNickName;

            public void setProductPicAddress(String productPicAddress) {
                this.productPicAddress = productPicAddress;
            }

            public void setProductQuantity(String productQuantity) {
                this.productQuantity = productQuantity;
            }

            public void setItemComment(String itemComment) {
                this.itemComment = itemComment;
            }

            public void setProductPrice(String productPrice) {
                this.productPrice = productPrice;
            }

            public void setProductUnit(String productUnit) {
                this.productUnit = productUnit;
            }

            public void setProductNickName(String productNickName) {
                this.productNickName = productNickName;
            }
        }
    }
}
