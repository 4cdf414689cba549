/*
 * Builds the request body for adding a card: an outer object carrying a transaction code and a
 * nested DataEntity whose fields are all text. The outer class extends RequestBaseBean, so any
 * shared request fields come from there; this class adds only traCode and data. Callers fill a
 * DataEntity and attach it with setData, and the two travel together because both implement
 * Serializable.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RequestAddCardEntity extends RequestBaseBean implements Serializable {
    /**
     * Every instance starts with this code through the field initializer; setTraCode replaces it
     * for that instance only.
     */
    private String traCode="04020068";
    /**
     * data stays null until setData is called, so a request built without that call carries no
     * card fields.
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
     * Every field, including ids, types and registerType, is a String. Numeric values such as the
     * int storeCardBrandId of MemberCardDetailEntity must therefore be turned into text before
     * being set, e.g. String.valueOf(12) gives "12".
     */
    public  static  class  DataEntity implements Serializable {

        private String cardMembershipNumber;
        private String storeCardBrandType;
        /**
         * userId is text here, whereas MemberCardDetailEntity holds cardUserId as an int, so
         * moving a value between them needs a conversion.
         */
        private String userId;
        private String storeType;
        private String storeCardBrandName;
        private String storeCardBrandLogo;
        private String cardType;
        private String cardNumber;
        private String cardEmail;
        private String cardTelphone;
        private String storeCardBrandId;
        private String registerType;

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

        public String getStoreCardBrandType() {
            return storeCardBrandType;
        }

        public void setStoreCardBrandType(String storeCardBrandType) {
            this.storeCardBrandType = storeCardBrandType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getStoreCardBrandId() {
            return storeCardBrandId;
        }

        public void setStoreCardBrandId(String storeCardBrandId) {
            this.storeCardBrandId = storeCardBrandId;
        }
    }
}
