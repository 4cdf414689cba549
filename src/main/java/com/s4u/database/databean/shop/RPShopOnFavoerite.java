/*
 * Wraps a response whose "data" object carries a single collectibleFlag string, with both mapped
 * by their @SerializedName keys.
 */
package com.s4u.database.databean.shop;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;

public class RPShopOnFavoerite extends ResponseBaseBean implements Serializable {

  @SerializedName("data") private data data;

  /**
   * Overrides the base getter with the nested type, so callers reach getCollectibleFlag without a
   * cast.
   */
  @Override
  public RPShopOnFavoerite.data getData() {
    return data;
  }

  public void setData(RPShopOnFavoerite.data data) {
    this.data = data;
  }


  /**
   * A non-static inner class, so each instance is tied to an enclosing RPShopOnFavoerite.
   */
  public class data implements Serializable {
    @SerializedName("collectibleFlag") public String collectibleFlag;

    public String getCollectibleFlag() {
      return collectibleFlag;
    }

    public void setCollectibleFlag(String collectibleFlag) {
      this.collectibleFlag = collectibleFlag;
    }
  }
}
