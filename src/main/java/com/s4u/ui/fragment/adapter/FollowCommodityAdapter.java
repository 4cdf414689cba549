/*
 * Inflates item_follow_commodity for each CommodityDetailEntity in the list. Convert sets nothing,
 * so every row shows the layout exactly as inflated.
 */
package com.s4u.ui.fragment.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.CommodityDetailEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FollowCommodityAdapter extends BaseQuickAdapter<CommodityDetailEntity, BaseViewHolder> {

    public FollowCommodityAdapter(@Nullable List<CommodityDetailEntity> data) {
        super(R.layout.item_follow_commodity,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CommodityDetailEntity item) {

    }
}
