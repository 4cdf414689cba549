/*
 * Binds classification channel records to a list item in a sortable list, using its own item
 * layout. It loads the channel picture and the channel name the same way as the plain
 * classification adapter. It also implements the adapter library's draggable module interface,
 * which lets the list turn on drag support for its rows.
 */
package com.s4u.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.commodity.ClassificationEntity;

import java.util.List;

public class ClassificationSortChannelAdapter extends BaseQuickAdapter<ClassificationEntity.RecordsBean, BaseViewHolder>
        implements DraggableModule {
    public ClassificationSortChannelAdapter(List<ClassificationEntity.RecordsBean> data) {
        super(R.layout.item_classification_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassificationEntity.RecordsBean item) {
        // The default icon fills the image while the picture loads and stays there if loading
        // fails.
        RequestOptions cerProductOptions = new RequestOptions().placeholder(R.mipmap.conerned_default_icon).error(R.mipmap.conerned_default_icon);
        ImageView iv_channel = helper.getView(R.id.iv_item_channel);
        Glide.with(getContext()).load(item.getChannelPic()).apply(cerProductOptions)
                .into(iv_channel);
        helper.setText(R.id.tv_item_classification_channel, item.getChannelName());
    }

}
