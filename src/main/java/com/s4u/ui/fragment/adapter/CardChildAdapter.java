/*
 * Binds HotCardEntity rows into item_card_new. Each bind sets the note text and fills the brand
 * picture by store type. Type 1 gets a Glide image whose palette tints the note, and type 2 gets a
 * ColorUtils tile plus the brand name. The bind then writes the brand name and shows one of the
 * member, email or phone panels by brand type. A static helper builds a random opaque color.
 */
package com.s4u.ui.fragment.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 子fragment适配器
 */
public class CardChildAdapter extends BaseQuickAdapter<HotCardEntity, BaseViewHolder> {

    public CardChildAdapter(List<HotCardEntity> list) {
        super(R.layout.item_card_new, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotCardEntity item) {
        // The note label is the view the palette listener recolors for type 1, and the one set to
        // white for type 2.
        TextView view = helper.getView(R.id.tv_brand_remarks);

        TextView tv_brand = helper.getView(R.id.tv_brand);
        // An empty or null note is written as "", so a reused row loses its old note.
        if (TextUtils.isEmpty(item.getCardNote())){
            helper.setText(R.id.tv_brand_remarks,"");
        }else {
            helper.setText(R.id.tv_brand_remarks,item.getCardNote());
        }

        if (item.getStoreType()==1){
            Glide.with(getContext()).load(item.getStoreCardBrandPicture())
                    .listener(GlidePalette.with(item.getStoreCardBrandPicture()).use(0).intoTextColor(view, 2)
                    .crossfade(true))
                    .into((ImageView) helper.getView(R.id.iv_brand_pic));
            helper.setText(R.id.tv_brand,"");
        }else if (item.getStoreType()==2){
            // Clearing first cancels a pending Glide load on this view, so a type 1 image arriving
            // late can't replace the color tile.
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_brand_pic));
            if (!TextUtils.isEmpty(item.getStoreCardBrandPicture())){
                // The picture field is parsed as an index here: "5" gives ColorUtils.getBg(5).
                // Non-numeric text makes Integer.valueOf throw.
                helper.setImageResource(R.id.iv_brand_pic,
                        ColorUtils.getBg(Integer.valueOf(item.getStoreCardBrandPicture())));
            }else {
                // nextInt(9) yields 0 to 8, so an item without an index may get a different tile
                // on each bind.
                Random random = new Random();
                int i = random.nextInt(9);
                helper.setImageResource(R.id.iv_brand_pic,
                        ColorUtils.getBg(i));
            }

            if (!TextUtils.isEmpty(item.getStoreCardBrandName())){
                helper.setVisible(R.id.tv_brand,true);
                helper.setText(R.id.tv_brand,String.valueOf(item.getStoreCardBrandName()));
            }else {
                helper.setVisible(R.id.tv_brand,false);
            }
            // Type 2 forces white note text. A type 1 bind gets its note color from the palette
            // once the image loads instead.
            helper.setTextColor(R.id.tv_brand_remarks,getContext().getResources().getColor(R.color.white));
        }

        helper.setText(R.id.tv_brand_name,item.getStoreCardBrandName());
        // Brand types other than 1 to 3 have no case, so the three panels keep the visibility from
        // the row's last bind.
        switch (item.getStoreCardBrandType()) {
            case 1:
                helper.setVisible(R.id.rl_brand_member,true);
                helper.setVisible(R.id.rl_brand_email,false);
                helper.setVisible(R.id.rl_brand_phone,false);
                break;
            case 2://email
                helper.setVisible(R.id.rl_brand_member,false);
                helper.setVisible(R.id.rl_brand_email,true);
                helper.setVisible(R.id.rl_brand_phone,false);
                break;
            case 3://phone
                helper.setVisible(R.id.rl_brand_member,false);
                helper.setVisible(R.id.rl_brand_email,false);
                helper.setVisible(R.id.rl_brand_phone,true);
                break;
        }
    }

    /**
     * Builds each channel from two random hex digits, the first times 16 plus the second. Digits
     * 10 and 3 give 163, so every channel falls in 0 to 255, and Color.rgb returns a fully opaque
     * color.
     */
    public static int getRandomColor() {
        Random ran = new Random();
        int r = 0, g = 0, b = 0;
        for (int i = 0; i < 2; i++) {
            r = ran.nextInt(16) + r * 16;
            g = ran.nextInt(16) + g * 16;
            b = ran.nextInt(16) + b * 16;
        }
        return Color.rgb(r, g, b);

    }

}
