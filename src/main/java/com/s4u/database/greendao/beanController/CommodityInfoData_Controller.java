/*
 * Stores a CommodityInfoData property as a JSON string column and rebuilds it on load, using a new
 * Gson per call; greenDAO calls convertToDatabaseValue on write and convertToEntityProperty on
 * read.
 */
package com.s4u.database.greendao.beanController;

import com.google.gson.Gson;
import com.s4u.database.greendao.bean.CommodityInfoData;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 商品内容属性转字符串
 */
public class CommodityInfoData_Controller implements PropertyConverter<CommodityInfoData, String> {

    @Override
    public CommodityInfoData convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // A null column value yields null.
        CommodityInfoData bean = gson.fromJson(databaseValue, CommodityInfoData.class);
        return bean;
    }

    @Override
    public String convertToDatabaseValue(CommodityInfoData entityProperty) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(entityProperty);
        return jsonString;
    }
}
