/*
 * Holds one store entry for search results, with address, status, location, timestamps, brand logo
 * and a follow flag, each behind a plain getter and setter. No field is derived from another and
 * setters store their arguments unchanged. Ints and the boolean start at 0 and false, strings at
 * null. It implements Serializable but extends nothing, unlike the store details bean, which
 * extends BaseData.
 */
package com.s4u.database.databean.shop;

import java.io.Serializable;

public class SearchShopEntity implements Serializable{

  private int storeId;
  /**
   * Several fields share one declaration here; each is still a separate private field with its own
   * accessors.
   */
  private String storeLocationX, storeLocationY;
  private String lastUpdatetime, firstUpdatetime;
  /**
   * An int, while storeState below is a string; the two are independent and setting one never
   * updates the other.
   */
  private int storeStatus;
  private String storeCountry, storeDistance;
  private String storeAddress, storePhone;
  private String storeName, storeState;
  /**
   * Separate from firstUpdatetime, so a creation time and an update time can differ.
   */
  private String storeFirstCreateTime;
  private String storeBrand;
  private String storeSuburb;
  /**
   * The field is named isFollow but its accessors are isFollow() and setFollow(), so the JavaBeans
   * property name is follow.
   */
  private boolean isFollow;

  public String getStoreBrandLogoAddress() {
    return storeBrandLogoAddress;
  }

  public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
    this.storeBrandLogoAddress = storeBrandLogoAddress;
  }

  /**
   * Declared after its accessors, which Java allows; its position has no effect on behaviour.
   */
  private String  storeBrandLogoAddress;

  public boolean isFollow() {
    return isFollow;
  }

  /**
   * The parameter drops the is prefix; the assignment writes the field isFollow.
   */
  public void setFollow(boolean follow) {
    isFollow = follow;
  }

  public String getStoreSuburb() {
    return storeSuburb;
  }

  /**
   * Stored like the other address parts, with no link to storeAddress or storeCountry.
   */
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
