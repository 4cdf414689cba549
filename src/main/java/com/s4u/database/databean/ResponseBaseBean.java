/*
 * Generic response envelope. SerializedName binds the string fields result, reCode, sign, reMsg
 * and reqSeq to JSON keys. The payload of type T sits in mdata and is reached through getData and
 * setData.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBaseBean<T> implements Serializable {
    @SerializedName("result")
    public String result;
    @SerializedName("reCode")
    public String reCode;
    @SerializedName("sign")
    public String sign;
    @SerializedName("reMsg")
    public String reMsg;
    @SerializedName("reqSeq")
    public String reqSeq;
    /**
     * Unlike the other fields it has no SerializedName, so Gson matches it by the field name mdata
     * unless a naming policy on the Gson instance changes that. Because it is a generic T, Gson
     * needs the full parameterized type to build the payload as T.
     */
    private T mdata;

    public T getData() {
        return mdata;
    }

    public void setData(T mdata) {
        this.mdata = mdata;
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
