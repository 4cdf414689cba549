/*
 * Minimal result holder with result, msg and useId strings, each set on its own. Unlike BaseData,
 * it carries no payload, sign or sequence.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private String result;
    private String msg;
    private String useId;

    public String getResult() {return result;}

    public void setResult(String result) {this.result = result;}

    public String getUseId() {return useId;}

    public void setUseId(String useId) {this.useId = useId;}

    public String getMsg() {return msg;}

    public void setMsg(String msg) {this.msg = msg;}
}
