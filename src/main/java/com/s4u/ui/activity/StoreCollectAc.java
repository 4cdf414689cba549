/*
 * Shows the stores the user has followed in a pull-to-refresh list and lets each row be followed
 * or unfollowed in place. initView wires the list, toolbar and buttons, then loads page current
 * through favoriteShopList. Pull-to-refresh resets current to 1 and reloads, and an OK return from
 * CollectBandAc (request 100) reloads too. Both network calls build a request bean from values in
 * the "IgnoranceData" preferences, sign its Gson JSON, and run it through the RxUtils transformers
 * bound to activity destruction. A tap on a row's cancel button stores the row index in
 * selectPosition, which ShopFavorite's success handler reads to flip that row's follow flag.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.shop.RPFavoriteShopList;
import com.s4u.database.databean.shop.RQFavoriteShopList;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.StoreCollectAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StoreCollectAc extends BaseActivity {

    private RecyclerView app_main_favorites_recyclerview;
    /**
     * Initial list handed to the adapter; later loads go through setNewData, so rows are read back
     * with storeCollectAdapter.getData(), as every handler here does.
     */
    private List<RPFavoriteShopList.RecordsBean> commodityDetailEntityList = new ArrayList<>();
    private SmartRefreshLayout favorites_smartRefreshLayout;
    private StoreCollectAdapter storeCollectAdapter;
    /**
     * Page number sent with each list request; the shown code only ever sets it to 1, and with a
     * fixed size of "100" a load returns at most one page of 100 stores.
     */
    private int current = 1;
    /**
     * Row index of the most recently tapped cancel button. ShopFavorite's onNext reads it only
     * when the response arrives, so it acts on whichever row was tapped last.
     */
    private int selectPosition;

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private TextView btn_find_retailers;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_user_favorited;
    }

    @Override
    protected void initView() {
        app_main_favorites_recyclerview = (RecyclerView) $findViewById(R.id.app_main_favorites_recyclerview);
        favorites_smartRefreshLayout = (SmartRefreshLayout) $findViewById(R.id.favorites_smartRefreshLayout);
        btn_find_retailers =  findViewById(R.id.btn_find_retailers);
        btn_find_retailers.setVisibility(View.VISIBLE);

        app_main_favorites_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        storeCollectAdapter = new StoreCollectAdapter(commodityDetailEntityList);
        app_main_favorites_recyclerview.setAdapter(storeCollectAdapter);
        // Only btn_cancel_follow is registered, so taps elsewhere on a row never reach
        // onItemChildClick.
        storeCollectAdapter.addChildClickViewIds(R.id.btn_cancel_follow);
        storeCollectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull
                    View view, int position) {
                // The position is recorded before the request starts because ShopFavorite's
                // callback has no other way to know which row to update.
                setSelectPosition(position);
                switch (view.getId()) {
                    case R.id.btn_cancel_follow:
                        // isFollow true means the row offers "+follow", so type "1" (follow) is
                        // sent; otherwise "2" (unfollow). The brand id goes as a one-element string
                        // array.
                        ShopFavorite(new String[]{storeCollectAdapter.getData().get(position).getStoreBrandId() + ""}, storeCollectAdapter.getData().get(position).isFollow() ? "1" : "2");
                        break;
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("FOLLOWING");

        // First load of page 1 once the views and adapter exist, so the result has somewhere to
        // go.
        favoriteShopList(String.valueOf(current));
        showProgress("");

        // Both onNext and onError in favoriteShopList call finishRefresh, so the refresh spinner
        // stops whether the reload succeeds or fails.
        favorites_smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                favoriteShopList(String.valueOf(current));
            }
        });

        btn_find_retailers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent().setClass(StoreCollectAc.this, CollectBandAc.class),100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or non-OK return from CollectBandAc leaves the list unchanged; only
        // RESULT_OK triggers a reload of the current page.
        if(requestCode==100&&resultCode==RESULT_OK){
            favoriteShopList(String.valueOf(current));
        }
    }

    /**
     * Builds the list request from the stored UserId and the StoreSiteX and StoreSiteY
     * coordinates, all read as strings from preferences, plus page size "100" and the given page.
     */
    private void favoriteShopList(String currentPage) {
        showProgress("");
        RQFavoriteShopList rqFavoriteShopList = new RQFavoriteShopList();
        RQFavoriteShopList.DataBean dataBean = new RQFavoriteShopList.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setSize("100");
        dataBean.setCurrent(currentPage);
        dataBean.setStoreSiteX(PreferenceHelper.readString(this,"IgnoranceData","StoreSiteX"));
        dataBean.setStoreSiteY(PreferenceHelper.readString(this,"IgnoranceData","StoreSiteY"));
        rqFavoriteShopList.setData(dataBean);
        // Sign is blanked first so the JSON being signed has an empty sign field; the computed
        // value then replaces it.
        rqFavoriteShopList.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqFavoriteShopList);
        String signReportURL = json;
        // If SignUtil throws UnsupportedEncodingException, signReportURL keeps its starting value,
        // so the raw JSON itself is sent as the sign.
        try {
            signReportURL = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqFavoriteShopList.setSign(signReportURL);
        TestApi testApi = RetrofitApiFactory.createApi(TestApi.class);
        // The schedulers are applied first, then handleResult converts the response, and
        // bindUntilEvent disposes the subscription on DESTROY so no callback touches the views of
        // a destroyed activity.
        testApi.favoriteShopList(rqFavoriteShopList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPFavoriteShopList>() {
                    @Override
                    public void onNext(RPFavoriteShopList baseEntity) {
                        hideProgress();
                        favorites_smartRefreshLayout.finishRefresh();
                        // setNewData replaces every row rather than appending, so each load shows
                        // exactly the records of the requested page.
                        storeCollectAdapter.setNewData(baseEntity.getRecords());
                        // The empty-store layout becomes the adapter's empty view, so it appears
                        // whenever the returned records list is empty.
                        storeCollectAdapter.setEmptyView(R.layout.empty_store_collect_new);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure the message is shown and both indicators are stopped; the
                        // rows already on screen are kept.
                        ToastUtills.Shorts(e.getMessage());
                        favorites_smartRefreshLayout.finishRefresh();
                        hideProgress();
                    }
                });
    }

    /**
     * 店铺选择或取消
     */
    private void ShopFavorite(String[] storeBrandId, String type) {
        // Sends the brand id array, the follow type and the stored UserId, signed the same way as
        // favoriteShopList, with the same sign fallback.
        showProgress("");
        RQShopFavorite rqShopFavorite = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(storeBrandId);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqShopFavorite.setData(dataBean);
        rqShopFavorite.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShopFavorite);
        String signReportURL = json;
        try {
            signReportURL = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShopFavorite.setSign(signReportURL);
        TestApi testApi = RetrofitApiFactory.createApi(TestApi.class);
        testApi.ShopFavorite(rqShopFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // The flag of the row at selectPosition is flipped only after the server
                        // accepts the change, and notifyItemChanged redraws just that row.
                        storeCollectAdapter.getData().get(getSelectPosition()).setFollow(!storeCollectAdapter.getData().get(getSelectPosition()).isFollow());
                        storeCollectAdapter.notifyItemChanged(getSelectPosition());
                        // The check runs after the flip. For example, a row with isFollow false
                        // sends type "2"; on success it becomes true, so "Cancel Follow" is shown.
                        if (storeCollectAdapter.getData().get(getSelectPosition()).isFollow()) {
                            ToastUtills.Shorts("Cancel Follow");
                        } else {
                            ToastUtills.Shorts("Follow on success");
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On error the follow flag is not flipped, so the row keeps offering the
                        // same action.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initView, arrives as android.R.id.home and simply
            // closes the activity.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
