/*
 * Bottom sheet that shows a given list of commodities in a two-column grid and opens the detail
 * screen for the one tapped. The caller's list is kept from construction and bound to the adapter
 * in onCreate, which the popup library calls when it builds the view.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.ui.activity.adapter.CommodityPopupAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommodityPopup extends BottomPopupView {
    private RecyclerView recyclerView;
    private CommodityPopupAdapter commodityPopupAdapter;
    private List<CommodityDetailEntity> recordsList = new ArrayList<>();

    public CommodityPopup(@NonNull Context context, List<CommodityDetailEntity> recordsList) {
        super(context);
        // Replaces the empty default, so the caller's list object is what the adapter shows.
        this.recordsList = recordsList;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ac_commodity_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recycler_view);
        commodityPopupAdapter = new CommodityPopupAdapter(recordsList);
        commodityPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                // The id is passed as a string under UIHelper.CommoityId, the same key the
                // favourites screen uses to open this detail screen.
                intent.putExtra(UIHelper.CommoityId, "" + commodityPopupAdapter.getData().get(position).getCommodityId());
                getContext().startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(commodityPopupAdapter);
        // The adapter was already constructed with this list; it is set again through setNewData.
        commodityPopupAdapter.setNewData(recordsList);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Nothing is released or reset when the popup closes.
     */
    @Override
    protected void onDismiss() {

    }
}
