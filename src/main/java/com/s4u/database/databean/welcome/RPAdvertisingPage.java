/*
 * Holds one advertising page entry as the server returns it: image and link paths, a type, a
 * description, start and end times, a status, an area name, an order id, setUser, two update times
 * and tbUserBackground. Every value is public and also reached through getters and setters, and
 * Gson fills each field from the JSON key named in its @SerializedName. Only advertisingType is
 * numeric. Times, ids and status stay as the server's text, so any date or number handling happens
 * outside this class.
 */
package com.s4u.database.databean.welcome;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.BaseData;

import java.io.Serializable;

public class RPAdvertisingPage extends BaseData implements Serializable {

    /**
     * id : 1
     * advertisingPhotoPath : xxxx
     * advertisingLinksPath : xxxx
     * advertisingType : 1
     * pictureDescription : xxxx
     * startTime : xxxx
     * endTime : xxxx
     * status : 1
     * areaName : 武汉
     * orderId : 123456
     * setUser : xxxx
     * firstUpdatetime : xxxx
     * lastUpdatetime : xxxx
     * tbUserBackground : null
     */

    @SerializedName("id")
    public String id;
    @SerializedName("advertisingPhotoPath")
    public String advertisingPhotoPath;
    @SerializedName("advertisingLinksPath")
    public String advertisingLinksPath;
    /**
     * An int, so a response that leaves out advertisingType, or sends null for it, leaves the
     * value at 0.
     */
    @SerializedName("advertisingType")
    public int advertisingType;
    @SerializedName("pictureDescription")
    public String pictureDescription;
    /**
     * Kept as raw strings. Nothing here parses or compares startTime and endTime.
     */
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    /**
     * A String, so a status shown as 1 in the sample must be compared as the text "1", not the
     * number 1.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("areaName")
    public String areaName;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("setUser")
    public String setUser;
    @SerializedName("firstUpdatetime")
    public String firstUpdatetime;
    @SerializedName("lastUpdatetime")
    public String lastUpdatetime;
    /**
     * Declared as a String, so Gson accepts only a JSON string or null here. An object under this
     * key makes parsing fail.
     */
    @SerializedName("tbUserBackground")
    public String tbUserBackground;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvertisingPhotoPath() {
        return advertisingPhotoPath;
    }

    public void setAdvertisingPhotoPath(String advertisingPhotoPath) {
        this.advertisingPhotoPath = advertisingPhotoPath;
    }

    public String getAdvertisingLinksPath() {
        return advertisingLinksPath;
    }

    public void setAdvertisingLinksPath(String advertisingLinksPath) {
        this.advertisingLinksPath = advertisingLinksPath;
    }

    public int getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(int advertisingType) {
        this.advertisingType = advertisingType;
    }

    public String getPictureDescription() {
        return pictureDescription;
    }

    public void setPictureDescription(String pictureDescription) {
        this.pictureDescription = pictureDescription;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSetUser() {
        return setUser;
    }

    public void setSetUser(String setUser) {
        this.setUser = setUser;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public String getTbUserBackground() {
        return tbUserBackground;
    }

    public void setTbUserBackground(String tbUserBackground) {
        this.tbUserBackground = tbUserBackground;
    }
}
