/*
 * Bottom sheet of actions for one commodity. Each action posts a NoLikeEvent on the default
 * EventBus and then closes the sheet. The commodity, isCollectionStore and type values given to
 * the constructor are passed unchanged into each event, so subscribers can tell which item and
 * list the choice came from. The follow row's label, set once from isCollectionStore, decides
 * which event code that row posts.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.NoLikeEvent;

import org.greenrobot.eventbus.EventBus;

public class LikeMorePopup extends BottomPopupView {
    private RelativeLayout rl_follow_products;
    private RelativeLayout rl_interested_products;
    private TextView tv_cancel;
    private TextView tv_disliked_products;
    private TextView tv_follow_products;
    private TextView tv_share_products;
    private LinearLayout ll_like_popup;
    private String commodity;
    private String isCollectionStore;
    private int type;

    /**
     * isCollectionStore must be non-null, since onCreate calls equals on it.
     */
    public LikeMorePopup(@NonNull Context context, String commodity, String isCollectionStore, int type) {
        super(context);
        this.commodity = commodity;
        this.isCollectionStore = isCollectionStore;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rl_follow_products = findViewById(R.id.rl_follow_products);
        rl_interested_products = findViewById(R.id.rl_interested_products);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_disliked_products = findViewById(R.id.tv_interested_products);
        tv_follow_products = findViewById(R.id.tv_follow_products);
        tv_share_products = findViewById(R.id.tv_share_products);
        // Only the exact string "1" shows the unfollow label; any other value shows the follow
        // label.
        if (isCollectionStore.equals("1")) {
            tv_follow_products.setText(getResources().getString(R.string.unfollow));
        } else {
            tv_follow_products.setText(getResources().getString(R.string.follow));
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rl_interested_products.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row posts code 200, then dismisses the sheet.
                EventBus.getDefault().post(new NoLikeEvent(200, commodity, type));
                dismiss();
            }
        });
        rl_follow_products.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label set in onCreate: the unfollow label posts code 199 and any other
                // label posts 197, and then the sheet is dismissed.
                String follow = tv_follow_products.getText().toString();
                if (follow.equals(getResources().getString(R.string.unfollow))) {
                    EventBus.getDefault().post(new NoLikeEvent(199, commodity, type));
                } else {
                    EventBus.getDefault().post(new NoLikeEvent(197, commodity, type));
                }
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

    /**
     * Supplies popup_select_home as the layout for the sheet's content.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_home;
    }
}
