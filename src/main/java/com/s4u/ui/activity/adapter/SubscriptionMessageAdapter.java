/*
 * Binds subscription column entries into item_subscription_message rows with release time, title,
 * brief and a rounded cover image. Implementing LoadMoreModule turns on BaseQuickAdapter's
 * load-more support for this adapter, which lets the owning screen page the list.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.message.ColumnEntity;
import com.s4u.widget.GlideRoundTransform;

import java.util.List;

/**
 * Desc :订阅消息适配器
 */
public class SubscriptionMessageAdapter extends BaseQuickAdapter<ColumnEntity, BaseViewHolder> implements LoadMoreModule {

    public SubscriptionMessageAdapter(List<ColumnEntity> columnEntities) {
        super(R.layout.item_subscription_message, columnEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnEntity item) {
        helper.setText(R.id.tv_item_subscription_message_time, item.getReleaseTime())
                .setText(R.id.tv_item_subscription_message_title, item.getColumnTitle())
                .setText(R.id.tv_item_subscription_message_content, item.getColumnBrief());
        // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the already
        // cropped bitmap. No placeholder or error image is set for the cover.
        Glide.with(getContext())
                .load(item.getColumnCoverPath())
                .transform(new CenterCrop(), new GlideRoundTransform(getContext()))
                .into((ImageView) helper.getView(R.id.iv_item_subscription_message));
    }
}
