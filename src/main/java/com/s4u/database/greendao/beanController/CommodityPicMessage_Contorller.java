/*
 * Maps a list of CommodityPicMessage to one JSON text column and back for greenDAO, treating a
 * null or empty list as a null column.
 */
package com.s4u.database.greendao.beanController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.s4u.database.greendao.bean.CommodityPicMessage;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 数据库中商品详情解析
 */
public class CommodityPicMessage_Contorller implements PropertyConverter<List<CommodityPicMessage>, String> {

    /**
     * @param databaseValue 解析成客户端需要的格式
     */
    @Override
    public List<CommodityPicMessage> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // CommodityPicMessage objects rather than generic maps.
        Type listType = new TypeToken<List<CommodityPicMessage>>() {
        }.getType();
        Gson gson = new Gson();
        List<CommodityPicMessage> bean = gson.fromJson(databaseValue, listType);
        return bean;

    }

    /**
     * @param entityProperty 解析成Json格式
     */
    @Override
    public String convertToDatabaseValue(List<CommodityPicMessage> entityProperty) {
        // An empty list is stored as null, so reading it back gives null, not an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new Gson();
            String jsonString = gson.toJson(entityProperty);
            return jsonString;

        }

    }
}
