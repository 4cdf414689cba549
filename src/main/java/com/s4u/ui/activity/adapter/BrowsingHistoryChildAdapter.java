/*
 * Binds child history rows with image, name and price; status 1 shows the discount price, and
 * every other status shows the original price.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;

import java.util.List;

/**
 * 浏览足迹子适配
 */

public class BrowsingHistoryChildAdapter extends BaseQuickAdapter<GreenDaoCommodityHistory, BaseViewHolder> {

    public BrowsingHistoryChildAdapter(List<GreenDaoCommodityHistory> data) {
        super(R.layout.item_child_browsing_history, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GreenDaoCommodityHistory item) {
        Glide.with(getContext()).load(item.getPicAddress()).into((ImageView) helper.getView(R.id.iv_item_child_browsing_history));
        helper.setText(R.id.tv_item_child_browsing_history_name, "" + item.getCommodityName());
        // The "" concatenation turns any price value into text, so a null price would print as
        // "null".
        if (item.getOnShelfStatus() == 1) {
            helper.setText(R.id.tv_item_child_browsing_history_price, getContext().getString(R.string.main_favorites_commodity_symbol) + "" + item.getDiscountPrice());
        } else if (item.getOnShelfStatus() == 2) {
            helper.setText(R.id.tv_item_child_browsing_history_price, getContext().getString(R.string.main_favorites_commodity_symbol) + "" + item.getOriginalPrice());
        }else {
            helper.setText(R.id.tv_item_child_browsing_history_price, getContext().getString(R.string.main_favorites_commodity_symbol) + "" + item.getOriginalPrice());
        }
    }
}
