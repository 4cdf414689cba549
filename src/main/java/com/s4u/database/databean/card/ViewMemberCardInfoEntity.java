/*
 * Request body for one member card's details for a user: set cardId and userId on a DataEntity,
 * then attach it through setData; traCode is preset and has no setter.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 会员卡详情 (viewMemberCardDetail)
 */
public class ViewMemberCardInfoEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028014";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String cardId;
        private String userId;

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
