/*
 * Groups wished items under one store brand. Gson fills shopListItems from the response array,
 * along with the brand's id, logo path and name, and WishStoreBaseEntity's records list holds one
 * such group per store.
 */
package com.s4u.database.databean.wish;

import com.s4u.database.databean.ShoppingCommodityEntity;

import java.io.Serializable;
import java.util.List;

public class WishStoreEntity implements Serializable{


    /**
     * shopListItems : [{"storeBrandId":"10333","commodityType":1,"productId":"33211","shopListItemId":"63152","shopListId":"66","onShelfStatus":3,"productQuantity":"32","productBuyFlag":0,"productStarLevel":0,"productSourceType":0,"productShelvesWarn":1,"addDatetime":"Aug 31, 2016 3:09:15 PM","firstUpdatetime":"","lastUpdatetime":""}]
     * storeBrandId : 10333
     * storeBrandLogoAddress : pms/20160728/14/11building_logo.jpg
     */

    private List<ShoppingCommodityEntity> shopListItems;
    /**
     * A long, so only a numeric value fits here, such as 10333 from the sample. A missing key
     * leaves it at 0.
     */
    private long storeBrandId;
    private String storeBrandLogoAddress;
    /**
     * Absent from the sample above, and it stays null when the response leaves it out.
     */
    private String storeBrandName;

    /**
     * Returns the stored list itself, or null if the response had no shopListItems.
     */
    public List<ShoppingCommodityEntity> getShopListItems() {
        return shopListItems;
    }

    public void setShopListItems(List<ShoppingCommodityEntity> shopListItems) {
        this.shopListItems = shopListItems;
    }

    public long getStoreBrandId() {
        return storeBrandId;
    }

    public void setStoreBrandId(long storeBrandId) {
        this.storeBrandId = storeBrandId;
    }

    public String getStoreBrandLogoAddress() {
        return storeBrandLogoAddress;
    }

    public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
        this.storeBrandLogoAddress = storeBrandLogoAddress;
    }

    public String getStoreBrandName() {
        return storeBrandName;
    }

    public void setStoreBrandName(String storeBrandName) {
        this.storeBrandName = storeBrandName;
    }

}
