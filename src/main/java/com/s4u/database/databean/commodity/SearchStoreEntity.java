/*
 * Holds one store record as returned in a store search: identity, coordinates, address parts,
 * contact, opening-time text, brand, status and timestamps, with shared fields inherited from
 * BaseData. All values are plain fields behind getters and setters with no validation or derived
 * logic, so whatever the parser or caller puts in is returned unchanged. Only storeId and
 * storeStatus are ints; every other value, including coordinates and distance, is kept as a
 * String.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.BaseData;

import java.io.Serializable;

public class SearchStoreEntity extends BaseData implements Serializable {

    /**
     * Primitive int, so an absent id reads as 0 rather than null, and callers cannot tell a
     * missing id from id 0.
     */
    private int storeId;
    /**
     * Coordinates are strings; callers that compute with them must parse them and handle null or
     * non-numeric text themselves.
     */
    private String storeLocationX;
    private String storeLocationY;
    private String lastUpdatetime;
    private String firstUpdatetime;
    /**
     * Primitive int status reads 0 when never set, while the textual storeState below is a
     * separate field that can be null.
     */
    private int storeStatus;
    private String storeHeadPicBig;
    /**
     * Distance is kept as given text; nothing here computes it from the coordinates.
     */
    private String storeDistance;
    private String storeCountry;
    private String storeAddress;
    private String storePhone;
    private String storeBussTime;
    private String storeName;
    private String storeState;
    /**
     * storeFirstCreateTime, firstUpdatetime and lastUpdatetime are three independent strings; no
     * ordering between them is enforced.
     */
    private String storeFirstCreateTime;
    private String storeBrand;
    /**
     * Set independently of storeAddress; nothing here joins suburb, state, country and address
     * into one line.
     */
    private String storeSuburb;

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

    public String getStoreHeadPicBig() {
        return storeHeadPicBig;
    }

    public void setStoreHeadPicBig(String storeHeadPicBig) {
        this.storeHeadPicBig = storeHeadPicBig;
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

    public String getStoreBussTime() {
        return storeBussTime;
    }

    public void setStoreBussTime(String storeBussTime) {
        this.storeBussTime = storeBussTime;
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
