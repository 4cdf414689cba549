/*
 * Part-shadow popup that lists store categories and reports a tapped one over EventBus, then
 * dismisses. When pos is 1 it posts DiscountProductSortEvent with code 101; otherwise it posts
 * NewProductSortEvent with code 100. Each event carries the category id as a string and the row
 * position. Unlike StoreNewPopupView, it keeps no highlight and has no storeId or delay.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.DiscountProductSortEvent;
import com.s4u.base.evenbus.NewProductSortEvent;
import com.s4u.database.databean.commodity.StoreClassificationEntity;
import com.s4u.ui.activity.adapter.StoreClassificationAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StorePopupView extends PartShadowPopupView {

    private List<StoreClassificationEntity> recordsBeans;
    private RecyclerView store_popup_recycle_view;
    private StoreClassificationAdapter storeClassificationAdapter;
    private int pos;

    public StorePopupView(@NonNull Context context, List<StoreClassificationEntity> recordsBeans,int pos) {
        super(context);
        this.recordsBeans = recordsBeans;
        this.pos = pos;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.store_popup_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        store_popup_recycle_view = (RecyclerView) findViewById(R.id.store_popup_recycle_view);
        store_popup_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        storeClassificationAdapter = new StoreClassificationAdapter(recordsBeans);
        store_popup_recycle_view.setAdapter(storeClassificationAdapter);
        storeClassificationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Posts right away on the tap and closes, using the three-argument event
                // constructors that carry no storeId.
                EventBus.getDefault().post(pos == 1 ? new DiscountProductSortEvent(101, storeClassificationAdapter.getData().get(position).getBrandCategoryId()+"",position) : new NewProductSortEvent(100, storeClassificationAdapter.getData().get(position).getBrandCategoryId()+"",position));
                dismiss();
            }
        });
    }
}
