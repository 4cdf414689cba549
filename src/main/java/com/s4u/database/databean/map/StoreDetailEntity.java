/*
 * Holds one store's details for display: identity, name, brand name and logo address, country,
 * state, suburb, address, phone, text coordinates, a status code, creation and update times, and a
 * distance kept as text. Almost every member is a plain getter/setter pair; getDistance alone
 * computes a value, by parsing the storeDistance text into a whole number. The class is
 * Serializable with no serialVersionUID, so Java computes one from the class shape, and adding or
 * removing members makes previously serialized copies unreadable.
 */
package com.s4u.database.databean.map;

import java.io.Serializable;

public class StoreDetailEntity implements Serializable {

    private int storeId;
    private String storeName;
    private String storeCountry;
    private String storeSuburb;
    private String storeBrand;
    private String storeFirstCreateTime;
    private String storeState;
    /**
     * Coordinates stay as strings, so any caller doing arithmetic on them must parse them first
     * and handle text that is not numeric.
     */
    private String storeLocationX;
    private String storeLocationY;
    private String storePhone;
    private String storeAddress;
    /**
     * Status is a bare int code; no values are checked or defined here, and an unset instance
     * reports 0.
     */
    private int storeStatus;
    private String firstUpdatetime;
    private String lastUpdatetime;
    private String storeBrandName;
    private String storeBrandLogoAddress;
    /**
     * Must hold text that Double.valueOf accepts, such as "12.7" or "1e3", or getDistance throws.
     */
    private String storeDistance;
    private double Distance;

    // Parsed from storeDistance; the Distance field is not read here
    public int getDistance() {
        // Parsing and then calling intValue truncates toward zero: "12.7" gives 12 and "-3.9"
        // gives -3. A value past the int range becomes Integer.MAX_VALUE or MIN_VALUE, and "NaN"
        // gives 0. Null throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(storeDistance).intValue();
    }

    /**
     * Writing here leaves getDistance's result unchanged; to change it, call setStoreDistance.
     */
    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getStoreBrandLogoAddress() {
        return storeBrandLogoAddress;
    }

    public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
        this.storeBrandLogoAddress = storeBrandLogoAddress;
    }

    public String getStoreBrandName() {
        return storeBrandName;
    }

    public void setStoreBrandName(String storeBrandName) {
        this.storeBrandName = storeBrandName;
    }

    public String getStoreSuburb() {
        return storeSuburb;
    }

    public void setStoreSuburb(String storeSuburb) {
        this.storeSuburb = storeSuburb;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreLocationX() {
        return storeLocationX;
    }

    public void setStoreLocationX(String storeLocationX) {
        this.storeLocationX = storeLocationX;
    }

    public String getStoreLocationY() {
        return storeLocationY;
    }

    public void setStoreLocationY(String storeLocationY) {
        this.storeLocationY = storeLocationY;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }


    public String getStoreDistance() {
        return storeDistance;
    }

    public void setStoreDistance(String storeDistance) {
        this.storeDistance = storeDistance;
    }

    public String getStoreCountry() {
        return storeCountry;
    }

    public void setStoreCountry(String storeCountry) {
        this.storeCountry = storeCountry;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }



    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreState() {
        return storeState;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    public String getStoreFirstCreateTime() {
        return storeFirstCreateTime;
    }

    public void setStoreFirstCreateTime(String storeFirstCreateTime) {
        this.storeFirstCreateTime = storeFirstCreateTime;
    }

    public String getStoreBrand() {
        return storeBrand;
    }

    public void setStoreBrand(String storeBrand) {
        this.storeBrand = storeBrand;
    }
}
