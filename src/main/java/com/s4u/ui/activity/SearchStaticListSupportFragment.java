/*
 * Lists locally saved brands that match a search key delivered over EventBus. The fragment
 * registers with the default bus in onCreate and unregisters in onDestroy. Events posted between
 * those two calls reach setSelect on the main thread, which replaces the adapter's rows with a
 * fuzzy database query on the key.
 */
package com.s4u.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.s4u.R;
import com.s4u.base.evenbus.CollectBrandEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
import com.s4u.database.greendao.bean.CollectBrandItem;
import com.s4u.database.greendao.controller.CollectBrandController;
import com.s4u.ui.activity.adapter.SearchBrandAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStaticListSupportFragment extends BaseFragment {
    private RecyclerView recycler_view;
    private List<CollectBrandItem> collectBrandItems = new ArrayList<>();
    private SearchBrandAdapter searchBrandAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_search_static_list;
    }

    @Override
    protected void InitView(View mView) {
        recycler_view = mView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        searchBrandAdapter = new SearchBrandAdapter(collectBrandItems);
        recycler_view.setAdapter(searchBrandAdapter);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelect(CollectBrandEvent event) {
        // Events with any other code are ignored and leave the list as it is.
        if (event.getCode() == 777) {
            // The fuzzy query runs twice, once for the log line and once for the adapter.
            LogUtils.e(event.getKey() + CollectBrandController.getInstance(getActivity()).searchFuzzyByWhere(event.getKey()));
            searchBrandAdapter.setNewData(CollectBrandController.getInstance(getActivity()).searchFuzzyByWhere(event.getKey()));
        }
    }

    @Override
    protected void lazyInit() {

    }

}
