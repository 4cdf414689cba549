/*
 * Binds each commodity record to one home-feed row. The row has a swipeable picture banner with a
 * page counter and dot indicator, the store logo and distance, price and discount text, and
 * recommendation and reason labels. It also shows follow and wish-list states, which the row only
 * displays. The activity passed in at construction starts the detail screen for a result when a
 * banner page is tapped. Each banner page change counts a swipe on the bound record itself, and
 * the first time that count passes two, a StatisticsEvent of type 1 is posted on the default
 * EventBus.
 */
package com.s4u.ui.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.StatisticsEvent;
import com.s4u.base.utils.DistanceUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only in the banner click handler, so it has to be set by the time a page is tapped.
     */
    private Activity activity;

    /**
     * Every row inflates new_item_home, and the given list becomes the base adapter's data.
     */
    public HomeAdapter(List<CommodityDetailEntity> itemList, Activity activity) {
        super(R.layout.new_item_home, itemList);
        this.activity = activity;


    }

    /**
     * The base adapter calls this for each row it shows, often with a recycled holder. A view that
     * one branch leaves untouched keeps what an earlier bind gave it, such as the distance text
     * when no distance is present.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityDetailEntity baseEntity) {


        final CircleIndicator indicator = (CircleIndicator) baseViewHolder.getView(R.id.indicator);
        final Banner banner = (Banner) baseViewHolder.getView(R.id.banner);
        // With a null or empty picture list, the banner is given an empty adapter during this bind.
        if (baseEntity.getTbCommodityPicList() != null && !baseEntity.getTbCommodityPicList().isEmpty()) {
            // Keeps the pictures whose main flag is not 1, so the banner leaves out the main
            // picture. Example: flags [1, 0, 0] keep the second and third pictures.
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < baseEntity.getTbCommodityPicList().size(); i++) {
                if (baseEntity.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(baseEntity.getTbCommodityPicList().get(i));
                }
            }

            // If every picture is flagged as main, the filter leaves nothing and the whole list is
            // used instead, so a commodity with only a main picture still shows it.
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(baseEntity.getTbCommodityPicList());
            }

            // The size test is on the full list, but the cut is taken from the filtered list. The
            // subList end index is exclusive and capped at 9, so at most nine pictures are shown,
            // as a view backed by picEntities.
            if (baseEntity.getTbCommodityPicList().size() > 9) {
                // Example: twelve pictures with one main leave eleven filtered pictures, and the
                // first nine are kept. Ten pictures that are all main fall back to all ten, and
                // the first nine are kept.
                List<TbCommodityPicEntity> imageList_9 = picEntities.subList(0, Math.min(9, picEntities.size()));
                banner.setAdapter(new ImageAdapter(imageList_9));
            } else {
                banner.setAdapter(new ImageAdapter(picEntities));
            }


        } else {
            banner.setAdapter(new ImageAdapter(new ArrayList<TbCommodityPicEntity>()));
        }

        // Type 0 shows the distance and hides the online label, and type 1 does the reverse. Any
        // other type leaves both as they were.
        if (baseEntity.getCommodityType() == 0) {
            baseViewHolder.setVisible(R.id.app_main_home_distance, true);
            baseViewHolder.setVisible(R.id.tv_main_home_online, false);
        } else if (baseEntity.getCommodityType() == 1) {
            baseViewHolder.setVisible(R.id.app_main_home_distance, false);
            baseViewHolder.setVisible(R.id.tv_main_home_online, true);
        }

        // The single bar evaluates both tests, and the label shows when either text is non-empty,
        // with the reason content taking priority. Example: an empty reason and a recommendation
        // of "Hot" show "Hot".
        if (!TextUtils.isEmpty(baseEntity.getReasonContent()) | !TextUtils.isEmpty(baseEntity.getReasonContentRecommendation())) {
            baseViewHolder.setVisible(R.id.tv_reason_content, true);
            baseViewHolder.setText(R.id.tv_reason_content, TextUtils.isEmpty(baseEntity.getReasonContent()) ?
                    baseEntity.getReasonContentRecommendation() : baseEntity.getReasonContent());
        } else {
            baseViewHolder.setVisible(R.id.tv_reason_content, false);
        }


        // 开始设置
        banner.setIndicator(indicator, false);
        // 自定义样式
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);


        // getRealCount gives the number of pictures in the adapter set above, so the counter
        // starts at the first page out of that count.
        baseViewHolder.setText(R.id.numIndicator, "1/" + banner.getRealCount());

        // The dots are hidden only when the count is exactly one.
        if (banner.getRealCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        banner.setIndicatorPageChange();
        // The listener captures this row's holder and record, so page changes update the counter
        // text and the swipe count of the record bound when the listener was added.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second page reads "2/n".
                baseViewHolder.setText(R.id.numIndicator, "" + (position + 1) + "/" + banner.getRealCount());
                //滑动次数统计
                baseEntity.setSwipesNumber(baseEntity.getSwipesNumber() + 1);

                // Starting from zero, the third selection brings the count to 3 and passes the
                // test. Setting the swipes flag then stops any further event for this record.
                if (!baseEntity.isSwipes() && baseEntity.getSwipesNumber() > 2) {//滑动图片三次以上
                    baseEntity.setSwipes(true);
                    EventBus.getDefault().post(new StatisticsEvent(1, baseEntity));
                }
            }
        });


        // Both product blocks are shown or hidden together, according to IsLike.
        if (baseEntity.IsLike()) {
            baseViewHolder.getView(R.id.ll_product).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.rl_product).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.ll_product).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.rl_product).setVisibility(View.GONE);
        }


        // Logo requests cache on disk, crop to fill the view, and show the default store icon
        // while loading and on error.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.store_default_icon)
                .error(R.mipmap.store_default_icon)
                .centerCrop();


        Glide.with(getContext()).load(baseEntity.getTbStore().getStoreBrandLogoAddress()).apply(options).into((ImageView) baseViewHolder.getView(R.id.app_main_home_headerimage));  //商户LOOGO图片显示


        if (!TextUtils.isEmpty(baseEntity.getStoreDistance())) {
            DecimalFormat decimalFormat = new DecimalFormat("0");
            // The distance string is read as a double, rounded to a whole number by the "0"
            // pattern, and passed to DistanceUtils as an int. Example: "1234.6" becomes 1235. A
            // non-numeric string makes Double.valueOf throw.
            baseViewHolder.setText(R.id.app_main_home_distance, DistanceUtils.getDistance(Integer.parseInt(decimalFormat.format(Double.valueOf(baseEntity.getStoreDistance())))));

        }

        TextView statusTv = baseViewHolder.getView(R.id.tv_commodity_status);
        // The status tag appears only for a non-null, non-empty recommend tag.
        if (baseEntity.getRecommendTagContent() != null && baseEntity.getRecommendTagContent().length() != 0) {
            statusTv.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_commodity_status, baseEntity.getRecommendTagContent());
        } else {
            statusTv.setVisibility(View.GONE);
        }

        //商品描述
        baseViewHolder.setText(R.id.app_main_home_name, baseEntity.getTbStore().getStoreBrandName())//店铺品牌名
                .setText(R.id.tv_commodity_name, baseEntity.getProductEname())//商品英文名称
                .setText(R.id.tv_commodity_brand_name, baseEntity.getProductBrandName())//商品品牌名称
                .setText(R.id.tv_commodity_price, baseEntity.getDiscountPrice() + "")//商品现价
                .setText(R.id.tv_discount_percentage, "-" + Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(baseEntity.getDiscountPercentage()))) + "%")//商品折扣
                .setText(R.id.tv_commodity_original_price, getContext().getResources().getString(R.string.price_symbol) + baseEntity.getOriginalPrice());//商品原价


        //店铺关注
        if (baseEntity.getTbStore().getIsCollectionStore().equals("1")) {//已经关注
            // All three cases hide the follow button. Only "1" shows "UnFollow" in the muted
            // color, and every other value shows "+Follow" in red.
            baseViewHolder.getView(R.id.btn_follow).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_follow, "UnFollow");
            baseViewHolder.setTextColorRes(R.id.tv_follow, R.color.colorText9);
        } else if (baseEntity.getTbStore().getIsCollectionStore().equals("2")) {//未关注
            baseViewHolder.getView(R.id.btn_follow).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_follow, "+Follow");
            baseViewHolder.setTextColorRes(R.id.tv_follow, R.color.red_banner);
        } else {
            baseViewHolder.getView(R.id.btn_follow).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_follow, "+Follow");
            baseViewHolder.setTextColorRes(R.id.tv_follow, R.color.red_banner);
        }

        //商品收藏设置
        ShineButton shineButton = baseViewHolder.getView(R.id.po_image);
        // Since the button is not clickable, its state only mirrors the record. "1" checks it with
        // the selected wish icon, and any other value unchecks it and shows the plain icon.
        shineButton.setClickable(false);
        if (baseEntity.getIsCollectionGoods().equals("1")) {//已经关注
            shineButton.setChecked(true, true);
            shineButton.setBackgroundResource(R.mipmap.add_wish_s_icon);
        } else if (baseEntity.getIsCollectionGoods().equals("2")) {//未关注
            shineButton.setChecked(false);
            shineButton.setBackgroundResource(R.mipmap.add_wish_p_icon);
        } else {
            shineButton.setChecked(false);
            shineButton.setBackgroundResource(R.mipmap.add_wish_p_icon);
        }

        shineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {

            }
        });


        //设置监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Every banner page opens the same detail screen, so the tapped data and position
                // are not read.
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                intent.putExtra("Recommend_Tag_Content", baseEntity.getRecommendTagContent());
                intent.putExtra(UIHelper.CommoityId, "" + baseEntity.getCommodityId());
                // Request code 1111 routes the detail screen's result back to the activity given
                // to the constructor, which hands it to the home fragment. The commodity id is
                // passed as a string.
                activity.startActivityForResult(intent, 1111);

            }
        });
        //图片轮播
        banner.start();
    }


}
