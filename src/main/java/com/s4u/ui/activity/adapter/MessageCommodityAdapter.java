/*
 * Binds commodity cards: the picture loaded by Glide, the discount price, the English product name
 * and a wish-list icon. The row layout is passed in by the caller.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.CommodityDetailEntity;

import java.util.List;

public class MessageCommodityAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {

    /**
     * The layout in resId must contain every view ID that convert looks up. getView cannot find a
     * view that the layout lacks.
     */
    public MessageCommodityAdapter(int resId, List<CommodityDetailEntity> messageDetailEntities) {
        super(resId, messageDetailEntities);


    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailEntity item) {

        final ImageView iv_icon = helper.getView(R.id.iv_item_wish);

        Glide.with(getContext()).load((item.getCommodityPic())).into(iv_icon);
        helper.setText(R.id.tv_wish_price, item.getDiscountPrice() + "")
                .setText(R.id.tv_shopping_name, item.getProductEname() + "");
        // isWishList 1 shows the remove-from-wish icon and 2 the add icon. Any other value leaves
        // the image the recycled view already had.
        switch (item.getIsWishList()) {
            case 1:
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.remove_wish_icon);
                break;
            case 2:
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.add_to_wish_icon);
                break;
            default:
        }
    }
}
