/*
 * Shows a bottom sheet of feedback categories inflated from ac_feedback_popup and reports the
 * chosen one over the default EventBus. onCreate binds the four text rows after the popup library
 * has inflated the layout. Each category row posts a FeedbackTypeEvent carrying its displayed
 * label and then closes the sheet, while the cancel row only closes it. Whoever shows the popup
 * must be registered on EventBus to receive the choice.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.FeedbackTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedbackTypePopup extends BottomPopupView {


    private TextView tv_cancel;
    private TextView tv_program_error;
    private TextView tv_product_optimization;
    private TextView tv_lack_goods;

    public FeedbackTypePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_program_error = (TextView) findViewById(R.id.tv_program_error);
        tv_product_optimization = (TextView) findViewById(R.id.tv_product_optimization);
        tv_lack_goods = (TextView) findViewById(R.id.tv_lack_goods);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // All three category rows post the same first argument, 1, so a subscriber can tell them
        // apart only by the label text read from the view at click time; changing the string
        // resources therefore changes what is sent.
        tv_program_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FeedbackTypeEvent(1, tv_program_error.getText().toString()));
                dismiss();
            }
        });
        tv_product_optimization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FeedbackTypeEvent(1, tv_product_optimization.getText().toString()));
                dismiss();
            }
        });
        tv_lack_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FeedbackTypeEvent(1, tv_lack_goods.getText().toString()));
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ac_feedback_popup;
    }
}
