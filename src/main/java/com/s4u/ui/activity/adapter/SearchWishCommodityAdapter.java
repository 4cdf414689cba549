/*
 * Shows the commodities of one wish-list store as picture-only cells. SearchWishDefaultAdapter
 * creates it inside each store row, and each bind only loads the commodity picture through Glide
 * into iv_wish_commodity.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.ShoppingCommodityEntity;

import java.util.List;

/**
 * Desc 心愿单适配器
 */
public class SearchWishCommodityAdapter extends BaseQuickAdapter<ShoppingCommodityEntity, BaseViewHolder> {

    public SearchWishCommodityAdapter(List<ShoppingCommodityEntity> wishSearchList) {
        super(R.layout.item_search_wish_commodity, wishSearchList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingCommodityEntity wishSearchEntity) {
        Glide.with(getContext()).load(wishSearchEntity.getPicAddress()).into(((ImageView) baseViewHolder.getView(R.id.iv_wish_commodity)));

    }
}
