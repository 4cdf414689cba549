/*
 * Lets greenDAO keep a CommodityMessage property in one string column by writing it as JSON
 * through Gson and parsing it back into a CommodityMessage when the row is read.
 */
package com.s4u.database.greendao.beanController;

import com.google.gson.Gson;
import com.s4u.database.greendao.bean.CommodityMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CommodityMessage_Controller implements PropertyConverter<CommodityMessage, String> {


    @Override
    public CommodityMessage convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        CommodityMessage bean = gson.fromJson(databaseValue, CommodityMessage.class);
        return bean;
    }

    @Override
    public String convertToDatabaseValue(CommodityMessage entityProperty) {
        Gson gson = new Gson();
        // A null property serializes to the text null.
        String jsonString = gson.toJson(entityProperty);
        return jsonString;
    }
}
