/*
 * Bottom-sheet popup with three text options inflated from popup_select_column. The first option
 * posts ColumnEvent(1) and the second posts ColumnEvent(2) on the default EventBus, then each
 * closes the sheet; cancel only closes it, so no event reaches subscribers.
 */
package com.s4u.ui.activity.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.ColumnEvent;

import org.greenrobot.eventbus.EventBus;

public class ColumnCoupon extends BottomPopupView {
    private TextView tv_forwarding;
    private TextView tv_comments;
    private TextView tv_cancel;


    public ColumnCoupon(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_forwarding = findViewById(R.id.tv_forwarding);
        tv_comments = findViewById(R.id.tv_comments);
        tv_cancel = findViewById(R.id.tv_cancel);


        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_forwarding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismiss, so subscribers get code 1 even though the
                // sheet is closing.
                EventBus.getDefault().post(new ColumnEvent(1));
                dismiss();
            }
        });

        tv_comments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ColumnEvent(2));
                dismiss();

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain tv_forwarding, tv_comments and tv_cancel, because onCreate
        // looks them up by id and calls setOnClickListener on each of them.
        return R.layout.popup_select_column;
    }
}
