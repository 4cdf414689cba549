/*
 * Binds commodity records to rows of the same new_item_home layout the home feed uses, with the
 * same picture banner, store, price, follow and wish-list display. It takes no activity: a banner
 * tap starts the detail screen through the adapter's context with startActivity, with no result
 * expected. The swipe statistics event is logged with the commodity id and posted with type 2.
 * This adapter never sets the reason label or the distance and online switch, so those views stay
 * as the layout defines them.
 */
package com.s4u.ui.fragment.adapter;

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

public class LabelHomeAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Every row uses new_item_home, and the given list becomes the base adapter's data.
     */
    public LabelHomeAdapter(List<CommodityDetailEntity> itemList) {
        super(R.layout.new_item_home, itemList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityDetailEntity baseEntity) {


        // Called for each row shown, possibly on a recycled holder, so each view that depends on
        // the record is set on every path below, apart from the distance text.
        final CircleIndicator indicator = (CircleIndicator) baseViewHolder.getView(R.id.indicator);
        final Banner banner = (Banner) baseViewHolder.getView(R.id.banner);
        // With a null or empty picture list, an empty banner adapter is set during this bind.
        if (baseEntity.getTbCommodityPicList() != null && !baseEntity.getTbCommodityPicList().isEmpty()) {
            // Pictures whose main flag is 1 are left out of the banner. Example: flags [0, 1, 0]
            // keep the first and third pictures.
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < baseEntity.getTbCommodityPicList().size(); i++) {
                if (baseEntity.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(baseEntity.getTbCommodityPicList().get(i));
                }
            }

            // If every picture is marked main, the filtered list is empty and falls back to the
            // whole list, so at least one picture still shows.
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(baseEntity.getTbCommodityPicList());
            }

            // The test counts the full list, while the cut comes from the filtered list.
            // The cut keeps at most indexes 0 to 8, so up to nine pictures are shown.
            if (baseEntity.getTbCommodityPicList().size() > 9) {
                // Example: eleven pictures with two main leave nine filtered pictures, and all
                // nine are kept. Ten pictures with none main are cut to the first nine.
                List<TbCommodityPicEntity> imageList_9 = picEntities.subList(0, Math.min(9, picEntities.size()));
                banner.setAdapter(new ImageAdapter(imageList_9));
            } else {
                banner.setAdapter(new ImageAdapter(picEntities));
            }


        } else {
            banner.setAdapter(new ImageAdapter(new ArrayList<TbCommodityPicEntity>()));
        }


        // 开始设置
        banner.setIndicator(indicator, false);
        // 自定义样式
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);


        // The counter starts at page one out of the number of pictures set on the banner above.
        baseViewHolder.setText(R.id.numIndicator, "1/" + banner.getRealCount());

        // The dots are hidden only when the banner holds exactly one picture.
        if (banner.getRealCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        banner.setIndicatorPageChange();
        // The listener captures this holder and record, so each page change updates that record's
        // counter text and swipe count.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so the first page reads "1/n".
                baseViewHolder.setText(R.id.numIndicator, "" + (position + 1) + "/" + banner.getRealCount());
                //滑动次数统计
                baseEntity.setSwipesNumber(baseEntity.getSwipesNumber() + 1);

                // From a count of zero, the third page change makes it 3 and passes the test. The
                // swipes flag then keeps the log and the type 2 event to one per record.
                if (!baseEntity.isSwipes() && baseEntity.getSwipesNumber() > 2) {//滑动图片三次以上
                    baseEntity.setSwipes(true);
                    LogUtils.e("滑动次数超过三次...", "" + baseEntity.getCommodityId());
                    EventBus.getDefault().post(new StatisticsEvent(2, baseEntity));
                }
            }
        });


        // IsLike shows or hides both product blocks together.
        if (baseEntity.IsLike()) {
            baseViewHolder.getView(R.id.ll_product).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.rl_product).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.ll_product).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.rl_product).setVisibility(View.GONE);
        }


        // The logo is cached on disk and center-cropped, and the default store icon is shown while
        // loading or on failure.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.store_default_icon)
                .error(R.mipmap.store_default_icon)
                .centerCrop();


        Glide.with(getContext()).load(baseEntity.getTbStore().getStoreBrandLogoAddress()).apply(options).into((ImageView) baseViewHolder.getView(R.id.app_main_home_headerimage));  //商户LOOGO图片显示


        if (!TextUtils.isEmpty(baseEntity.getStoreDistance())) {
            DecimalFormat decimalFormat = new DecimalFormat("0");
            // The distance is read as a double, rounded to a whole number by the "0" pattern, and
            // passed on as an int. Example: "87.2" becomes 87. Text that is not a number makes
            // Double.valueOf throw.
            baseViewHolder.setText(R.id.app_main_home_distance, DistanceUtils.getDistance(Integer.parseInt(decimalFormat.format(Double.valueOf(baseEntity.getStoreDistance())))));

        }

        TextView statusTv = baseViewHolder.getView(R.id.tv_commodity_status);
        // The status view shows only when a non-empty recommend tag is present.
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
            // The follow button is hidden in every case. "1" gives "UnFollow" in the muted color,
            // and "2" or any other value gives "+Follow" in red.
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
        // The button cannot be clicked, so it only reflects the record. "1" checks it with the
        // selected icon, and other values uncheck it with the plain icon.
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
                // All banner pages open the same detail screen, and the tapped data and position
                // are ignored.
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                intent.putExtra("Recommend_Tag_Content", baseEntity.getRecommendTagContent());
                intent.putExtra(UIHelper.CommoityId, "" + baseEntity.getCommodityId());
                // Starting from the adapter's context, the detail screen opens without a request
                // code, so no result comes back to this list.
                getContext().startActivity(intent);
            }
        });
        //图片轮播
        banner.start();
    }


}
