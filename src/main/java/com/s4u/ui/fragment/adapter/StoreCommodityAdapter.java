/*
 * Binds commodity details to item_channel_commodity_new cells in a list with load-more support.
 * For each cell it sizes the picture by position, picks the main picture, rounds the discount
 * percentage, shows the favourite state on two image views, and builds the title with a tag drawn
 * on a rounded background.
 */
package com.s4u.ui.fragment.adapter;

import android.text.SpannableString;
import android.text.Spanned;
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
import com.s4u.database.databean.CommodityDetailEntity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.text.DecimalFormat;
import java.util.List;

public class StoreCommodityAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> implements LoadMoreModule {


    public StoreCommodityAdapter(List<CommodityDetailEntity> data) {
        super(R.layout.item_channel_commodity_new, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailEntity item) {
        ImageView app_main_shop_pic = helper.getView(R.id.app_main_shop_pic);

        // The cell at layout position 0 gets a 185dp picture height and every other cell gets
        // 165dp, converted to pixels. Both branches write the height because holders are reused
        // across positions.
        if (helper.getLayoutPosition() == 0) {
            ViewGroup.LayoutParams layoutParams = app_main_shop_pic.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(getContext(), 185);
            app_main_shop_pic.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = app_main_shop_pic.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(getContext(), 165);
            app_main_shop_pic.setLayoutParams(layoutParams);
        }

        // The loop has no break, so the last picture with mainFlag 1 wins. With no main picture
        // the first one is used. A null or empty list starts no load, so the ImageView keeps
        // whatever was loaded into it before.
        String PicAddress = null;
        if (!(item.getTbCommodityPicList() == null || item.getTbCommodityPicList().isEmpty())) {
            for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                if (item.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                    PicAddress = item.getTbCommodityPicList().get(i).getPicAddress();
                }
            }
            if (PicAddress==null){
                Glide.with(App.getContext()).load(item.getTbCommodityPicList().get(0).getPicAddress()).into(((ImageView) helper.getView(R.id.app_main_shop_pic)));
            }else {
                Glide.with(App.getContext()).load(PicAddress).into(((ImageView) helper.getView(R.id.app_main_shop_pic)));
            }
        }

        // DecimalFormat "0" rounds to a whole number using its default half-even mode, so 37.5
        // becomes "38" and 36.5 becomes "36". The result is parsed back to an int and shown as
        // "-38%".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        int percentageNum = Integer.parseInt(decimalFormat.format(Double.valueOf(item.getDiscountPercentage())));

        helper.setText(R.id.app_main_shop_price_number, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-" + percentageNum + "%")
                .setText(R.id.tv_brand_name, item.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, item.getOriginalPrice() + "");

        ShineButton shineButton = helper.getView(R.id.shine_button);
        ImageView like = helper.getView(R.id.iv_channel_favorites);
        // The shine button is made non-clickable, and in this method its checked state follows
        // only the item's collection flag.
        shineButton.setClickable(false);

        // "1" shows the collected state. "2" and any other value show the uncollected state. Null
        // also shows the uncollected state.
        if (item.getIsCollectionGoods() != null) { //收藏按钮
            if (item.getIsCollectionGoods().equals("1")) {
                shineButton.setChecked(true, true);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_n_icon);
                like.setBackgroundResource(R.mipmap.channel_favorites_s_icon);
            } else if (item.getIsCollectionGoods().equals("2")) {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                like.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            } else {
                shineButton.setChecked(false);
                shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                like.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            }
        } else {
            shineButton.setChecked(false);
            shineButton.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            like.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
        }

        TextView app_main_shop_title = helper.getView(R.id.app_main_shop_title);

        // The tag is put in front of the English name, and the span covers the tag. Because the
        // text starts with the tag, indexOf returns 0; for example "New" + "Shoe" gives a span
        // from 0 to 3. With INCLUSIVE_EXCLUSIVE, text inserted at the span start joins it, but
        // text at its end does not.
        if (item.getRecommendTagContent() != null && item.getRecommendTagContent().length() > 0) { //红色标签背景
            SpannableString spannableString = new SpannableString(item.getRecommendTagContent() + item.getProductEname());
            int start = (item.getRecommendTagContent() + item.getProductEname()).indexOf(item.getRecommendTagContent());
            int end = start + item.getRecommendTagContent().length();
            int tag_text_color = getContext().getResources().getColor(R.color.tag_color);
            int tag_color = getContext().getResources().getColor(R.color.red_banner);
            spannableString.setSpan(new RadiusBackgroundSpan(tag_text_color, 10, tag_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            app_main_shop_title.setText(spannableString);
        } else {
            // A null or empty tag shows the plain name with no span.
            app_main_shop_title.setText(item.getProductEname());
        }
    }

}
