/*
 * Binds HotCardEntity rows for a hot list into item_cart_child. Each bind picks the brand badge
 * from the brand type and then fills the picture area by store type. Type 1 loads the brand
 * picture through Glide, and its palette colors the brand label. Type 2 shows a ColorUtils tile
 * with the brand name. Other store types leave the picture and label from the reused row.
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
 * 热门 Adapter
 */
public class CardHotAdapter extends BaseQuickAdapter<HotCardEntity, BaseViewHolder> {

    /**
     * The data list and the item_cart_child row layout are both handed to BaseQuickAdapter.
     */
    public CardHotAdapter(@Nullable List<HotCardEntity> data) {
        super(R.layout.item_cart_child,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotCardEntity item) {
        // Only brand types 1 to 3 set a badge. Other values clear the recycled row's old badge.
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
        // This label gets the palette color for type 1 and the brand name for type 2.
        TextView view = helper.getView(R.id.tv_brand);
        if (item.getStoreType()==1){
            Glide.with(getContext()).load(item.getStoreCardBrandPicture())
                    .listener(GlidePalette.with(item.getStoreCardBrandPicture()).use(0).intoTextColor(view, 2)
                    .crossfade(true))
                    .into((ImageView) helper.getView(R.id.iv_item_cart_child));
            // The label text is emptied for type 1 so only the picture identifies the brand.
            helper.setText(R.id.tv_brand,"");
        }else if (item.getStoreType()==2){
            // Clearing the view cancels any unfinished Glide request, so an image from an earlier
            // bind can't load over the tile.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_item_cart_child));
            if (!TextUtils.isEmpty(item.getStoreCardBrandPicture())){
                // The picture string is taken as a tile index, e.g. "2" → ColorUtils.getBg(2).
                // Integer.valueOf throws if it isn't a whole number.
                helper.setImageResource(R.id.iv_item_cart_child,
                        ColorUtils.getBg(Integer.valueOf(item.getStoreCardBrandPicture())));
            }else {
                // Without an index, nextInt(9) chooses 0 to 8, and the choice can differ on every
                // bind.
                Random random = new Random();
                int i = random.nextInt(9);
                helper.setImageResource(R.id.iv_item_cart_child,
                        ColorUtils.getBg(i));
            }

            // An empty brand name hides the label rather than leaving a blank view.
            if (!TextUtils.isEmpty(item.getStoreCardBrandName())){
                helper.setVisible(R.id.tv_brand,true);
                helper.setText(R.id.tv_brand,String.valueOf(item.getStoreCardBrandName()));
            }else {
                helper.setVisible(R.id.tv_brand,false);
            }
        }

    }

}
