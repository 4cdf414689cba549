package com.s4u.database.greendao.bean;

/**
 * 商品信息; stored as JSON through CommodityMessage_Controller. No field of it is read anywhere.
 */
public class CommodityMessage {
}
