/*
 * Gson response bean whose "data" object maps to an empty class, so nothing sent inside it is
 * kept.
 */
package com.s4u.database.databean.user;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;

public class RPFeedBookBean extends ResponseBaseBean implements Serializable {

    @SerializedName("data")
    public data data;

    public class data {

    }
}
