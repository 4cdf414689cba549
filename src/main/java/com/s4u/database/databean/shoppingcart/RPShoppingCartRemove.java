/*
 * Adds no members, so instances expose exactly what ResponseBaseBean provides.
 */
package com.s4u.database.databean.shoppingcart;

import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;

public class RPShoppingCartRemove extends ResponseBaseBean implements Serializable {
}
