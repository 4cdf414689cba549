/*
 * Builds a store search request: a transaction code with a preset default plus a DataBean holding
 * user, login state, location, filters and paging values. The caller creates a DataBean, fills it
 * through setters and attaches it with setData; data stays null until then. Every filter and
 * paging value is a string, so numbers such as the page index are held as text. Fields marked
 * @SerializedName use a key equal to their own name.
 */
package com.s4u.database.databean.shop;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQSearchShopList extends RequestBaseBean implements Serializable {

  /**
   * Preset for this request type; setTraCode replaces it for this instance only.
   */
  private String traCode = "04040001";
  /**
   * Null until setData is called; getData returns the attached object itself, so later changes to
   * it are seen here.
   */
  private DataBean data;

  public String getTraCode() {
    return traCode;
  }

  public void setTraCode(String traCode) {
    this.traCode = traCode;
  }

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Static nested class, so it can be created without an enclosing request object.
   */
  public static class DataBean {

    private String userId;//数字
    private String whetherLogin;//是否登录，Y已登录、N未登录

    @SerializedName("storeType") private String storeType;
    @SerializedName("storeStateName") private String storeStateName;
    private String storeSiteX;
    private String storeSiteY;
    @SerializedName("storeName") private String storeName;
    /**
     * Held as a string, so a caller passes the code as text such as "2" rather than the number.
     */
    @SerializedName("storeStatus") private String storeStatus;//2正常营业 3选址中 4施工中
    /**
     * Paging values are kept as given; nothing here validates them, so empty, zero or negative
     * text is stored unchanged.
     */
    @SerializedName("current") private String current;
    @SerializedName("size") private String size;

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public String getWhetherLogin() {
      return whetherLogin;
    }

    public void setWhetherLogin(String whetherLogin) {
      this.whetherLogin = whetherLogin;
    }

    public String getStoreSiteX() {
      return storeSiteX;
    }

    public void setStoreSiteX(String storeSiteX) {
      this.storeSiteX = storeSiteX;
    }

    public String getStoreSiteY() {
      return storeSiteY;
    }

    public void setStoreSiteY(String storeSiteY) {
      this.storeSiteY = storeSiteY;
    }

    public String getStoreName() {
      return storeName;
    }

    public void setStoreName(String storeName) {
      this.storeName = storeName;
    }

    public String getStoreType() {
      return storeType;
    }

    public void setStoreType(String storeType) {
      this.storeType = storeType;
    }

    public String getStoreStateName() {
      return storeStateName;
    }

    public void setStoreStateName(String storeStateName) {
      this.storeStateName = storeStateName;
    }

    public String getStoreStatus() {
      return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
      this.storeStatus = storeStatus;
    }

    public String getCurrent() {
      return current;
    }

    public void setCurrent(String current) {
      this.current = current;
    }

    public String getSize() {
      return size;
    }

    public void setSize(String size) {
      this.size = size;
    }
  }
}
