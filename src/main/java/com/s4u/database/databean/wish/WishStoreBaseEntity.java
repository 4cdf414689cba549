/*
 * Wraps the "records" array of a response as a list of WishStoreEntity, each holding one store's
 * wished items. The getter returns that list itself.
 */
package com.s4u.database.databean.wish;

import java.io.Serializable;
import java.util.List;

public class WishStoreBaseEntity implements Serializable {
    private List<WishStoreEntity> records;

    public List<WishStoreEntity> getRecords() {
        return records;
    }

    public void setRecords(List<WishStoreEntity> records) {
        this.records = records;
    }
}
