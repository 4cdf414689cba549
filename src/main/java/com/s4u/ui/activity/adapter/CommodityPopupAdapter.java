/*
 * Binds a recommended-commodity card with the same price, badge, title and wish-button logic as
 * the channel list. It also picks the main-flagged picture, falling back to the first one, and
 * shows a reason line when either reason field has text.
 */
package com.s4u.ui.activity.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.utils.RadiusBackgroundSpan;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.text.DecimalFormat;
import java.util.List;

public class CommodityPopupAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {
    public CommodityPopupAdapter(List<CommodityDetailEntity> data) {
        super(R.layout.item_channel_commodity_recommend, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommodityDetailEntity item) {

        if (item.getTbCommodityPicList() != null && !item.getTbCommodityPicList().isEmpty()) {
            // Scans the whole list, so if several pictures carry main flag 1 the last one wins. If
            // none is flagged, mainImage stays null and the first picture is loaded.
            String mainImage = null;
            for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                if (((TbCommodityPicEntity) item.getTbCommodityPicList().get(i)).getMainFlag() == 1)
                    mainImage = ((TbCommodityPicEntity) item.getTbCommodityPicList().get(i)).getPicAddress();
            }
            // Loads through the application context from App rather than the adapter's context.
            Glide.with(App.getContext())
                    .load(mainImage == null ? ((TbCommodityPicEntity) item.getTbCommodityPicList().get(0)).getPicAddress() : mainImage)
                    .into((ImageView) helper.getView(R.id.app_main_shop_pic));
        }

        // The non-short-circuit | evaluates both checks. The line shows when at least one reason
        // is non-empty and prefers reasonContent. For example, an empty reason with recommendation
        // "Popular" shows "Popular".
        if (!TextUtils.isEmpty(item.getReasonContent()) | !TextUtils.isEmpty(item.getReasonContentRecommendation())) {
            helper.setVisible(R.id.tv_reason_content, true);
            helper.setText(R.id.tv_reason_content, TextUtils.isEmpty(item.getReasonContent()) ?
                    item.getReasonContentRecommendation() : item.getReasonContent());
        } else {
            // Hidden when both are empty, so a recycled row never shows an older reason.
            helper.setVisible(R.id.tv_reason_content, false);
        }
        DecimalFormat df = new DecimalFormat("0");
        // Rounds the percentage to a whole number. For example, 20.4 gives 20, shown as "-20%".
        int discount = Integer.parseInt(df.format(Double.valueOf(item.getDiscountPercentage())));
        helper.setText(R.id.app_main_shop_price_number, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-" + discount + "%")
                .setText(R.id.tv_brand_name, item.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, item.getOriginalPrice() + "");

        TextView tvTitle = helper.getView(R.id.app_main_shop_title);
        if (null != item.getRecommendTagContent() && item.getRecommendTagContent().length() > 0) {
            // Prefixes the tag to the name and gives only the tag a rounded background span. For
            // example, tag "Hot" and name "Tee" give "HotTee" with the span over 0 to 3.
            SpannableString msp = new SpannableString(item.getRecommendTagContent() + item.getProductEname());
            int indexStart = (item.getRecommendTagContent() + item.getProductEname()).indexOf(item.getRecommendTagContent());
            int indexEnd = indexStart + item.getRecommendTagContent().length();
            int strokeColor = getContext().getResources().getColor(R.color.tag_color);
            int fillColor = getContext().getResources().getColor(R.color.red_banner);
            msp.setSpan(new RadiusBackgroundSpan(strokeColor, 10, fillColor), indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(msp);
        } else {
            tvTitle.setText(item.getProductEname());
        }
        ShineButton shineButton = helper.getView(R.id.shine_button);
        // The button only mirrors the collected state; clicks on it are turned off.
        shineButton.setClickable(false);
        // "1" shows checked, other values show unchecked, and null shows unchecked as well.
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
