/*
 * Binds commodity rows into item_channel_commodity_new for a list with load-more paging. Each bind
 * sizes the picture by row position, shows a reason line when one exists, and loads the main
 * picture. It then writes the prices and a rounded discount, sets the wish button and favorites
 * icon from the collection flag, and builds the title with an optional highlighted tag.
 */
package com.s4u.ui.fragment.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.List;

public class ClassificationNewAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> implements LoadMoreModule {
    public ClassificationNewAdapter(@Nullable List<CommodityDetailEntity> data) {
        super(R.layout.item_channel_commodity_new,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final CommodityDetailEntity item) {
        ImageView display_image = helper.getView(R.id.app_main_shop_pic);
        // The first row's picture is 185dp tall and every other row's is 165dp. Both branches set
        // the height because a view bound at position 0 can be reused further down.
        if (helper.getLayoutPosition()==0){
            ViewGroup.LayoutParams layoutParams = display_image.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(getContext(),185);
            display_image.setLayoutParams(layoutParams);
        }else {
            ViewGroup.LayoutParams layoutParams = display_image.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(getContext(),165);
            display_image.setLayoutParams(layoutParams);
        }

        // The line is shown if either reason field has text. The plain reason wins over the
        // recommendation when both are set.
        if ((!TextUtils.isEmpty(item.getReasonContent()))|(!TextUtils.isEmpty(item.getReasonContentRecommendation()))){
            helper.setVisible(R.id.tv_reason_content,true);
            helper.setText(R.id.tv_reason_content, TextUtils.isEmpty(item.getReasonContent()) ?
                    item.getReasonContentRecommendation() : item.getReasonContent());
        }else {
            helper.setVisible(R.id.tv_reason_content,false);
        }
        String pic = null;
        // A null or empty picture list loads nothing, which leaves the view's previous picture in
        // place.
        if (item.getTbCommodityPicList()!=null&&!item.getTbCommodityPicList().isEmpty()){
            for (int i = 0; i < item.getTbCommodityPicList().size(); i++) {
                // The loop has no break, so when several pictures have main flag 1 the last one
                // wins. With none flagged, pic stays null and the first picture is used.
                if (item.getTbCommodityPicList().get(i).getMainFlag()==1){
                    pic = item.getTbCommodityPicList().get(i).getPicAddress();
                }
            }
            Glide.with(App.getContext()).load(pic == null ? item.getTbCommodityPicList().get(0).getPicAddress() : pic).into((ImageView) helper.getView(R.id.app_main_shop_pic));
        }

        // The "0" pattern rounds to a whole number using DecimalFormat's default half-even mode.
        // 37.6 gives "38" and 12.5 gives "12", shown as "-38%" and "-12%".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String strG= decimalFormat.format(Double.valueOf(item.getDiscountPercentage()));//format 返回的是字符串
        int parseInt = Integer.parseInt(strG);

        // The prices are joined with "", so each number's own string form is shown without
        // formatting.
        helper.setText(R.id.app_main_shop_price_number, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_percentage, "-" + parseInt + "%")
                .setText(R.id.tv_brand_name, item.getProductBrandName())
                .setText(R.id.tv_commodity_original_price, item.getOriginalPrice()+"");
        ShineButton button= helper.getView(R.id.shine_button);
        ImageView iv_channel_favorites = helper.getView(R.id.iv_channel_favorites);

        // The shine button only shows the state set below and takes no taps of its own.
        button.setClickable(false);

        // "1" shows the wished state with animation. Any other non-null value shows not wished.
        // Null also shows not wished.
        if (item.getIsCollectionGoods() != null) {
            if (item.getIsCollectionGoods().equals("1")) {
                button.setChecked(true,true);
                button.setBackgroundResource(R.mipmap.channel_wish_n_icon);
                iv_channel_favorites.setBackgroundResource(R.mipmap.channel_favorites_s_icon);
            }else if (item.getIsCollectionGoods().equals("2")){
                button.setChecked(false);
                button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                iv_channel_favorites.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            }else {
                button.setChecked(false);
                button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
                iv_channel_favorites.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
            }
        } else {
            button.setChecked(false);
            button.setBackgroundResource(R.mipmap.channel_wish_r_icon);
            iv_channel_favorites.setBackgroundResource(R.mipmap.channel_favorites_u_icon);
        }

        TextView app_main_shop_title = helper.getView(R.id.app_main_shop_title);

        if (item.getRecommendTagContent()!=null&&item.getRecommendTagContent().length()>0){
            // The tag is put in front of the English name, so indexOf finds it at 0. Tag "NEW" and
            // name "Bag" give "NEWBag", with a span over 0 to 3.
            SpannableString spannableString = new SpannableString(item.getRecommendTagContent() + item.getProductEname());
            final int beginIndex = (item.getRecommendTagContent() + item.getProductEname()).indexOf(item.getRecommendTagContent());
            final int endIndex = beginIndex + item.getRecommendTagContent().length();

            int backgroundColor = getContext().getResources().getColor(R.color.tag_color);
            int textColor = getContext().getResources().getColor(R.color.red_banner);

            // The span paints the tag with a tag_color background and red_banner text. The rest of
            // the title keeps the view's own style.
            spannableString.setSpan(new RadiusBackgroundSpan(backgroundColor, 10, textColor), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            app_main_shop_title.setText(spannableString);

        }else {
            // Without a tag the name is set as plain text, which also drops a span left by a
            // reused row.
            app_main_shop_title.setText(item.getProductEname());
        }

    }
}
