package com.s4u.database.databean.brand;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 品牌列表 (getBrandList); declared in TestApi only, no caller builds it.
 */
public class RequestBrandListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04048007";
}
