/*
 * Groups one commodity record: its own details, the shop it belongs to, and a list of
 * display-picture entries. The fields are package-private and are read or replaced through getters
 * and setters. The empty constructor lets a caller fill them one at a time.
 */
package com.s4u.database.greendao.bean;

import java.util.List;

public class CommodityInfoData {
    CommodityMessage CommodityMessage;//商品信息
    CommodityShopMessage CommodityShopMessage;//商品所在店铺信息
    List<CommodityPicMessage> CommodityPicMessage;//商品展示图片信息

    /**
     * No this. prefix is needed because each parameter differs from its field only in the case of
     * the first letter; the list is stored by reference.
     */
    public CommodityInfoData(CommodityMessage commodityMessage, CommodityShopMessage commodityShopMessage, List<CommodityPicMessage>commodityPicMessage) {
        CommodityMessage = commodityMessage;
        CommodityShopMessage = commodityShopMessage;
        CommodityPicMessage = commodityPicMessage;
    }
    public CommodityInfoData(){

    }

    public CommodityMessage getCommodityMessage() {
        return CommodityMessage;
    }

    public void setCommodityMessage(CommodityMessage commodityMessage) {
        CommodityMessage = commodityMessage;
    }

    public CommodityShopMessage getCommodityShopMessage() {
        return CommodityShopMessage;
    }

    public void setCommodityShopMessage(CommodityShopMessage commodityShopMessage) {
        CommodityShopMessage = commodityShopMessage;
    }

    public List<com.s4u.database.greendao.bean.CommodityPicMessage> getCommodityPicMessage() {
        return CommodityPicMessage;
    }

    public void setCommodityPicMessage(List<com.s4u.database.greendao.bean.CommodityPicMessage> commodityPicMessage) {
        CommodityPicMessage = commodityPicMessage;
    }
}
