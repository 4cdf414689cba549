/*
 * Request body for editing a member's card registration details, built from a preset transaction
 * code plus a nested DataEntity. The caller creates the object, fills a DataEntity with brand,
 * card and contact values and hands it over with setData; no field is checked or derived. Getters
 * return exactly what was last set, or null.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class ChangeMemberInfoEntity extends RequestBaseBean implements Serializable{

    /**
     * traCode : 04020069
     */


    private String traCode = "04020069";
    /**
     * Null until setData is called; the outer object keeps the same DataEntity instance it was
     * given, so later changes to that instance show up here too.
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
     * Eleven string fields, including ones that look numeric such as cardId and cardNumber, so
     * leading zeros and long digit runs survive unchanged.
     */
    public static class DataEntity implements Serializable {
        /**
         * registerType : 0
         * cardMembershipNumber : 88888
         * storeType : 0
         * storeCardBrandLogo : 112
         * storeCardBrandId : 1
         * cardType : 0
         * cardNumber : 5504000088
         * cardEmail : 123456
         * cardId : 6
         */

        private String registerType;
        private String cardMembershipNumber;
        private String storeType;
        /**
         * Not in the sample list above, like cardTelphone; it has its own getter and setter and
         * stays null unless set.
         */
        private String storeCardBrandName;
        private String storeCardBrandLogo;
        private String storeCardBrandId;
        /**
         * Type codes arrive and leave as strings; nothing in this class maps them to named values.
         */
        private String cardType;
        private String cardNumber;
        private String cardEmail;
        private String cardTelphone;
        /**
         * Distinct from cardNumber and cardMembershipNumber: three separate identifiers travel
         * side by side and none is derived from another.
         */
        private String cardId;

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getCardMembershipNumber() {
            return cardMembershipNumber;
        }

        public void setCardMembershipNumber(String cardMembershipNumber) {
            this.cardMembershipNumber = cardMembershipNumber;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getStoreCardBrandName() {
            return storeCardBrandName;
        }

        public void setStoreCardBrandName(String storeCardBrandName) {
            this.storeCardBrandName = storeCardBrandName;
        }

        public String getStoreCardBrandLogo() {
            return storeCardBrandLogo;
        }

        public void setStoreCardBrandLogo(String storeCardBrandLogo) {
            this.storeCardBrandLogo = storeCardBrandLogo;
        }

        public String getStoreCardBrandId() {
            return storeCardBrandId;
        }

        public void setStoreCardBrandId(String storeCardBrandId) {
            this.storeCardBrandId = storeCardBrandId;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardEmail() {
            return cardEmail;
        }

        public void setCardEmail(String cardEmail) {
            this.cardEmail = cardEmail;
        }

        public String getCardTelphone() {
            return cardTelphone;
        }

        public void setCardTelphone(String cardTelphone) {
            this.cardTelphone = cardTelphone;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }
    }
}
