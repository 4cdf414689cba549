/*
 * Binds commodity records to channel grid cells. Each cell shows one picture, the price, discount,
 * brand and original price, a reason label, and a wish-list state drawn on two views. The title
 * puts a highlighted recommend tag in front of the product name. The cell at layout position 0
 * gets a taller picture than the rest. The picture is the last one flagged as main, or else the
 * first in the list.
 */
package com.s4u.ui.fragment.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.RadiusBackgroundSpan;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.text.DecimalFormat;
import java.util.List;

public class LabelNewAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> implements LoadMoreModule {

    public LabelNewAdapter(List<CommodityDetailEntity> itemList) {
        super(R.layout.item_channel_commodity_new, itemList);
    }


    @Override
    protected void convert(BaseViewHolder holder, CommodityDetailEntity data) {
        ImageView imageView = holder.getView(R.id.app_main_shop_pic);


        // The first position gets 185 dp and every other position 165 dp. AppUtils.dip2px converts
        // the value to pixels, and the cast truncates it to an int.
        if (holder.getLayoutPosition() == 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            params.height =(int) AppUtils.dip2px(getContext(),185.0F);
            imageView.setLayoutParams(params);
        } else {

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height =(int) AppUtils.dip2px(getContext(),165.0F);

            imageView.setLayoutParams(params);
        }
        // Both tests are evaluated, and the label shows when either text is non-empty, preferring
        // the reason content.
        if (!TextUtils.isEmpty(data.getReasonContent()) | !TextUtils.isEmpty(data.getReasonContentRecommendation())) {
            holder.setVisible(R.id.tv_reason_content, true);
            holder.setText(R.id.tv_reason_content, TextUtils.isEmpty(data.getReasonContent()) ?
                    data.getReasonContentRecommendation() : data.getReasonContent());
        } else {
            holder.setVisible(R.id.tv_reason_content, false);
        }

        // Stays null unless a picture flagged as main is found.
        String imgUrl = null;


        if (data.getTbCommodityPicList() != null && !data.getTbCommodityPicList().isEmpty()) {

            // The loop does not stop at a match, so when several pictures are main the last one
            // wins. Example: flags [0, 1, 1] pick the third picture.
            for (int i = 0; i < data.getTbCommodityPicList().size(); i++) {
                if (data.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                    imgUrl = data.getTbCommodityPicList().get(i).getPicAddress();
                }
            }

            // With no main picture, the first picture is loaded. A null or empty list starts no
            // load at all.
            Glide.with(App.getContext())
                    .load(imgUrl == null ? data.getTbCommodityPicList().get(0).getPicAddress() : imgUrl)
                    .into((ImageView) holder.getView(R.id.app_main_shop_pic));

        }


        //原价 现价 品牌 收藏 折扣 内容英文描述
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // The discount string is read as a double and rounded to a whole percent. Example: "12.4"
        // shows "-12%". A non-numeric value makes Double.valueOf throw.
        int discountPercentage = Integer.parseInt(decimalFormat.format(Double.valueOf(data.getDiscountPercentage())));
        holder.setText(R.id.app_main_shop_price_number, data.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-" + discountPercentage + "%")
                .setText(R.id.tv_brand_name, data.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, data.getOriginalPrice() + "");

        ShineButton shineButton = holder.getView(R.id.shine_button);

        ImageView po_image_iv = holder.getView(R.id.iv_channel_favorites);


        shineButton.setClickable(false);
        // When the value is null, the button and the icon show the not-collected state.
        if (data.getIsCollectionGoods() != null) {
            // Only "1" shows the checked state with the selected favorites icon. "2" and every
            // other value show the same unchecked icons as null.
            if (data.getIsCollectionGoods().equals("1")) {
                shineButton.setChecked(true, true);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_n_icon);
                po_image_iv.setBackgroundResource(R.mipmap.channel_favorites_s_icon);
            } else if (data.getIsCollectionGoods().equals("2")) {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                po_image_iv.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            } else {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                po_image_iv.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            }
        } else {
            shineButton.setChecked(false);
            shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            po_image_iv.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
        }


        final TextView textView = holder.getView(R.id.app_main_shop_title);


        if (data.getRecommendTagContent() != null && data.getRecommendTagContent().length() > 0) {
            // The tag comes first with no separator, so indexOf finds it at 0 and the span covers
            // exactly the tag. Example: tag "New" and name "Bag" give "NewBag" with the span over
            // 0 to 3.
            SpannableString spannableString = new SpannableString(data.getRecommendTagContent() + data.getProductEname());
            int startIndex = (data.getRecommendTagContent() + data.getProductEname()).indexOf(data.getRecommendTagContent());
            int endIndex = startIndex + data.getRecommendTagContent().length();

            int rectColor = getContext().getResources().getColor(R.color.tag_color);//color为想要改变的颜色
            int textColor = getContext().getResources().getColor(R.color.red_banner);//color为想要改变的颜色

            // The span draws the tag color as a rounded background behind red text. With
            // INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span but text added
            // at its end does not.
            spannableString.setSpan(new RadiusBackgroundSpan(rectColor, 10, textColor),
                    startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
        } else {
            // With no tag, the title is the plain product name with no span.
            textView.setText(data.getProductEname());
        }


    }
}
