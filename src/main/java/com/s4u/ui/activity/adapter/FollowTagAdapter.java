/*
 * Renders followed tags as pill labels, choosing colour and background from the tag's category
 * type exactly as the detail page's label row does.
 */
package com.s4u.ui.activity.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.database.databean.label.LabelDetailEntity;

import java.util.List;

public class FollowTagAdapter extends BaseQuickAdapter<LabelDetailEntity, BaseViewHolder> {
    public FollowTagAdapter(List<LabelDetailEntity> data) {
        super(R.layout.item_follow_commodity_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LabelDetailEntity item) {

        helper.setText(R.id.tv_tag_title, item.getTagName());
        TextView label = helper.getView(R.id.tv_tag_title);
        // Category type "2" gives red text on a hollow red outline; any other value gets default
        // text on a solid round background. Both branches set colour and background, so recycled
        // rows never keep a previous style.
        if (item.getTagNameCategoryType().equals("2")) {
            label.setTextColor(getContext().getResources().getColor(R.color.red_banner));
            label.setBackgroundResource(R.drawable.red_hollow_round);
        } else {
            label.setTextColor(getContext().getResources().getColor(R.color.text_default_color));
            label.setBackgroundResource(R.drawable.label_solid_round);
        }
    }
}
