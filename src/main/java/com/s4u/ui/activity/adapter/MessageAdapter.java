package com.s4u.ui.activity.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.base.utils.TimeUtils;
import com.s4u.database.databean.MessageDetailEntity;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Message overview row: send time, title, content, unread badge, and an icon chosen by message
 * type.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageDetailEntity, BaseViewHolder> {


    public MessageAdapter(List<MessageDetailEntity> list) {
        super(R.layout.item_message, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageDetailEntity messageDetailEntity) {

    // The time is written only when sendTime is non-empty. A parse failure is logged, and the time
    // view is left empty.
    holder.setText(R.id.tv_message_time, "");
    if (!TextUtils.isEmpty(messageDetailEntity.getSendTime())) {
        try {
            // TimeUtils turns the date string into a stamp and then back into display text.
            String time="" + TimeUtils.dateToStamp(messageDetailEntity.getSendTime());
            holder.setText(R.id.tv_message_time, TimeUtils.stampToTime(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    holder.setText(R.id.tv_message_count, messageDetailEntity.getNewMessageNumber() + "")
            .setText(R.id.tv_message_content, messageDetailEntity.getNoticeContent());

        TextView tv = holder.getView(R.id.tv_message_number);
        // A new badge view is bound to tv_message_number on every bind.
        Badge badge = new QBadgeView(getContext()).bindTarget(tv);
        badge.setBadgeGravity(Gravity.CENTER);
        badge.setBadgeTextSize(12, true);
        badge.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.red_banner));
        badge.setBadgePadding(3, true);
        holder.setText(R.id.tv_message_title, messageDetailEntity.getNoticeTitleName());
        badge.setBadgeNumber(messageDetailEntity.getNewMessageNumber());

        // Type 2 gets the shop icon. Every other type, including unknown ones, gets the general
        // message icon.
        if (messageDetailEntity.getMsgType() != 2) {
            holder.setBackgroundResource(R.id.iv_message, R.mipmap.message_m_icon);

        } else {
            holder.setBackgroundResource(R.id.iv_message, R.mipmap.message_shop_icon);

        }

    }
}
