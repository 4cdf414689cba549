/*
 * Request body for one user's popular member cards: a DataEntity that holds only userId is
 * attached with setData, and traCode is preset with no setter.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 热门会员卡 (viewCardShopList)
 */
public class HotCardListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028013";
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
