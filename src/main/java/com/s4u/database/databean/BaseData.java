/*
 * Generic envelope for responses: the typed payload sits in the private data field, with result,
 * code, message, sign and request-sequence strings beside it. Subclasses that extend it raw, as
 * ResponseFavoriteShopList does, receive data as Object.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class BaseData<T> implements Serializable{
    /**
     * Code string for comparison with a returned code. Compare it with equals, because == on
     * Strings tests identity.
     */
    public static final String SUCCESS = "0000";
    private T data;

    public String result;
    public String reCode;
    public String reMsg;
    public String sign;
    public String reqSeq;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReCode() {
        return reCode;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReMsg() {
        return reMsg;
    }

    public void setReMsg(String reMsg) {
        this.reMsg = reMsg;
    }

    public String getReqSeq() {
        return reqSeq;
    }

    public void setReqSeq(String reqSeq) {
        this.reqSeq = reqSeq;
    }
}
