/*
 * Binds each store in the search results into an app_main_search_shop row, showing its name, a
 * distance label and its brand logo.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.DistanceUtils;
import com.s4u.database.databean.shop.SearchShopEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Desc 搜索列表
 */
public class SearchShopAdapter extends BaseQuickAdapter<SearchShopEntity, BaseViewHolder> {

    public SearchShopAdapter(List<SearchShopEntity> list_shop) {
        super(R.layout.app_main_search_shop, list_shop);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchShopEntity searchShopEntity) {
        baseViewHolder.setText(R.id.app_search_shop_name, searchShopEntity.getStoreName());
        // Uses the same whole-number rounding as the map results: DecimalFormat("0") rounds
        // half-even, so 1499.7 becomes 1500, and that int is what DistanceUtils formats.
        Double storeDistance = Double.valueOf(searchShopEntity.getStoreDistance());
        DecimalFormat format2 = new DecimalFormat("0");
        String distance = format2.format(storeDistance);
        int dist = Integer.parseInt(distance);
        baseViewHolder.setText(R.id.tv_search_shop_store_distance, DistanceUtils.getDistance(dist));
        // No placeholder or error image is set here. A logo that fails to load leaves the row
        // without the default store icon that the map adapter uses.
        Glide.with(getContext()).load(searchShopEntity.getStoreBrandLogoAddress()).into(((ImageView) baseViewHolder.getView(R.id.app_search_shop_pic)));
    }
}
