/*
 * Shows browsing history grouped by time. Each outer row has a time heading and a nested
 * three-column grid of the commodities viewed then. A tap on a grid cell opens either the
 * off-shelf screen or the commodity detail screen.
 */
package com.s4u.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.DateUtils;
import com.s4u.database.databean.ItemMainBrowsingEntity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.OffShelfCommodityAc;

import java.util.List;

public class MainBrowsingAdapter extends BaseQuickAdapter<ItemMainBrowsingEntity, BaseViewHolder> {


    public MainBrowsingAdapter(List<ItemMainBrowsingEntity> data) {
        super(R.layout.item_main_browsing, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemMainBrowsingEntity item) {
        // getTimes is parsed with Long.valueOf, so it must hold a decimal epoch value. Non-numeric
        // text throws NumberFormatException.
        helper.setText(R.id.tv_main_browsing_time, DateUtils.getTimeString(Long.valueOf(item.getTimes())));
        RecyclerView recycle_viewBrowsing = helper.getView(R.id.recycle_view_browsing);
        // A new grid layout manager and child adapter are made on every bind, so a recycled row
        // never shows the previous group's commodities.
        recycle_viewBrowsing.setLayoutManager(new GridLayoutManager(getContext(), 3));
        BrowsingHistoryChildAdapter browsingHistoryAdapter = new BrowsingHistoryChildAdapter(item.getGreenDaoCommodityHistories());
        recycle_viewBrowsing.setAdapter(browsingHistoryAdapter);
        browsingHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                        // An onShelfStatus of 2 means the commodity is off the shelf. Its screen
                        // starts with no extras.
                        if (browsingHistoryAdapter.getData().get(position).getOnShelfStatus() == 2) {
                            // 商品已下架
                            Intent intent = new Intent(getContext(), OffShelfCommodityAc.class);
                            getContext().startActivity(intent);
                        } else {
                            // 商品
                            Intent intentHistory = new Intent(getContext(), MainCommodityInfo.class);
                            // The commodity ID is turned into a String with + "", so
                            // MainCommodityInfo must read the CommoityId extra as a String.
                            intentHistory.putExtra(UIHelper.CommoityId, browsingHistoryAdapter.getData().get(position).getCommodityId()+"");
                            getContext().startActivity(intentHistory);
                        }

            }
        });
    }
}
