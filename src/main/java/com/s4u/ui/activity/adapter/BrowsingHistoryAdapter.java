/*
 * Binds browsing-history rows grouped by their index string. A row shows the group header only
 * when it starts a new group. The wish icon follows the collection flag, and off-shelf items
 * (status 2) are greyed out with a disabled button, while every other status gets the in-stock
 * styling.
 */
package com.s4u.ui.activity.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;

import java.util.List;

/**
 * 浏览足迹
 */

public class BrowsingHistoryAdapter extends BaseQuickAdapter<GreenDaoCommodityHistory, BaseViewHolder> {

    public BrowsingHistoryAdapter(List<GreenDaoCommodityHistory> data) {
        super(R.layout.app_main_user_browsing_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GreenDaoCommodityHistory item) {
        // A header appears on the first row or when the index differs from the row above; for
        // indexes [A, A, B], rows 0 and 2 show headers.
        if (getItemPosition(item) == 0 || !getData().get(getItemPosition(item) - 1).getIndex().equals(item.getIndex())) {
            helper.getView(R.id.tv_history_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_history_time, item.getIndex());
        } else {
            helper.getView(R.id.tv_history_time).setVisibility(View.GONE);
        }

        Glide.with(getContext()).load(item.getPicAddress()).into((ImageView) helper.getView(R.id.iv_item_wish));
        helper.setText(R.id.tv_wish_price, item.getDiscountPrice()).setText(R.id.tv_shopping_name, "" + item.getCommodityName());
        // "1" shows the remove icon and "2" the add icon; any other value leaves the recycled
        // row's image.
        switch (item.getIsCollectionGoods()) {
            case "1":
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.remove_wish_icon);
                break;
            case "2":
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.add_to_wish_icon);
                break;
        }
        ImageButton imageButton = helper.getView(R.id.add_shopping_cart);
        // Both branches set the same views, so a recycled row is fully reset between off-shelf and
        // in-stock styling.
        if (item.getOnShelfStatus() == 2) {
            //下架商品
            helper.setVisible(R.id.view_top, true);
            helper.setVisible(R.id.tv_off_shelf, true);
            // Replaces the discount price set above with the original price, and the strike-out
            // original-price field is emptied.
            helper.setText(R.id.tv_wish_price, item.getOriginalPrice() + "");
            helper.setText(R.id.tv_wish_original_price, "");
            helper.setTextColor(R.id.tv_wish_store, getContext().getResources().getColor(R.color.colorText9));
            helper.setTextColor(R.id.tv_wish_price_icon, getContext().getResources().getColor(R.color.colorText9));
            helper.setTextColor(R.id.tv_wish_price, getContext().getResources().getColor(R.color.colorText9));
            helper.setVisible(R.id.iv_wish_store, false);
            helper.setVisible(R.id.tv_wish_store, true);
            helper.setText(R.id.tv_wish_store, getContext().getResources().getString(R.string.off_shelf));
            // Off-shelf rows cannot be tapped to change the wish state.
            imageButton.setClickable(false);
        } else {//在售商品
            helper.setVisible(R.id.view_top, false);
            helper.setVisible(R.id.tv_off_shelf, false);

            helper.setText(R.id.tv_wish_original_price, getContext().getResources().getString(R.string.commodity_price_symbol) + item.getOriginalPrice());
            helper.setVisible(R.id.iv_wish_store, true);
            helper.setVisible(R.id.tv_wish_store, true);
            helper.setTextColor(R.id.tv_wish_store, getContext().getResources().getColor(R.color.red_banner));
            helper.setTextColor(R.id.tv_wish_price_icon, getContext().getResources().getColor(R.color.red_banner));
            helper.setTextColor(R.id.tv_wish_price, getContext().getResources().getColor(R.color.red_banner));
            helper.setText(R.id.tv_wish_store, getContext().getResources().getString(R.string.in_stock));
            imageButton.setClickable(true);
        }
    }
}
