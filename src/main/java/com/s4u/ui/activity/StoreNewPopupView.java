/*
 * Drawer popup that lists store categories above an "all categories" entry and reports the user's
 * choice over EventBus. When pos is 1 it posts DiscountProductSortEvent with code 101; otherwise
 * it posts NewProductSortEvent with code 100. Each event carries a category id string, a position
 * and storeId, and the drawer then dismisses itself. onCreate restores the starting highlight from
 * selectId, where -1 means all categories. Both click paths clear every selected flag before
 * marking the new choice.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.DrawerPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.DiscountProductSortEvent;
import com.s4u.base.evenbus.NewProductSortEvent;
import com.s4u.database.databean.commodity.StoreClassificationEntity;
import com.s4u.ui.activity.adapter.StoreClassificationAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreNewPopupView extends DrawerPopupView {

    private List<StoreClassificationEntity> recordsBeans;
    private CheckBox cb_check_label;
    private ImageButton ib_channel_close;
    private ConstraintLayout cl_all_categories;
    private RecyclerView store_popup_recycle_view;
    private StoreClassificationAdapter storeClassificationAdapter;
    /**
     * Chooses the event type: 1 posts DiscountProductSortEvent, and any other value posts
     * NewProductSortEvent.
     */
    private int pos;
    /**
     * -1 means all categories; any other value is used directly as an index into recordsBeans, so
     * it must be within the list's bounds.
     */
    private int selectId;//初始化的时候选中的

    private String storeId;

    public StoreNewPopupView(@NonNull Context context, List<StoreClassificationEntity> recordsBeans, int pos, int selectId, String storeId) {
        super(context);
        this.storeId = storeId;
        this.recordsBeans = recordsBeans;
        this.pos = pos;
        this.selectId = selectId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.store_new_popup_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        cb_check_label = (CheckBox) findViewById(R.id.cb_check_label);
        ib_channel_close = (ImageButton) findViewById(R.id.ib_channel_close);
        ib_channel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cl_all_categories = (ConstraintLayout) findViewById(R.id.cl_all_categories);

        store_popup_recycle_view = (RecyclerView) findViewById(R.id.store_popup_recycle_view);
        store_popup_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        storeClassificationAdapter = new StoreClassificationAdapter(recordsBeans);
        store_popup_recycle_view.setAdapter(storeClassificationAdapter);

        // With -1, the all-categories box is checked and any row left marked as selected in the
        // shared entities is cleared.
        if (selectId == -1) {
            cb_check_label.setChecked(true);
            for (int i = 0; i < storeClassificationAdapter.getData().size(); i++) {
                if (storeClassificationAdapter.getData().get(i).isSelect()) {
                    storeClassificationAdapter.getData().get(i).setSelect(false);
                    storeClassificationAdapter.notifyItemChanged(i);
                }
            }
        } else {
            cb_check_label.setChecked(false);
            // Here selectId is a list position, not a category id. Other rows are not cleared in
            // this branch.
            storeClassificationAdapter.getData().get(selectId).setSelect(true);
            storeClassificationAdapter.notifyItemChanged(selectId);
        }

        storeClassificationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clearing the all-categories box and every selected row first leaves the tapped
                // row as the only highlighted one.
                cb_check_label.setChecked(false);
                for (int i = 0; i < storeClassificationAdapter.getData().size(); i++) {
                    if (storeClassificationAdapter.getData().get(i).isSelect()) {
                        storeClassificationAdapter.getData().get(i).setSelect(false);
                        storeClassificationAdapter.notifyItemChanged(i);
                    }
                }
                storeClassificationAdapter.getData().get(position).setSelect(true);
                storeClassificationAdapter.notifyItemChanged(position);
                // The event and dismissal wait 300 ms, so the new highlight has time to draw
                // before the drawer closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The brand category id is turned into a string with + "" and sent with
                        // the list position and storeId.
                        EventBus.getDefault().post(pos == 1 ? new DiscountProductSortEvent(101, storeClassificationAdapter.getData().get(position).getBrandCategoryId() + "", position, storeId) : new NewProductSortEvent(100, storeClassificationAdapter.getData().get(position).getBrandCategoryId() + "", position, storeId));
                        dismiss();
                    }
                }, 300);
            }
        });

        cl_all_categories.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_check_label.setChecked(true);
                for (int i = 0; i < storeClassificationAdapter.getData().size(); i++) {
                    if (storeClassificationAdapter.getData().get(i).isSelect()) {
                        storeClassificationAdapter.getData().get(i).setSelect(false);
                        storeClassificationAdapter.notifyItemChanged(i);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // All categories is posted as category id "0" with position -1, matching
                        // the -1 the constructor accepts as selectId.
                        EventBus.getDefault().post(pos == 1 ? new DiscountProductSortEvent(101, "0", -1, storeId) : new NewProductSortEvent(100, "0", -1, storeId));
                        dismiss();
                    }
                }, 300);

            }
        });
    }
}
