/*
 * Shows each feedback photo by passing its string to Glide, which loads it into iv_photo.
 */
package com.s4u.ui.activity.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;

import java.util.List;

public class FeedbackPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackPhotoAdapter(List<String> data) {
        super(R.layout.item_feedback_photo, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        Glide.with(getContext())
                .load(item)
                .into((ImageView) helper.getView(R.id.iv_photo));
    }
}
