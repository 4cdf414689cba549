/*
 * Fills followed-brand rows with the brand name, logo and a follow/unfollow label. An index
 * heading appears only on the first row of each index group. That grouping relies on the data list
 * already being ordered so that equal indexes sit next to each other.
 */
package com.s4u.ui.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.CollectBrandItemEntity;

import java.util.List;

public class CollectBandAdapter extends BaseQuickAdapter<CollectBrandItemEntity, BaseViewHolder> {
    public CollectBandAdapter(List<CollectBrandItemEntity> data) {
        super(R.layout.item_collect_band, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectBrandItemEntity item) {

        helper.setText(R.id.tv_content, item.getStoreBrandName());

        // The heading is hidden when the previous row's index matches case-insensitively. For
        // example, indexes "a", "A", "B" show headings on rows 0 and 2 only. Position 0 always
        // shows its heading.
        if (getItemPosition(item) != 0 && getData().get(getItemPosition(item) - 1).getIndex().equalsIgnoreCase(item.getIndex())) {
            helper.getView(R.id.tv_index).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_index).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_index, item.getIndex());
        }
        CheckBox checkBox = helper.getView(R.id.cb_select);
        TextView tvCancel = helper.getView(R.id.tv_cancel_follow);
        // "1" marks a followed brand and gives a grey "√unfollow". Any other value gives a red
        // "+follow". Both branches set text and colour, so a recycled row never keeps the old
        // state.
        if (item.getIsCollectionStore().equals("1")) {
            tvCancel.setText("√unfollow");
            tvCancel.setTextColor(getContext().getResources().getColor(R.color.colorText9));
        } else {
            tvCancel.setText("+follow");
            tvCancel.setTextColor(getContext().getResources().getColor(R.color.red_banner));
        }
        Glide.with(getContext()).load(item.getStoreBrandLogoAddress()).into((ImageView) helper.getView(R.id.iv_brand_pic));//品牌LOGO图标
    }

}
