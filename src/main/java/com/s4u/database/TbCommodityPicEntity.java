/*
 * Describes one picture belonging to a commodity. commodityId links it to its product, picId
 * identifies the picture, picAddress holds where the image is, and mainFlag is an int marker kept
 * beside two timestamp strings. CommodityDetailEntity holds a list of these, and because no
 * toString is defined here, each one prints in Object's default class@hash form there.
 */
package com.s4u.database;

import java.io.Serializable;

public class TbCommodityPicEntity implements Serializable {
    private int commodityId;
    private String firstUpdatetime;
    private String lastUpdatetime;
    private int mainFlag;
    private String picAddress;
    private int picId;

    public int getCommodityId() {return commodityId;}

    public void setCommodityId(int commodityId) {this.commodityId = commodityId;}

    public String getFirstUpdatetime() {return firstUpdatetime;}

    public void setFirstUpdatetime(String firstUpdatetime) {this.firstUpdatetime = firstUpdatetime;}

    public String getLastUpdatetime() {return lastUpdatetime;}

    public void setLastUpdatetime(String lastUpdatetime) {this.lastUpdatetime = lastUpdatetime;}

    public int getMainFlag() {return mainFlag;}

    public void setMainFlag(int mainFlag) {this.mainFlag = mainFlag;}

    public String getPicAddress() {return picAddress;}

    public void setPicAddress(String picAddress) {this.picAddress = picAddress;}

    public int getPicId() {return picId;}

    public void setPicId(int picId) {this.picId = picId;}
}
