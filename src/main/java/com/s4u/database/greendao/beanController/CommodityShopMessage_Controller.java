/*
 * Converts a CommodityShopMessage property to a JSON string for its database column, and parses
 * that string back with Gson when greenDAO loads the entity.
 */
package com.s4u.database.greendao.beanController;

import com.google.gson.Gson;
import com.s4u.database.greendao.bean.CommodityShopMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CommodityShopMessage_Controller implements PropertyConverter<CommodityShopMessage, String> {
    @Override
    public CommodityShopMessage convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // Text that is not valid JSON for this type makes Gson throw instead of returning null.
        CommodityShopMessage bean = gson.fromJson(databaseValue, CommodityShopMessage.class);
        return bean;
    }

    @Override
    public String convertToDatabaseValue(CommodityShopMessage entityProperty) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(entityProperty);
        return jsonString;
    }
}
