package com.s4u.database;

import com.google.gson.Gson;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.greendao.bean.CollectBrandItem;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.controller.CollectBrandController;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.greendao.controller.RecordingCommodityListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The local stores as the screens call them, on SQLite, and a request as it goes on the wire. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** Browsing history: a commodity seen again replaces its row; one row or all rows can go. */
    @Test
    public void browsingHistoryKeepsOneRowPerCommodity() {
        DbController db = DbController.getInstance(RuntimeEnvironment.getApplication());
        db.insertOrReplace(history(101L, "Apples"));
        db.insertOrReplace(history(102L, "Bread"));
        db.insertOrReplace(history(101L, "Apples, red"));
        List<GreenDaoCommodityHistory> all = db.searchAll();
        assertEquals(2, all.size());
        assertEquals("Apples, red", all.get(0).getCommodityName());
        db.delete("102");
        assertEquals(1, db.searchAll().size());
        db.deleteAll();
        assertEquals(0, db.searchAll().size());
    }

    private static GreenDaoCommodityHistory history(Long id, String name) {
        GreenDaoCommodityHistory h = new GreenDaoCommodityHistory();
        h.setChId(id);
        h.setCommodityId(String.valueOf(id));
        h.setCommodityName(name);
        return h;
    }

    /** Seen items, which the feeds filter out, are kept once per commodity id. */
    @Test
    public void seenItemsAreKeptOncePerCommodity() {
        RecordingCommodityListController seen = RecordingCommodityListController.getInstance(RuntimeEnvironment.getApplication());
        seen.insertOrReplace(new RecordingCommodityList(101L, "Apples", 11));
        seen.insertOrReplace(new RecordingCommodityList(101L, "Apples", 11));
        seen.insertOrReplace(new RecordingCommodityList(103L, "Milk", 12));
        assertEquals(2, seen.searchAll().size());
    }

    /** The brand cache answers the retailer list's search by any part of a name. */
    @Test
    public void brandCacheFindsBrandsByPartOfTheirName() {
        CollectBrandController brands = CollectBrandController.getInstance(RuntimeEnvironment.getApplication());
        brands.insertOrReplace(brand(1L, "FreshMart"));
        brands.insertOrReplace(brand(2L, "Urban Pantry"));
        assertEquals(Arrays.asList("Urban Pantry"), names(brands.searchFuzzyByWhere("pant")));
        assertEquals(2, brands.searchFuzzyByWhere("r").size());
    }

    private static CollectBrandItem brand(Long id, String name) {
        CollectBrandItem item = new CollectBrandItem();
        item.setChId(id);
        item.setStoreBrandId(id.intValue());
        item.setStoreBrandName(name);
        return item;
    }

    private static List<String> names(List<CollectBrandItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getStoreBrandName();
        }
        return Arrays.asList(names);
    }

    /** A request goes out as its traCode, its data and the sign, as Retrofit's Gson writes it. */
    @Test
    public void requestBeanWireForm() {
        RQShoppingCartRemove request = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean data = new RQShoppingCartRemove.DataBean();
        data.setDelFlag("1");
        data.setShopListItemId(Arrays.asList("4"));
        data.setUserId("1001");
        request.setData(data);
        request.setSign("abc");
        assertEquals("{\"traCode\":\"04038020\",\"data\":{\"delFlag\":\"1\",\"shopListItemId\":[\"4\"],\"userId\":\"1001\"},\"sign\":\"abc\"}",
                new Gson().toJson(request));
    }
}
