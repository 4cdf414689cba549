/*
 * Binds the commodities attached to one message. Each row shows the picture loaded by Glide, the
 * discount price and the original price, using the item_message_commodity_new layout.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.CommodityDetailEntity;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {

    public MessageListAdapter( List<CommodityDetailEntity> commodityDetailEntities) {
        super(R.layout.item_message_commodity_new, commodityDetailEntities);


    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommodityDetailEntity commodityDetailEntity){
        final ImageView ivIcon = holder.getView(R.id.app_main_shop_pic);

        Glide.with(getContext()).load((commodityDetailEntity.getCommodityPic())).into(ivIcon);
        // Concatenating each price with "" turns it into text for setText, so the value shows
        // exactly as its string form.
        holder.setText(R.id.app_main_shop_price_number,commodityDetailEntity.getDiscountPrice() + "")
                .setText(R.id.tv_commodity_original_price, commodityDetailEntity.getOriginalPrice() + "");

          }
    }
