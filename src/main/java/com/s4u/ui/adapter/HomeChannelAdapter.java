/*
 * Binds recommended-site channel records to a selectable list item. Each row sets its checkbox
 * from the record's select flag, loads the site picture with Glide and shows the site name. No
 * placeholder or error image is set, so a row keeps whatever image its view holds until the load
 * finishes.
 */
package com.s4u.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.commodity.ChannelEntity;

import java.util.List;

/**
 * 频道
 */
public class HomeChannelAdapter extends BaseQuickAdapter<ChannelEntity.RecordsBean, BaseViewHolder> {
    public HomeChannelAdapter(List<ChannelEntity.RecordsBean> data) {
        super(R.layout.item_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelEntity.RecordsBean item) {
        CheckBox cb_select = helper.getView(R.id.cb_select);
        // Both branches set the checkbox because rows are recycled, so a row reused from a
        // selected item must be cleared explicitly.
        if (item.isSelect()) {
            cb_select.setChecked(true);
        }else {
            cb_select.setChecked(false);
        }
        ImageView iv_channel = helper.getView(R.id.iv_item_channel);
        Glide.with(getContext()).load(item.getRecommentSitePic()).into(iv_channel);
        helper.setText(R.id.tv_item_classification_channel, item.getRecommentSiteName());
    }
}
