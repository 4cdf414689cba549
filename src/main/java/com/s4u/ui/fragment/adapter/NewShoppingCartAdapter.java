/*
 * Binds each cart entity to one item_shopping_cart_new row of a drag-enabled list, and convert
 * runs again whenever a row is bound. Rows are reused, so each block below sets both the shown and
 * the hidden state of the views it touches. The name colour is first set from the selection flag
 * and then set again by the shelf-status block, so that later block decides the final colour. The
 * picture is loaded last through Glide, with placeholders chosen by the source-type block.
 */
package com.s4u.ui.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.ShoppingCommodityEntity;

import java.util.List;

/**
 * 新版购物车
 */
public class NewShoppingCartAdapter extends BaseQuickAdapter<ShoppingCommodityEntity, BaseViewHolder> implements DraggableModule {


    /**
     * The list is handed to the base adapter, which renders each entry with the fixed row layout.
     */
    public NewShoppingCartAdapter(List<ShoppingCommodityEntity> data) {
        super(R.layout.item_shopping_cart_new, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCommodityEntity item) {
        // Selected rows show the view_select marker and colour the name with select_price; for
        // off-shelf items the status block further down overrides this colour.
        if (item.isSelect()){
            helper.setVisible(R.id.view_select,true);
            helper.setTextColor(R.id.app_main_shopping_name, getContext().getResources().getColor(R.color.select_price));
        }else {
            helper.setVisible(R.id.view_select,false);
            helper.setTextColor(R.id.app_main_shopping_name, getContext().getResources().getColor(R.color.text_default_color));
        }
        CheckBox checkBox = helper.getView(R.id.cb_check_buy);
        // A buy flag of 1 checks the box, disables the add and remove buttons, and shows the
        // view_top cover and the purchased label. A flag of 0 undoes all of this. Any other value
        // touches none of these views, so the row keeps what the last bound item left.
        if (item.getProductBuyFlag()==0){
            checkBox.setChecked(false);
            helper.getView(R.id.app_main_shopping_add).setClickable(true);
            helper.getView(R.id.app_main_shopping_remove).setClickable(true);
            helper.getView(R.id.view_top).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_purchased,false);
        }else if (item.getProductBuyFlag()==1){
            checkBox.setChecked(true);
            helper.getView(R.id.app_main_shopping_add).setClickable(false);
            helper.getView(R.id.app_main_shopping_remove).setClickable(false);
            helper.getView(R.id.view_top).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_purchased,true);
        }
        ImageButton imageButton = helper.getView(R.id.app_main_shopping_remove);
        if (item.getProductQuantity() == 1) {
            helper.setImageResource(R.id.app_main_shopping_remove, R.mipmap.shopping_cut);
        } else {
            helper.setImageResource(R.id.app_main_shopping_remove, R.mipmap.shopping_cut);
        }

        ImageButton app_main_shopping_add = helper.getView(R.id.app_main_shopping_add);
        TextView app_main_shopping_name = helper.getView(R.id.app_main_shopping_name);
        EditText app_main_mine_user_shop_prompt = helper.getView(R.id.app_main_mine_user_shop_prompt);
        RequestOptions requestOptions;
        // Source type 1 shows the product nick name with the small_default image, and every other
        // type shows the commodity name with commodity_null. The same drawable is used as both
        // placeholder and error image.
        if (item.getProductSourceType() == 1) {
            helper.setText(R.id.app_main_shopping_name, item.getProductNickName());
            requestOptions = new RequestOptions().placeholder(R.mipmap.small_default).error(R.mipmap.small_default);
        } else {
            requestOptions = new RequestOptions().placeholder(R.mipmap.commodity_null).error(R.mipmap.commodity_null);
            helper.setText(R.id.app_main_shopping_name, item.getCommodityName());
        }
        // Status "2" greys the name and quantity, shows the status cover and off-shelf label, and
        // hides the purchased label even when the buy flag is 1. The status must be non-null,
        // since equals is called on it.
        if (item.getOnShelfStatus().equals("2")) {
            helper.setVisible(R.id.view_status, true);
            app_main_shopping_name.setTextColor(getContext().getResources().getColor(R.color.colorText9));
            app_main_mine_user_shop_prompt.setTextColor(getContext().getResources().getColor(R.color.colorText9));//设置下架颜色
            app_main_shopping_add.setImageResource(R.mipmap.shopping_add);
            helper.setVisible(R.id.tv_off_shelf, true);
            helper.setVisible(R.id.tv_purchased, false);
        } else {
            helper.setVisible(R.id.view_status, false);
            // The name colour is recomputed from the selection flag here because the off-shelf
            // branch may have greyed it for an earlier item in this reused row.
            app_main_shopping_name.setTextColor(getContext().getResources().getColor(item.isSelect() ? R.color.select_price : R.color.text_default_color));
            app_main_mine_user_shop_prompt.setTextColor(getContext().getResources().getColor(R.color.text_default_color));
            app_main_shopping_add.setImageResource(R.mipmap.shopping_add);
            helper.setVisible(R.id.tv_off_shelf, false);
        }
        // Quantity and price become text by string concatenation, so a quantity of 3 shows as "3".
        // The quantity goes into an editable field.
        helper.setText(R.id.app_main_mine_user_shop_prompt, item.getProductQuantity() + "").setText(R.id.tv_shopping_cart_price, item.getProductPrice()+"");
        // The product picture address is used unless it is null or empty, and then picAddress is
        // used instead. An address of only spaces counts as non-empty and is loaded as it is.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(item.getProductPicAddress()) ? item.getPicAddress() : item.getProductPicAddress()).apply(requestOptions)
                .into(((ImageView) helper.getView(R.id.app_main_shopping_pic)));
    }
}
