/*
 * Binds each store found by the map search into an item_search_map row. The raw distance is
 * rounded to a whole number and passed to DistanceUtils for its label. The brand logo is loaded
 * through Glide with rounded corners. The shown name joins the brand and store names without
 * repeating a brand the store name already contains.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.DistanceUtils;
import com.s4u.database.databean.map.StoreDetailEntity;
import com.s4u.widget.GlideRoundTransform;

import java.text.DecimalFormat;
import java.util.List;

public class SearchMapAdapter extends BaseQuickAdapter<StoreDetailEntity, BaseViewHolder> {

    public SearchMapAdapter(List<StoreDetailEntity> storeDetailEntities) {
        super(R.layout.item_search_map, storeDetailEntities);
    }

    /**
     * Options are rebuilt on every bind. The default store icon serves as both placeholder and
     * error image, so a slow or failing logo URL still shows an icon. DiskCacheStrategy.ALL keeps
     * both the source and the transformed image on disk.
     */
    @Override
    protected void convert(BaseViewHolder helper, StoreDetailEntity item) {
        //设置圆角弧度
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.store_default_icon)
                .error(R.mipmap.store_default_icon)
                .centerCrop()
                .transform(new CenterCrop(), new GlideRoundTransform(getContext()));
        // DecimalFormat("0") rounds half-even and adds no grouping separators, so parseInt can
        // read its output back. For example, 812.6 becomes "813" and 812.5 becomes "812".
        Double storeDistance = Double.valueOf(item.getStoreDistance());
        DecimalFormat format2 = new DecimalFormat("0");
        String distance = format2.format(storeDistance);
        int dist = Integer.parseInt(distance);
        helper.setText(R.id.tv_item_search_map_store_distance, DistanceUtils.getDistance(dist));
        Glide.with(getContext()).load(item.getStoreBrandLogoAddress()).apply(options).into((ImageView) helper.getView(R.id.iv_item_search_map_store));
        // When the store name already contains the brand name, it is shown alone; otherwise the
        // brand name is put directly in front. Brand "Acme" with store "Acme Mall" shows "Acme
        // Mall", but with store "Mall" it shows "AcmeMall".
        helper.setText(R.id.tv_item_search_map_store_name, item.getStoreName().contains(item.getStoreBrandName())
                ? item.getStoreName() : item.getStoreBrandName() + item.getStoreName());
    }
}
