package com.s4u.database.databean;

import java.io.Serializable;

/**
 * Payload wrapper of getKnowledgeHierarchyData(), which nothing calls; no member is read.
 */
public class BaseResponse<T> implements Serializable {
}
