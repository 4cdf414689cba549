/*
 * Binds message rows. Each row shows a title, body text and a formatted send time. It also holds a
 * nested vertical list of the message's commodities, drawn by MessageListAdapter. The row layout
 * comes from the caller and must contain the IDs used here.
 */
package com.s4u.ui.activity.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.TimeUtils;
import com.s4u.database.databean.MessageDetailEntity;

import java.util.List;

public class MessageListCommodityAdapter extends BaseQuickAdapter<MessageDetailEntity, BaseViewHolder> {

    public MessageListCommodityAdapter(int resId, List<MessageDetailEntity> messageDetailEntities) {
        super(resId, messageDetailEntities);


    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageDetailEntity messageDetailEntity) {


        holder.setText(R.id.tv_message_title, messageDetailEntity.getNoticeTitleName())
                .setText(R.id.tv_message_detail, messageDetailEntity.getNoticeContent());


           // A new child adapter is built from getTbCommodityList on each bind, so the nested list
           // always matches the message now shown.
           MessageListAdapter messageListAdapter = new MessageListAdapter(messageDetailEntity.getTbCommodityList());
            final RecyclerView mRecyCommodity = holder.getView(R.id.recycle_view);
        // A fresh vertical LinearLayoutManager is attached each time, because a RecyclerView needs
        // a layout manager before it lays out its items.
        mRecyCommodity.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyCommodity.setAdapter(messageListAdapter);

        // The time is written only when sendTime is non-empty. A parse failure is logged, and the
        // view is left empty.
        holder.setText(R.id.tv_message_time, "");
        if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
            try {
                // The send-time text is first changed to a timestamp, and that timestamp is then
                // formatted by stampToTime. If dateToStamp cannot parse the text, it throws and
                // the catch below takes over.
                String time="" + TimeUtils.dateToStamp(messageDetailEntity.getSendTime());
                holder.setText(R.id.tv_message_time, TimeUtils.stampToTime(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
