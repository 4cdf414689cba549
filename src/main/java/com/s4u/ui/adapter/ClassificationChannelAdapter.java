/*
 * Binds classification channel records to a list item. For each row it loads the channel picture
 * into the image view and sets the channel name text. The same default icon is shown while the
 * picture loads and if it fails to load.
 */
package com.s4u.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.commodity.ClassificationEntity;

import java.util.List;

public class ClassificationChannelAdapter extends BaseQuickAdapter<ClassificationEntity.RecordsBean, BaseViewHolder> {
    public ClassificationChannelAdapter(List<ClassificationEntity.RecordsBean> data) {
        super(R.layout.item_classification_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationEntity.RecordsBean item) {
        // A fresh options object is built on every bind, so each row gets the default icon as both
        // its placeholder and its error image.
        RequestOptions cerProductOptions = new RequestOptions().placeholder(R.mipmap.conerned_default_icon).error(R.mipmap.conerned_default_icon);
        ImageView iv_channel = helper.getView(R.id.iv_item_channel);
        Glide.with(getContext()).load(item.getChannelPic()).apply(cerProductOptions)
                .into(iv_channel);
        helper.setText(R.id.tv_item_classification_channel, item.getChannelName());
    }
}
