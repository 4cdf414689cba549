/*
 * Describes one card store as a serializable bean of seven String fields with plain getters and
 * setters; MemberCardDetailEntity embeds it as its tbCardStore.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;

public class TbCardStoreEntity implements Serializable {

    private String cardStoreId;
    private String cardStoreAddress;
    private String cardStorePhone;
    /**
     * The X and Y location values are kept as strings, so a caller that needs numbers must parse
     * them, for example Double.parseDouble("121.47"), which throws for null or non-numeric text.
     */
    private String cardStoreLocationX;
    private String cardStoreLocationY;
    private String cardStoreType;
    /**
     * storeCardBrandId is a String here but an int in MemberCardDetailEntity and its brand bean,
     * so comparing them needs a conversion such as Integer.parseInt.
     */
    private String storeCardBrandId;

    public String getCardStoreId() {
        return cardStoreId;
    }

    public void setCardStoreId(String cardStoreId) {
        this.cardStoreId = cardStoreId;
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

    public String getCardStoreLocationX() {
        return cardStoreLocationX;
    }

    public void setCardStoreLocationX(String cardStoreLocationX) {
        this.cardStoreLocationX = cardStoreLocationX;
    }

    public String getCardStoreLocationY() {
        return cardStoreLocationY;
    }

    public void setCardStoreLocationY(String cardStoreLocationY) {
        this.cardStoreLocationY = cardStoreLocationY;
    }

    public String getCardStoreType() {
        return cardStoreType;
    }

    public void setCardStoreType(String cardStoreType) {
        this.cardStoreType = cardStoreType;
    }

    public String getStoreCardBrandId() {
        return storeCardBrandId;
    }

    public void setStoreCardBrandId(String storeCardBrandId) {
        this.storeCardBrandId = storeCardBrandId;
    }
}
