/*
 * Base of the request bodies, carrying the signature field that sits next to each subclass's
 * traCode and data.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 请求报文公共部分：签名。traCode 和 data 由各子类自己声明
 */
public class RequestBaseBean implements Serializable {

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }
}
