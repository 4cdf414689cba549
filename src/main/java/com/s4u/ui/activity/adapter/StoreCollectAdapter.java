/*
 * Binds the user's favorite stores into item_collect rows. Each row shows the brand logo, the
 * brand name and a follow label whose text and color depend on the record's follow flag.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.shop.RPFavoriteShopList;

import java.util.List;

public class StoreCollectAdapter extends BaseQuickAdapter<RPFavoriteShopList.RecordsBean, BaseViewHolder> {

    public StoreCollectAdapter(List<RPFavoriteShopList.RecordsBean> userMineCollectEntities) {
        super(R.layout.item_collect, userMineCollectEntities);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RPFavoriteShopList.RecordsBean userMineCollectEntity) {
        // The default store icon is both the placeholder and the error image, and the logo is
        // center-cropped. Disk caching keeps both the source and the transformed image.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.store_default_icon)
                .error(R.mipmap.store_default_icon)
                .centerCrop();
        Glide.with(getContext()).load(userMineCollectEntity.getStoreBrandLogoAddress()).apply(options).into((ImageView) baseViewHolder.getView(R.id.app_main_mine_user_shop_pic));
        baseViewHolder.setText(R.id.app_main_mine_user_shop_name, userMineCollectEntity.getStoreBrandName());
        TextView follow = (TextView) baseViewHolder.getView(R.id.btn_cancel_follow);
        // A true isFollow() shows "+follow" in red_banner, and false shows "√unfollow" in
        // colorText9. Both branches set text and color, so a recycled view carries over neither
        // from its previous record.
        if (userMineCollectEntity.isFollow()) {
            follow.setText("+follow");
            follow.setTextColor(getContext().getResources().getColor(R.color.red_banner));
        } else {
            follow.setText("√unfollow");
            follow.setTextColor(getContext().getResources().getColor(R.color.colorText9));
        }
    }
}
