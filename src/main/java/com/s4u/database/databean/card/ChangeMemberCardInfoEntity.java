/*
 * Request body for editing a member card: a transaction code plus a nested DataEntity carrying the
 * card's id, note, brand id, both picture values and the store address and phone. The code is
 * preset when an instance is created, so callers normally only build a DataEntity, fill it and
 * pass it to setData.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 修改会员卡资料
 */
public class ChangeMemberCardInfoEntity extends RequestBaseBean implements Serializable{
    /**
     * Preset to this class's own code, which differs from the codes preset by the other request
     * classes in this package; setTraCode can overwrite it.
     */
    private String traCode = "04020070";

    /**
     * cardId : 5000000088
     * cardNote : 红尘
     * storeCardBrandId : 1
     * cardPicturePositive : 13214546467987
     * cardPictureReverse : 213123124564688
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
     * All seven fields are Strings, even ids that hold digits in the sample above, and any field
     * left unset stays null.
     */
    public static class DataEntity implements Serializable {
        private String cardId;
        private String cardNote;
        private String storeCardBrandId;
        /**
         * The front and back picture values are kept as opaque strings; nothing here checks or
         * loads them.
         */
        private String cardPicturePositive;
        private String cardPictureReverse;
        private String cardStoreAddress;
        private String cardStorePhone;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardPicturePositive() {
            return cardPicturePositive;
        }

        public void setCardPicturePositive(String cardPicturePositive) {
            this.cardPicturePositive = cardPicturePositive;
        }

        public String getCardPictureReverse() {
            return cardPictureReverse;
        }

        public void setCardPictureReverse(String cardPictureReverse) {
            this.cardPictureReverse = cardPictureReverse;
        }

        public String getCardNote() {
            return cardNote;
        }

        public void setCardNote(String cardNote) {
            this.cardNote = cardNote;
        }

        public String getCardStoreAddress() {
            return cardStoreAddress;
        }

        public void setCardStoreAddress(String cardStoreAddress) {
            this.cardStoreAddress = cardStoreAddress;
        }

        public String getCardStorePhone() {
            return cardStorePhone;
        }

        public void setCardStorePhone(String cardStorePhone) {
            this.cardStorePhone = cardStorePhone;
        }

        public String getStoreCardBrandId() {
            return storeCardBrandId;
        }

        public void setStoreCardBrandId(String storeCardBrandId) {
            this.storeCardBrandId = storeCardBrandId;
        }
    }
}
