/*
 * Binds coupon rows into item_coupon_child. The name and brief go into two text views, and Glide
 * loads the coupon icon from its path.
 */
package com.s4u.ui.fragment.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.card.CouponDetailEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 优惠券
 */
public class CouponAdapter extends BaseQuickAdapter<CouponDetailEntity, BaseViewHolder> {

    public CouponAdapter(@Nullable List<CouponDetailEntity> data) {
        super(R.layout.item_coupon_child,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CouponDetailEntity item) {
        // The name and brief are trimmed, so leading or trailing whitespace from the data is not
        // shown.
        helper.setText(R.id.tv_coupon_title,item.getCouponsName().trim())
                .setText(R.id.tv_coupon_content,item.getCouponsBrief().trim());
        // The Glide request is tied to the adapter's context, so the load follows that context's
        // lifecycle.
        Glide.with(getContext()).load(item.getCouponsIconPath()).into((ImageView) helper.getView(R.id.iv_coupon));


    }
}
