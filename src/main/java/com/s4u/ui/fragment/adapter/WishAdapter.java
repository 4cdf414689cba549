/*
 * Binds wish entities to item_wish rows: a rounded picture, price and name, a cart-button icon, a
 * selection overlay and styling by shelf status. The off-shelf branch runs after the generic price
 * is set and overwrites it. It puts the original price in the main price field, clears the struck
 * original price, greys the text and disables the cart button.
 */
package com.s4u.ui.fragment.adapter;

import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.widget.GlideRoundTransform;

import java.util.List;

public class WishAdapter extends BaseQuickAdapter<ShoppingCommodityEntity, BaseViewHolder> {


    public WishAdapter(List<ShoppingCommodityEntity> data) {
        super(R.layout.item_wish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCommodityEntity itemannounce) {

        // An address that is null, empty or only whitespace falls back to picAddress, and the
        // picture is centred inside before it is rounded.
        Glide.with(getContext()).load(TextUtils.isEmpty(itemannounce.getProductPicAddress()) ? itemannounce.getPicAddress()
                : TextUtils.isEmpty(itemannounce.getProductPicAddress().trim()) ? itemannounce.getPicAddress() : itemannounce.getProductPicAddress())
                .transform(new CenterInside(), new GlideRoundTransform(getContext()))
                .into(((ImageView) helper.getView(R.id.iv_item_wish)));

        helper.setText(R.id.tv_wish_price, itemannounce.getDisCountPrice())
                .setText(R.id.tv_shopping_name, itemannounce.getCommodityName()+"");

        // isShopList 1 shows the remove-from-cart icon and 2 shows the add icon. Other values
        // leave the icon set by the item this holder showed before.
        switch (itemannounce.getIsShopList()){
            case 1:    // 在购物车中
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.wish_remove_shopping);

                break;
            case  2:  //不在购物车中
                helper.setImageResource(R.id.add_shopping_cart, R.mipmap.wish_add_shopping);

                break;
        }

        if (itemannounce.isSelect()){
            helper.setVisible(R.id.view_select,true);
        }else {
            helper.setVisible(R.id.view_select,false);
        }
        ImageButton imageButton = helper.getView(R.id.add_shopping_cart);

        // tv_wish_store is reused as a text label here: it shows the off_shelf string in grey
        // while the store image is hidden.
        if (itemannounce.getOnShelfStatus().equals("2")) { //下架状态处理
            helper.setVisible(R.id.view_top, true);
            helper.setVisible(R.id.tv_off_shelf, true);
            helper.setText(R.id.tv_wish_price, itemannounce.getOriginalPrice()+"");
            helper.setText(R.id.tv_wish_original_price,"");
            helper.setTextColor(R.id.tv_wish_store,getContext().getResources().getColor(R.color.colorText9));
            helper.setTextColor(R.id.tv_wish_price_icon,getContext().getResources().getColor(R.color.colorText9));
            helper.setTextColor(R.id.tv_wish_price,getContext().getResources().getColor(R.color.colorText9));
            helper.setVisible(R.id.iv_wish_store, false);
            helper.setVisible(R.id.tv_wish_store, true);
            helper.setText(R.id.tv_wish_store, getContext().getResources().getString(R.string.off_shelf));
            imageButton.setClickable(false);

        } else {

            // This branch restores everything the off-shelf branch changes: covers, colours, the
            // store label with the in_stock text, and the button's clickability. The main price
            // stays the discount price set earlier.
            helper.setVisible(R.id.view_top, false);
            helper.setVisible(R.id.tv_off_shelf, false);
            helper.setText(R.id.tv_wish_original_price, getContext().getResources().getString(R.string.commodity_price_symbol) + itemannounce.getOriginalPrice());
            helper.setVisible(R.id.iv_wish_store, true);
            helper.setVisible(R.id.tv_wish_store, true);
            helper.setTextColor(R.id.tv_wish_store,getContext().getResources().getColor(R.color.red_banner));
            helper.setTextColor(R.id.tv_wish_price_icon,getContext().getResources().getColor(R.color.red_banner));
            helper.setTextColor(R.id.tv_wish_price,getContext().getResources().getColor(R.color.red_banner));
            helper.setText(R.id.tv_wish_store, getContext().getResources().getString(R.string.in_stock));
            imageButton.setClickable(true);

        }

    }

}
