/*
 * Binds commodity cards for search results. Each card gets a picture chosen from the commodity's
 * picture list, the discount and original prices, a rounded discount percentage, the brand, a
 * wish-state button and a title. The title may carry a coloured tag in front of the name. The
 * first card's picture is taller than the rest.
 */
package com.s4u.ui.activity.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.RadiusBackgroundSpan;
import com.s4u.database.databean.CommodityDetailEntity;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @ClassName SearchCommodityAdapter.java
 * @Description 搜索界面中 商品 Adapter
 */

public class SearchCommodityAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {

    public SearchCommodityAdapter(List<CommodityDetailEntity> list) {
        super(R.layout.item_channel_commodity, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityDetailEntity item) {

        // Layout position 0 gets a 185 dp picture and every other row 165 dp. Both branches set
        // the height, so a recycled holder that moves away from position 0 goes back to 165 dp.
        if (helper.getLayoutPosition()==0){
            ImageView app_main_shop_pic =  helper.getView(R.id.app_main_shop_pic);
            ViewGroup.LayoutParams layoutParams = app_main_shop_pic.getLayoutParams();
            layoutParams.height= AppUtils.dip2px(getContext(),185);
            app_main_shop_pic.setLayoutParams(layoutParams);
        } else {
            ImageView app_main_shop_pic =  helper.getView(R.id.app_main_shop_pic);
            ViewGroup.LayoutParams layoutParams = app_main_shop_pic.getLayoutParams();
            layoutParams.height= AppUtils.dip2px(getContext(),165);
            app_main_shop_pic.setLayoutParams(layoutParams);
        }

        // Uses the picture with mainFlag 1. If several have it, the last one in the list wins. If
        // none has it, the first picture is used. A null or empty list clears the picture.
        String urlPic = null;
        if (item.getTbCommodityPicList() != null && !item.getTbCommodityPicList().isEmpty()) {
            for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                if (item.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                    urlPic = item.getTbCommodityPicList().get(i).getPicAddress();
                }
            }
            // The application context is used instead of the adapter's, so the request is tied to
            // the app's lifecycle.
            Glide.with(App.getContext())
                    .load(urlPic == null ? item.getTbCommodityPicList().get(0).getPicAddress() : urlPic)
                    .into((ImageView) helper.getView(R.id.app_main_shop_pic));
        } else {
            // Clearing the view cancels any pending load for the recycled holder, so it does not
            // keep the previous commodity's picture.
            Glide.with(App.getContext()).clear((ImageView) helper.getView(R.id.app_main_shop_pic));
        }
        // DecimalFormat("0") rounds to a whole number with its default HALF_EVEN mode and adds no
        // grouping, so parseInt can read the result. For example, 20.4 gives "20", 33.6 gives "34"
        // and 12.5 gives "12", which shows as "-12%".
        String percentage =new DecimalFormat("0").format(Double.valueOf(item.getDiscountPercentage()));
        int realPer=Integer.parseInt(percentage);

        helper.setText(R.id.app_main_shop_price_number, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-"+ realPer + "%")
                .setText(R.id.tv_brand_name, item.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, item.getOriginalPrice() + "");





        // The shine button is made non-clickable, so here it only shows the collection state.
        ShineButton shine_button = helper.getView(R.id.shine_button);

        // Details  Product Collection
        shine_button.setClickable(false);
        // A null collection flag unchecks the button. "1" checks it with an animation. "2"
        // and any other value uncheck it.
        if (item.getIsCollectionGoods() != null) {
            // "1" 为已收藏
            if (item.getIsCollectionGoods().equals("1")) {
                shine_button.setChecked(true, true);
                shine_button.setBackgroundResource(R.mipmap.channel_wish_n_icon);
            } else if (item.getIsCollectionGoods().equals("2")) {
                // 为取消
                shine_button.setChecked(false);
                shine_button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            }else {
                shine_button.setChecked(false);
                shine_button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            }
        } else {
            shine_button.setChecked(false);
            shine_button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
        }


        TextView app_main_shop_title = helper.getView(R.id.app_main_shop_title);
        // The tag is placed before the English name, and only the tag's characters get the rounded
        // background span. Because the combined text starts with the tag, indexOf returns 0. For
        // example, tag "New" and name "Shoe" give "NewShoe", with the span over 0 to 3.
        if (item.getRecommendTagContent()!=null && item.getRecommendTagContent().length()>0){
            SpannableString mSpan = new SpannableString(item.getRecommendTagContent()+item.getProductEname());
            String name=(item.getRecommendTagContent()+item.getProductEname());
            int startposition=name.indexOf(item.getRecommendTagContent());
            int endposition=startposition+item.getRecommendTagContent().length();
            int textColor=getContext().getResources().getColor(R.color.tag_color);
            int backgroundColor=getContext().getResources().getColor(R.color.red_banner);
            // The RadiusBackgroundSpan is given tag_color text, a radius of 10 and a red_banner
            // background. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the tag's start join the
            // span, while text inserted at its end does not.
            mSpan.setSpan(new RadiusBackgroundSpan(textColor,10,backgroundColor),startposition,endposition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            app_main_shop_title.setText(mSpan);
        } else {
            app_main_shop_title.setText(item.getProductEname());
        }
    }
}
