/*
 * Binds each wish-list store into an item_search_wish_default row with its brand logo, brand name,
 * a count of its saved commodities and a nested horizontal list of those commodities. The nested
 * RecyclerView gets a fresh LinearLayoutManager and a SearchWishCommodityAdapter built on the
 * entity's own shop list on every bind. As a result, a recycled row always shows the items of the
 * store it is currently bound to.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.wish.WishStoreEntity;

import java.util.List;

public class SearchWishDefaultAdapter extends BaseQuickAdapter<WishStoreEntity, BaseViewHolder> {

    public SearchWishDefaultAdapter(List<WishStoreEntity> wishSearchList) {
        super(R.layout.item_search_wish_default, wishSearchList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WishStoreEntity wishDefaultEntity) {
        Glide.with(getContext()).load(wishDefaultEntity.getStoreBrandLogoAddress()).into(((ImageView) baseViewHolder.getView(R.id.iv_wish_store)));
        // Counts of 0 and 1 use the singular wording: 0 gives "0 item in this collection" and 3
        // gives "3 items in this collection". The shop list must be non-null, because size() is
        // called on it.
        if (wishDefaultEntity.getShopListItems().size() == 0 || wishDefaultEntity.getShopListItems().size() == 1) {
            baseViewHolder.setText(R.id.tv_wish_number, wishDefaultEntity.getShopListItems().size() + " item in this collection");
        } else {
            baseViewHolder.setText(R.id.tv_wish_number, wishDefaultEntity.getShopListItems().size() + " items in this collection");
        }
        baseViewHolder.setText(R.id.tv_wish_store_name, wishDefaultEntity.getStoreBrandName());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycle_view_commodity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is created on each bind, replacing whatever adapter the recycled row held
        // before.
        SearchWishCommodityAdapter searchWishCommodityAdapter = new SearchWishCommodityAdapter(wishDefaultEntity.getShopListItems());
        recyclerView.setAdapter(searchWishCommodityAdapter);
    }
}
