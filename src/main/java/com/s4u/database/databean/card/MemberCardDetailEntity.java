/*
 * Holds one member card's details as a plain serializable bean: the card's own fields sit at the
 * top level, with two nested objects for its store and its store brand. Each method only reads or
 * writes a single field, so nothing here validates, converts or links values, and whatever a
 * caller or mapper puts in comes back unchanged. The nested TbCardStoreBrandBean and the separate
 * TbCardStoreEntity both implement Serializable, so the whole object graph can go through Java
 * serialization as long as the Object-typed fields hold serializable values at runtime.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field therefore makes earlier serialized instances fail to
 * deserialize.
 */
public class MemberCardDetailEntity implements Serializable {

    private String cardMembershipNumber;
    /**
     * The int fields cardId, cardType, storeCardBrandId and cardUserId default to 0 when never
     * set, so a reader cannot tell an unset value from a real 0.
     */
    private int cardId;
    private int cardType;
    private String cardNumber;
    private String cardEmail;
    private String cardTelphone;
    /**
     * cardBarCode, cardQrCode and cardStoreId are typed Object, so their setters accept any value.
     * Callers of the getters must cast to whatever type the data source supplied, and a wrong
     * guess fails only at the cast, with a ClassCastException.
     */
    private Object cardBarCode;
    private Object cardQrCode;
    private String cardPicturePositive;
    private String cardPictureReverse;
    /**
     * The same brand id is also held as an int inside tbCardStoreBrand and as a String inside
     * tbCardStore. The setters are independent, so nothing keeps the three copies equal.
     */
    private int storeCardBrandId;
    /**
     * Here cardStoreId is an Object, while TbCardStoreEntity keeps its own cardStoreId as a
     * String; setting one never changes the other.
     */
    private Object cardStoreId;
    private String cardNote;
    /**
     * Both timestamps are kept as raw strings with no parsing or format check, so comparing or
     * ordering them is left to callers.
     */
    private String firstUpdatetime;
    private String lastUdpatetime;
    private int cardUserId;
    /**
     * tbCardStore and tbCardStoreBrand stay null until set, so code that reads their fields must
     * check for null first.
     */
    private TbCardStoreEntity tbCardStore;
    private TbCardStoreBrandBean tbCardStoreBrand;

    public String getCardMembershipNumber() {
        return cardMembershipNumber;
    }

    public void setCardMembershipNumber(String cardMembershipNumber) {
        this.cardMembershipNumber = cardMembershipNumber;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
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

    public Object getCardBarCode() {
        return cardBarCode;
    }

    public void setCardBarCode(Object cardBarCode) {
        this.cardBarCode = cardBarCode;
    }

    public Object getCardQrCode() {
        return cardQrCode;
    }

    public void setCardQrCode(Object cardQrCode) {
        this.cardQrCode = cardQrCode;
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

    public int getStoreCardBrandId() {
        return storeCardBrandId;
    }

    public void setStoreCardBrandId(int storeCardBrandId) {
        this.storeCardBrandId = storeCardBrandId;
    }

    public Object getCardStoreId() {
        return cardStoreId;
    }

    public void setCardStoreId(Object cardStoreId) {
        this.cardStoreId = cardStoreId;
    }

    public String getCardNote() {
        return cardNote;
    }

    public void setCardNote(String cardNote) {
        this.cardNote = cardNote;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    /**
     * JavaBeans derives the property name from this accessor pair, so renaming getLastUdpatetime
     * or setLastUdpatetime changes the property name that any reflection-based mapper looks for.
     */
    public String getLastUdpatetime() {
        return lastUdpatetime;
    }

    public void setLastUdpatetime(String lastUdpatetime) {
        this.lastUdpatetime = lastUdpatetime;
    }

    public int getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(int cardUserId) {
        this.cardUserId = cardUserId;
    }

    public TbCardStoreEntity getTbCardStore() {
        return tbCardStore;
    }

    public void setTbCardStore(TbCardStoreEntity tbCardStore) {
        this.tbCardStore = tbCardStore;
    }

    public TbCardStoreBrandBean getTbCardStoreBrand() {
        return tbCardStoreBrand;
    }

    public void setTbCardStoreBrand(TbCardStoreBrandBean tbCardStoreBrand) {
        this.tbCardStoreBrand = tbCardStoreBrand;
    }

    /**
     * Because this class is static, it can be created on its own with new
     * MemberCardDetailEntity.TbCardStoreBrandBean(). Besides brand-level data it carries its own
     * cardId and cardNote, which are not synchronized with the outer fields of the same names.
     */
    public static class TbCardStoreBrandBean implements Serializable {
        /**
         * This field is declared apart from the other fields but behaves like them: an int that
         * stays 0 until set.
         */
        private int storeCardBrandRegisterType;
        public int getStoreCardBrandRegisterType() {
            return storeCardBrandRegisterType;
        }

        public void setStoreCardBrandRegisterType(int storeCardBrandRegisterType) {
            this.storeCardBrandRegisterType = storeCardBrandRegisterType;
        }

        /**
         * allianceStoreNames is a single String, not a list; nothing here splits or joins several
         * names.
         */
        private String allianceStoreNames;

        public String getAllianceStoreNames() {
            return allianceStoreNames;
        }

        public void setAllianceStoreNames(String allianceStoreNames) {
            this.allianceStoreNames = allianceStoreNames;
        }

        private int storeCardBrandId;
        private String storeCardBrandName;
        private String storeCardBrandLogo;
        private String storeCardBrandPicture;
        private int storeCardBrandType;
        private int storeCardBrandState;
        private int storeCardBrandUserId;
        private String storeCardBrandOperatingTime;
        private String firstUpdatetime;
        private String lastUdpatetime;
        private int storeType;
        private int storeCardAppState;
        /**
         * userName and cardNote are typed Object, unlike the outer String cardNote, so the two
         * notes can hold different types and values.
         */
        private Object userName;
        /**
         * totalNum is stored as given; nothing here computes, bounds or recounts it.
         */
        private int totalNum;
        private int cardId;
        private Object cardNote;

        public int getStoreCardBrandId() {
            return storeCardBrandId;
        }

        public void setStoreCardBrandId(int storeCardBrandId) {
            this.storeCardBrandId = storeCardBrandId;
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

        public String getStoreCardBrandPicture() {
            return storeCardBrandPicture;
        }

        public void setStoreCardBrandPicture(String storeCardBrandPicture) {
            this.storeCardBrandPicture = storeCardBrandPicture;
        }

        public int getStoreCardBrandType() {
            return storeCardBrandType;
        }

        public void setStoreCardBrandType(int storeCardBrandType) {
            this.storeCardBrandType = storeCardBrandType;
        }

        public int getStoreCardBrandState() {
            return storeCardBrandState;
        }

        public void setStoreCardBrandState(int storeCardBrandState) {
            this.storeCardBrandState = storeCardBrandState;
        }

        public int getStoreCardBrandUserId() {
            return storeCardBrandUserId;
        }

        public void setStoreCardBrandUserId(int storeCardBrandUserId) {
            this.storeCardBrandUserId = storeCardBrandUserId;
        }

        public String getStoreCardBrandOperatingTime() {
            return storeCardBrandOperatingTime;
        }

        public void setStoreCardBrandOperatingTime(String storeCardBrandOperatingTime) {
            this.storeCardBrandOperatingTime = storeCardBrandOperatingTime;
        }

        public String getFirstUpdatetime() {
            return firstUpdatetime;
        }

        public void setFirstUpdatetime(String firstUpdatetime) {
            this.firstUpdatetime = firstUpdatetime;
        }

        public String getLastUdpatetime() {
            return lastUdpatetime;
        }

        public void setLastUdpatetime(String lastUdpatetime) {
            this.lastUdpatetime = lastUdpatetime;
        }

        public int getStoreType() {
            return storeType;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        public int getStoreCardAppState() {
            return storeCardAppState;
        }

        public void setStoreCardAppState(int storeCardAppState) {
            this.storeCardAppState = storeCardAppState;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public Object getCardNote() {
            return cardNote;
        }

        public void setCardNote(Object cardNote) {
            this.cardNote = cardNote;
        }
    }



}
