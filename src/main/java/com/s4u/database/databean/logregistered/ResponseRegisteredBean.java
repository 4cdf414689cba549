package com.s4u.database.databean.logregistered;

import java.io.Serializable;

/**
 * 注册结果; declared in NewTestApi/BaseApi only, no member is read.
 */
public class ResponseRegisteredBean implements Serializable {
}
