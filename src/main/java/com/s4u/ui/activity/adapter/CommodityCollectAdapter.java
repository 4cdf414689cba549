/*
 * Binds collected commodities: name, discount price, first picture, off-shelf styling and a
 * favourite icon. Every branch sets both the visible and hidden states, so a recycled row carries
 * nothing over from the item it showed before.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.CommodityDetailEntity;

import java.util.List;

public class CommodityCollectAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {
    public CommodityCollectAdapter(List<CommodityDetailEntity> data) {
        super(R.layout.item_commodity_collect, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommodityDetailEntity item) {

        helper.setText(R.id.app_main_mine_user_commodity_name, item.getProductEname())
                .setText(R.id.app_main_mine_user_commodity_price, item.getDiscountPrice() + "");

        // Loads the first entry of the picture list whatever its main flag is. The list must
        // therefore hold at least one picture.
        Glide.with(getContext())
                .load(((TbCommodityPicEntity) item.getTbCommodityPicList().get(0)).getPicAddress())
                .into((ImageView) helper.getView(R.id.app_main_mine_user_commodity_image));

        // Status 2 overlays the off-shelf view and label and greys the name, price and currency
        // symbol. Every other status hides the overlay and restores default text with red price
        // and symbol.
        if (item.getOnShelfStatus() == 2) {
            helper.setVisible(R.id.view_off_shelf, true);
            helper.setVisible(R.id.tv_off_shelf, true);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_name, R.color.colorText9);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_price, R.color.colorText9);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_symbol, R.color.colorText9);
        }else {
            helper.setVisible(R.id.view_off_shelf, false);
            helper.setVisible(R.id.tv_off_shelf, false);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_name, R.color.text_default_color);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_price, R.color.red_banner);
            helper.setTextColorRes(R.id.app_main_mine_user_commodity_symbol, R.color.red_banner);
        }

        ImageButton favoriteButton = helper.getView(R.id.app_main_mine_user_commodity_favorited);
        // IsLike true shows collect_icon; false shows main_favorited.
        if (item.IsLike()) {
            favoriteButton.setImageResource(R.mipmap.collect_icon);
        } else {
            favoriteButton.setImageResource(R.mipmap.main_favorited);
        }
    }
}
