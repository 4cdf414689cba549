/*
 * Binds HotCardEntity rows for the popular brand card list into item_cart_child. Each bind shows a
 * brand badge chosen by brand type, then fills the picture area by store type. Type 1 loads the
 * brand picture with Glide and colors the brand label from its palette. Type 2 shows a ColorUtils
 * tile and the brand name. Other store types leave the reused row's picture and label as they
 * were.
 */
package com.s4u.ui.fragment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.glidepalette.GlidePalette;
import com.s4u.R;
import com.s4u.base.utils.ColorUtils;
import com.s4u.database.databean.card.HotCardEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Random;

/**
 * 钱夹热门品牌卡 Adapter
 */
public class CardPopularAdapter extends BaseQuickAdapter<HotCardEntity, BaseViewHolder> {

    /**
     * BaseQuickAdapter receives the list along with item_cart_child as the layout for every row.
     */
    public CardPopularAdapter(@Nullable List<HotCardEntity> data) {
        super(R.layout.item_cart_child,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotCardEntity item) {
        // Brand types outside 1 to 3 clear the badge, so a reused row shows none.
        switch (item.getStoreCardBrandType()) {
            case 1:
                helper.setBackgroundResource(R.id.iv_item_cart_status,R.mipmap.brand_card_s_icon);
                break;
            case 2:
                helper.setBackgroundResource(R.id.iv_item_cart_status,R.mipmap.brand_union_s_icon);
                break;
            case 3:
                helper.setBackgroundResource(R.id.iv_item_cart_status,R.mipmap.brand_card_union_s_icon);
                break;
            default:
                helper.setBackgroundResource(R.id.iv_item_cart_status,0);
                break;
        }
        // The palette listener recolors this label, and the type 2 branch writes the brand name
        // into it.
        TextView view = helper.getView(R.id.tv_brand);
        if (item.getStoreType()==1){
            Glide.with(getContext()).load(item.getStoreCardBrandPicture())
                    .listener(GlidePalette.with(item.getStoreCardBrandPicture()).use(0).intoTextColor(view, 2)
                    .crossfade(true))
                    .into((ImageView) helper.getView(R.id.iv_item_cart_child));
            // The label is blanked for type 1, so only the picture shows the brand.
            helper.setText(R.id.tv_brand,"");
        }else if (item.getStoreType()==2){
            // Clearing cancels a Glide load still running on this view, which keeps a late type 1
            // image off the tile.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_item_cart_child));
            if (!TextUtils.isEmpty(item.getStoreCardBrandPicture())){
                // For type 2 the picture field is a numeric index: "7" → ColorUtils.getBg(7).
                // Integer.valueOf throws on non-numeric text.
                helper.setImageResource(R.id.iv_item_cart_child,
                        ColorUtils.getBg(Integer.valueOf(item.getStoreCardBrandPicture())));
            }else {
                // nextInt(9) gives 0 to 8, so an item with no index can show a new tile color each
                // bind.
                Random random = new Random();
                int i = random.nextInt(9);
                helper.setImageResource(R.id.iv_item_cart_child,
                        ColorUtils.getBg(i));
            }

            // The label is hidden when there is no brand name instead of showing an empty view.
            if (!TextUtils.isEmpty(item.getStoreCardBrandName())){
                helper.setVisible(R.id.tv_brand,true);
                helper.setText(R.id.tv_brand,String.valueOf(item.getStoreCardBrandName()));
            }else {
                helper.setVisible(R.id.tv_brand,false);
            }
        }
    }
}
