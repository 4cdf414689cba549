/*
 * Request body for removing a member card, made of a preset transaction code and a DataEntity
 * naming the brand id and card id to remove.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 删除会员卡
 */
public class DeleteMemberCardInfoEntity extends RequestBaseBean implements Serializable{

    /**
     * Preset at construction; setTraCode can replace it.
     */
    private String traCode = "04020074";

    /**
     * storeCardBrandId : 1
     * cardId : 200102
     */

    private DataEntity data;

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Both ids are strings and stay null until set; the outer getData returns this same instance.
     */
    public static class DataEntity {
        private String storeCardBrandId;
        private String cardId;

        public String getStoreCardBrandId() {
            return storeCardBrandId;
        }

        public void setStoreCardBrandId(String storeCardBrandId) {
            this.storeCardBrandId = storeCardBrandId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
