/*
 * Binds plain message rows with a title, body text and send time, using the item_ordinary_message
 * layout. Unlike the commodity message rows, it has no nested list.
 */
package com.s4u.ui.activity.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.TimeUtils;
import com.s4u.database.databean.MessageDetailEntity;

import java.util.List;

public class OrdinaryMessageAdapter extends BaseQuickAdapter<MessageDetailEntity, BaseViewHolder> {

    public OrdinaryMessageAdapter(List<MessageDetailEntity> list) {
        super(R.layout.item_ordinary_message, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageDetailEntity messageDetailEntity) {
        // The time is set only for a non-empty sendTime. A parse failure is logged, and the time
        // view is left empty.
        holder.setText(R.id.tv_message_time, "");
        if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
            try {
                // The date text goes to a timestamp, which is made a String and then formatted
                // back into a display time by stampToTime.
                String time = "" + TimeUtils.dateToStamp(messageDetailEntity.getSendTime());
                holder.setText(R.id.tv_message_time, TimeUtils.stampToTime(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Title and detail are set on every bind, after the time handling, so a failure in parsing
        // the time does not stop them being shown.
        holder.setText(R.id.tv_message_title, messageDetailEntity.getNoticeTitleName())
                .setText(R.id.tv_message_detail, messageDetailEntity.getNoticeContent());

    }
}
