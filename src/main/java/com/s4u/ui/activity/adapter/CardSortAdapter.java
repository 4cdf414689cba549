/*
 * Binds a sectioned brand list in which each HotCardEntity is either a pinned section header (type
 * 1, item_sort layout) or a brand row (type 0, item_card_content layout). Both attach hooks pass
 * type 1 to FullSpanUtil so header rows stretch across every column of a multi-column layout.
 * convert then fills each row according to its view type.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.s4u.R;
import com.s4u.database.databean.card.HotCardEntity;

import java.util.List;

public class CardSortAdapter extends BaseMultiItemQuickAdapter<HotCardEntity, BaseViewHolder> {
    public CardSortAdapter(List<HotCardEntity> data) {
        super(data);
        // The type numbers registered here are the same ones passed to FullSpanUtil and switched
        // on in convert, so changing one means changing all three.
        addItemType(1, R.layout.item_sort);
        addItemType(0, R.layout.item_card_content);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after the superclass hook and marks type 1 as full-span for the whole RecyclerView.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeats the full-span marking per holder as it attaches, covering holders bound before
        // or outside the recycler-level hook.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HotCardEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_index, item.getPinnedHeaderName());
                break;
            case 0:
                holder.setText(R.id.tv_content, item.getStoreCardBrandName());
                Glide.with(getContext())
                        .load(item.getStoreCardBrandLogo())
                        .error(R.drawable.commodity_null)
                        .into((ImageView) holder.getView(R.id.iv_brand_pic));
                break;
            default:
                break;
        }
    }
}
