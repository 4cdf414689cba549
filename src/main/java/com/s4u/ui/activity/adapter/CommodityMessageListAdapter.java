/*
 * Binds a channel commodity card: picture, discount price, discount badge, brand, original price,
 * a title with an optional highlighted recommend tag in front, and a wish button. The button
 * reflects whether the goods are collected and is not clickable here.
 */
package com.s4u.ui.activity.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.RadiusBackgroundSpan;
import com.s4u.database.databean.CommodityDetailEntity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.text.DecimalFormat;
import java.util.List;

public class CommodityMessageListAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {
    public CommodityMessageListAdapter(List<CommodityDetailEntity> data) {
        super(R.layout.item_channel_commodity, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommodityDetailEntity item) {

        Glide.with(getContext())
                .load(item.getCommodityPic())
                .into((ImageView) helper.getView(R.id.app_main_shop_pic));
        // Pattern "0" rounds the percentage to a whole number before parsing. For example, 35.6
        // becomes 36 and shows as "-36%".
        DecimalFormat df = new DecimalFormat("0");
        int discount = Integer.parseInt(df.format(Double.valueOf(item.getDiscountPercentage())));
        helper.setText(R.id.app_main_shop_price_number, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-" + discount + "%")
                .setText(R.id.tv_brand_name, item.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, item.getOriginalPrice() + "");
        TextView tvTitle = helper.getView(R.id.app_main_shop_title);
        if (null != item.getRecommendTagContent() && item.getRecommendTagContent().length() > 0) {
            // The tag is placed in front of the product name. With tag "New" and name "Bag" the
            // text is "NewBag". indexOf then finds the tag at 0, so the span covers 0 to 3.
            SpannableString msp = new SpannableString(item.getRecommendTagContent() + item.getProductEname());
            int indexStart = (item.getRecommendTagContent() + item.getProductEname()).indexOf(item.getRecommendTagContent());
            int indexEnd = indexStart + item.getRecommendTagContent().length();
            int strokeColor = getContext().getResources().getColor(R.color.tag_color);
            int fillColor = getContext().getResources().getColor(R.color.red_banner);
            // The span draws a rounded background with tag_color stroke and red_banner fill behind
            // only the tag part. INCLUSIVE_EXCLUSIVE extends it to text inserted at its start but
            // not at its end.
            msp.setSpan(new RadiusBackgroundSpan(strokeColor, 10, fillColor), indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(msp);
        } else {
            // Without a tag, the plain name is set, which also clears any span left from a
            // recycled row.
            tvTitle.setText(item.getProductEname());
        }
        ShineButton shineButton = helper.getView(R.id.shine_button);
        // The button only displays state; clicks on it are turned off here.
        shineButton.setClickable(false);
        // "1" shows checked. "2" and any other value show unchecked. A null value also shows
        // unchecked.
        if (item.getIsCollectionGoods() != null) {
            if (item.getIsCollectionGoods().equals("1")) {
                shineButton.setChecked(true, true);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_n_icon);
            } else if (item.getIsCollectionGoods().equals("2")) {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            } else {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            }
        } else {
            shineButton.setChecked(false);
            shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
        }
    }
}
