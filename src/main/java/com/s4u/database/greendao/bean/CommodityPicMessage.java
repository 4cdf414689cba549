/*
 * Holds one picture entry as two public strings: address and id.
 */
package com.s4u.database.greendao.bean;

public class CommodityPicMessage {
    public String picAddress;//图片地址
    public String picId;//图片id

}
