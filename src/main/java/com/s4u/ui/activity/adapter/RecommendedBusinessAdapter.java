/*
 * Binds recommended stores. Each row shows the brand name and a logo loaded by Glide. When the
 * store is selected, the row also shows an overlay mask, a round marker and a button label that
 * switches between unfollow and follow.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.RecommendedBusinessEntity;

import java.util.List;

/**
 * @ClassName RecommendedBusinessAdapter.java
 * @Description 推荐商家 Adapter
 */
public class RecommendedBusinessAdapter extends BaseQuickAdapter<RecommendedBusinessEntity, BaseViewHolder> {

    public RecommendedBusinessAdapter(List<RecommendedBusinessEntity> list) {
        super(R.layout.item_recommended_business, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedBusinessEntity item) {

        helper.setText(R.id.app_main_mine_user_shop_name,item.getStoreBrandName());

        // DiskCacheStrategy.ALL keeps both the source and the decoded image on disk. The default
        // store icon shows while loading and also replaces a logo that fails to load.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.store_default_icon)
                .error(R.mipmap.store_default_icon);
        Glide.with(getContext())
                .load(item.getStoreBrandLogoAddress())
                .apply(options)
                .into((ImageView) helper.getView(R.id.app_main_mine_user_shop_pic));

        // Both branches set the two overlays and the button text, so a recycled row never keeps
        // the follow state of the store it showed before.
        if (item.isSelect()){
            helper.setVisible(R.id.iv_interest_page_mask,true);
            helper.setVisible(R.id.iv_channel_round,true);
            helper.setText(R.id.btn_cancel_follow,getContext().getString(R.string.un_follow));
        } else {
            helper.setVisible(R.id.iv_interest_page_mask,false);
            helper.setVisible(R.id.iv_channel_round,false);
            helper.setText(R.id.btn_cancel_follow,getContext().getString(R.string.follow));
        }



    }

}
