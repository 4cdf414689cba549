/*
 * Shows the favourite commodities stored for the user whose id is in the IgnoranceData
 * preferences, in a pull-to-refresh list where each item's favourite state can be toggled.
 * initView wires the views and listeners and sends the first list request. getCommodityCollectList
 * and cancelCollect each build a request bean from preference values, serialize it with Gson, sign
 * that JSON and send it through TestApi. Both requests use Rx scheduling, result handling and a
 * binding that drops callbacks once the activity is destroyed. A list response replaces the
 * adapter data wholesale, while a toggle response flips one item's like flag in place and redraws
 * just that row.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.RPCommodityFavoriteList;
import com.s4u.database.databean.commodity.RQCommodityFavorite;
import com.s4u.database.databean.commodity.RQCommodityFavoriteList;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.CommodityCollectAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CommodityCollectAc extends BaseActivity {


    private RecyclerView app_main_favorites_recyclerview;
    private CommodityCollectAdapter commodityCollectAdapter;
    /**
     * Page size and page number, sent as strings; refresh resets current to 1 before reloading, so
     * each load asks for the first 20 records.
     */
    private int Size = 20;
    private int current = 1;
    private TextView common_toolbar_title_tv;
    /**
     * Backing list handed to the adapter at construction; later loads go through setNewData, so
     * click handlers read the adapter's data rather than this field.
     */
    private List<CommodityDetailEntity> commodityDetailEntityList = new ArrayList<>();
    private SmartRefreshLayout favorites_smartRefreshLayout;
    private Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.app_main_history;
    }

    @Override
    protected void initView() {
        app_main_favorites_recyclerview = $findViewById(R.id.app_main_favorites_recyclerview);
        favorites_smartRefreshLayout = $findViewById(R.id.favorites_smartRefreshLayout);
        app_main_favorites_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        commodityCollectAdapter = new CommodityCollectAdapter(commodityDetailEntityList);
        app_main_favorites_recyclerview.setAdapter(commodityCollectAdapter);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getString(R.string.main_favorites_commodity_title));
        // The progress indicator is hidden in both onError and onNext of the list request, so the
        // first load clears it whether it succeeds or fails.
        showProgress("");
        getCommodityCollectList(String.valueOf(Size), String.valueOf(current));
        commodityCollectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Status 2 routes to the off-shelf screen without passing an id; any other status
                // opens the detail screen with the commodity id as a string.
                if(commodityCollectAdapter.getData().get(position).getOnShelfStatus()==2){
                    Intent intent = new Intent(CommodityCollectAc.this, OffShelfCommodityAc.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CommodityCollectAc.this, MainCommodityInfo.class);
                    intent.putExtra(UIHelper.CommoityId, "" + commodityCollectAdapter.getData().get(position).getCommodityId());
                    startActivity(intent);
                }
            }
        });
        // The adapter only reports child clicks for registered ids, so this registration is what
        // lets the favourite icon reach the listener below.
        commodityCollectAdapter.addChildClickViewIds(R.id.app_main_mine_user_commodity_favorited);
        commodityCollectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.app_main_mine_user_commodity_favorited) {
                    // Sends "1" when the item is currently liked and "2" otherwise; the local flag
                    // is only flipped after the server answers.
                    cancelCollect("" + commodityCollectAdapter.getData().get(position).getCommodityId(), commodityCollectAdapter.getData().get(position).isLike() ? "1" : "2", position);

                }
            }
        });

        favorites_smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 means a pull always reloads from the start; the response
                // replaces the whole list and ends the refresh animation.
                current = 1;
                getCommodityCollectList(String.valueOf(Size), String.valueOf(current));
            }
        });


    }

    /**
     * isCollection is the string flag chosen by the caller; position indexes the adapter's current
     * data and must be in range when this is called.
     */
    private void cancelCollect(String productId, String isCollection, int position) {


        RQCommodityFavorite rqCommodityFavorite = new RQCommodityFavorite();
        RQCommodityFavorite.DataBean rqCommodityFavoriteData = new RQCommodityFavorite.DataBean();
        // The sign is blanked before serialization so the JSON that gets signed carries an empty
        // sign field; the signed result is stored back into the same field afterwards.
        rqCommodityFavorite.setSign("");
        rqCommodityFavoriteData.setIsCollection(isCollection);
        rqCommodityFavoriteData.setProductId(productId);
        rqCommodityFavoriteData.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqCommodityFavorite.setData(rqCommodityFavoriteData);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqCommodityFavorite);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityFavorite.setSign(json);

        // Captured before the request so the response updates the same object even if rows have
        // moved in the meantime.
        final CommodityDetailEntity selectedItem = commodityCollectAdapter.getData().get(position);
        RetrofitApiFactory.createApi(TestApi.class)
                .cancelCollect(rqCommodityFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the local like flag stays unchanged and only the message is
                        // shown.
                        ToastUtills.Shorts(ex.getMessage());
                    }

                    @Override
                    public void onNext(CommodityEntity commodityEntity) {
                        selectedItem.setLike(!selectedItem.isLike());
                        // The row is looked up again because a refresh may have replaced or
                        // reordered the data; when the item is no longer found, nothing is
                        // redrawn.
                        int index = commodityCollectAdapter.getData().indexOf(selectedItem);
                        if (index >= 0) {
                            commodityCollectAdapter.notifyItemChanged(index);
                        }
                    }
                });
    }

    /**
     * Both arguments are strings because the request bean takes them that way; store coordinates
     * and user id are read from the IgnoranceData preferences and sent as read.
     */
    private void getCommodityCollectList(String size, String current) {

        RQCommodityFavoriteList rqCommodityFavoriteList = new RQCommodityFavoriteList();
        RQCommodityFavoriteList.DataBean rqCommodityFavoriteListData = new RQCommodityFavoriteList.DataBean();
        rqCommodityFavoriteList.setSign("");
        rqCommodityFavoriteListData.setSize(size);
        rqCommodityFavoriteListData.setCurrent(current);
        rqCommodityFavoriteListData.setStoreSiteX(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX"));
        rqCommodityFavoriteListData.setStoreSiteY(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY"));
        rqCommodityFavoriteListData.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqCommodityFavoriteList.setData(rqCommodityFavoriteListData);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqCommodityFavoriteList);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityFavoriteList.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class)
                .collectCommodityList(rqCommodityFavoriteList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPCommodityFavoriteList>() {
                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        // Both callbacks end the spinner and the refresh animation, so neither a
                        // failed first load nor a failed pull is left spinning.
                        favorites_smartRefreshLayout.finishRefresh();
                        ToastUtills.Shorts(ex.getMessage());
                    }

                    @Override
                    public void onNext(RPCommodityFavoriteList rpCommodityFavoriteList) {
                        hideProgress();
                        favorites_smartRefreshLayout.finishRefresh();
                        // Replaces all rows with the returned records; the empty-state layout is
                        // set afterwards so it shows when that list is empty.
                        commodityCollectAdapter.setNewData(rpCommodityFavoriteList.getRecords());
                        commodityCollectAdapter.setEmptyView(R.layout.empty_commodity_collect);

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in initView, arrives as android.R.id.home and simply
        // closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
