package com.s4u.database.greendao.bean;

/**
 * Only storeHeadPicBig is public; storeHeadPic is private, the rest package-private, and the class
 * declares no accessors.
 */
public class CommodityShopMessage {
    String categoryName;//所属品牌类别名称
    String lastUpdateTime;//最后一次更新时间
    String soteBussBeginTime;//营业起始时间
    String soteBussEndTime;//营业结束时间
    String storeAddress;//店铺地址
    String nationName;//所属国别名称
    String storeId;//店铺id
    String storeName;//店铺名称
    String storeSiteX;//店铺所在地标X轴坐标
    String storeSiteY;//店铺所在地标Y轴坐标
    String storeStateName;//店铺状态名称
    public String storeHeadPicBig;//店铺头像图片地址(大)
    private String storeHeadPic;//店铺头像图片地址(小)
    String storeTelephone;//店铺联系电话
    String storeType;//所属品牌类别
    String brandName;//所属品牌名称
    String storeStatus;//店铺状态

}
