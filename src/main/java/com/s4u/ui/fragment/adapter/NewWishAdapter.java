/*
 * Binds wish-list entities to item_wish_list_new rows. Each row shows a rounded product picture,
 * the store logo, a selection marker with a count, a star rating, an off-shelf badge, a price-drop
 * icon and several text fields. Each branch sets both the visible and the hidden state, because
 * rows are reused.
 */
package com.s4u.ui.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.widget.GlideRoundTransform;

import java.util.List;

/**
 * 新版收藏列表
 */
public class NewWishAdapter extends BaseQuickAdapter<ShoppingCommodityEntity, BaseViewHolder> {


    public NewWishAdapter(List<ShoppingCommodityEntity> data) {
        super(R.layout.item_wish_list_new, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShoppingCommodityEntity item) {
        // The product address falls back to picAddress when it is null, empty or only whitespace;
        // for example "  " trims to "" and picAddress is loaded. CenterInside is applied first,
        // then the rounding transform.
        Glide.with(getContext()).load(TextUtils.isEmpty(item.getProductPicAddress()) ? item.getPicAddress()
                : TextUtils.isEmpty(item.getProductPicAddress().trim()) ? item.getPicAddress() : item.getProductPicAddress())
                .transform(new CenterInside(), new GlideRoundTransform(getContext()))
                .into(((ImageView) helper.getView(R.id.iv_item_wish)));

        Glide.with(getContext()).load(item.getStoreBrandLogoAddress())
                .into(((ImageView) helper.getView(R.id.iv_wish_store)));

        // The selection overlay and the selection count always appear or hide together.
        if (item.isSelect()){
            helper.setVisible(R.id.view_select,true);
            helper.setVisible(R.id.tv_select_count,true);
        }else {
            helper.setVisible(R.id.view_select,false);
            helper.setVisible(R.id.tv_select_count,false);
        }

        // The star level is passed straight to the rating bar, which fills that many stars.
        RatingBar ratingBar=helper.getView(R.id.ratingBar);
        ratingBar.setRating(item.getProductStarLevel());

        // Off-shelf status only toggles the iv_no_discount badge here; colours and clickability
        // stay unchanged.
        if (item.getOnShelfStatus().equals("2")) { //下架状态处理
           helper.setVisible(R.id.iv_no_discount,true);
        } else {
            helper.setVisible(R.id.iv_no_discount,false);
        }
        ImageView imageView = helper.getView(R.id.iv_price_change);
        // Only flag 2 shows the price-change icon, with the decline drawable as its background.
        // Flag 1 and every other value hide it.
        if (item.getPriceChangesFlag()==1){
            imageView.setVisibility(View.GONE);
        }else if (item.getPriceChangesFlag()==2){  //价格下跌
            imageView.setVisibility(View.VISIBLE);
            helper.setBackgroundResource(R.id.iv_price_change, R.mipmap.wish_decline_s_icon);
        }else {
            imageView.setVisibility(View.GONE);
        }
        // The add time keeps only the text before the first space, so "a b" becomes "a". A value
        // without a space is shown whole. Only the original price gets the currency
        // symbol.
        helper.setText(R.id.tv_wish_price, item.getDisCountPrice())
                .setText(R.id.tv_wish_original_price, getContext().getResources().getString(R.string.commodity_price_symbol) + item.getOriginalPrice())
                .setText(R.id.tv_wish_store_name, item.getStoreBrandName())
                .setText(R.id.tv_wish_store_time, item.getAddDatetime().split(" ", 2)[0])
                .setText(R.id.tv_select_count, item.getSelectNumber()+"")
                .setText(R.id.tv_shopping_name, item.getCommodityName()+"");

    }

}
