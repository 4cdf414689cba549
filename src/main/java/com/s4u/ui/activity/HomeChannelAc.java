/*
 * Lets a newly registered user pick interest channels from a three-column grid before going on to
 * the main screen. onCreate sets up the views and click handlers, then calls homeInterest.
 * homeInterest posts a signed request carrying the stored user id and loads the returned records
 * into the adapter. Tapping a cell flips that record's select flag and adjusts selectChannel,
 * which sets the join button's style. The join button sends the selected site ids and the device
 * identifier through setInterest, and on success stores two preference flags and opens
 * MainActivity; the skip label stores the flags with a different interest value and opens
 * MainActivity without any request.
 */
package com.s4u.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.commodity.ChannelEntity;
import com.s4u.database.databean.commodity.RequestChannelEntity;
import com.s4u.database.databean.commodity.RequestSetChannelEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.mine.TermsUsePopup;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.adapter.HomeChannelAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首次注册进入后选品类
 */
public class HomeChannelAc extends BaseActivity implements View.OnClickListener {
    private Button btn_skip;
    private TextView app_content_topright;
    private RecyclerView recycler_view;
    private HomeChannelAdapter homeChannelAdapter;
    /**
     * Backing list handed to the adapter at construction; the records from the channel request
     * later replace the adapter's data through setNewData.
     */
    private List<ChannelEntity.RecordsBean> homeChannelEntities = new ArrayList<>();
    private TextView tv_home_channel_join;
    /**
     * Count of selected cells, kept in step with the toggles in the item click handler; the join
     * button sends a request only while this is at least one.
     */
    private int selectChannel = 0;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_home_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recycler_view = $findViewById(R.id.recycler_view);
        // A span count of 3 lays the channels out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        homeChannelAdapter = new HomeChannelAdapter(homeChannelEntities);
        recycler_view.setAdapter(homeChannelAdapter);
        tv_home_channel_join = $findViewById(R.id.tv_home_channel_join);
        tv_home_channel_join.setOnClickListener(this);
        app_content_topright = $findViewById(R.id.app_content_topright);
        app_content_topright.setVisibility(View.VISIBLE);
        app_content_topright.setText(getString(R.string.skip));
        app_content_topright.setOnClickListener(this);
        homeChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Flips the record's own flag first, so the branch below reads the new state; the
                // join handler later scans this same flag.
                homeChannelAdapter.getData().get(position).setSelect(!homeChannelAdapter.getData().get(position).isSelect());
                if (homeChannelAdapter.getData().get(position).isSelect()) {
                    adapter.getViewByPosition(position, R.id.iv_interest_page_mask).setVisibility(View.VISIBLE);
                    adapter.getViewByPosition(position, R.id.iv_channel_round).setVisibility(View.VISIBLE);
                    // Selecting two cells and then deselecting one leaves the count at 1, so the
                    // join button keeps the red style.
                    selectChannel++;
                } else {
                    adapter.getViewByPosition(position, R.id.iv_interest_page_mask).setVisibility(View.GONE);
                    adapter.getViewByPosition(position, R.id.iv_channel_round).setVisibility(View.GONE);
                    selectChannel--;
                }
                // Restyles the join button on every toggle: red with white text while anything is
                // selected, green with the secondary text color once the count drops back to 0.
                if (selectChannel >= 1) {
                    tv_home_channel_join.setBackgroundResource(R.drawable.red_solid_round);
                    tv_home_channel_join.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_home_channel_join.setBackgroundResource(R.drawable.green_solid_round);
                    tv_home_channel_join.setTextColor(getResources().getColor(R.color.colorText9));
                }
            }
        });
        // Fetches the channel list only after the adapter and listeners exist, so the response has
        // an adapter to land in.
        homeInterest();
    }

    /**
     * 获取频道列表
     */
    private void homeInterest() {
        RequestChannelEntity requestChannelEntity = new RequestChannelEntity();
        RequestChannelEntity.DataEntity dataEntity = new RequestChannelEntity.DataEntity();
        // The body is serialized with an empty sign, that JSON is passed to SignUtil, and the
        // returned string becomes the sign; if encoding throws, the unsigned JSON stays in the
        // variable and is stored as the sign instead.
        requestChannelEntity.setSign("");
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        requestChannelEntity.setData(dataEntity);
        // HTML escaping is off, so characters such as '<' or '=' keep their literal form in the
        // string that gets signed.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String homeInterestBodyJSON = gson.toJson(requestChannelEntity);
        try {
            homeInterestBodyJSON = SignUtil.getSignReportURL(homeInterestBodyJSON);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestChannelEntity.setSign(homeInterestBodyJSON);
        // The request runs on the schedulers from rxSchedulerHelper and passes through
        // handleResult before reaching the observer. It is dropped when the activity is destroyed,
        // so callbacks do not run against a destroyed screen.
        RetrofitApiFactory.createApi(TestApi.class)
                .homeInterest(requestChannelEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ChannelEntity>() {
                    @Override
                    public void onNext(ChannelEntity casteEntities) {
                        // Replaces the grid contents with the server records; their select flags
                        // decide which cells the join handler sends.
                        homeChannelAdapter.setNewData(casteEntities.getRecords());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }


    /**
     * 保存用户对频道的选择
     */
    private void setInterest(String Mac, String[] strings) {
        RequestSetChannelEntity requestSetChannelEntity = new RequestSetChannelEntity();
        RequestSetChannelEntity.DataEntity dataEntity = new RequestSetChannelEntity.DataEntity();
        requestSetChannelEntity.setSign("");
        // Mac receives the value from getImei and strings holds the chosen site ids; both are
        // copied into the request data before signing.
        dataEntity.setMac(Mac);
        dataEntity.setRecommentSiteId(strings);
        requestSetChannelEntity.setData(dataEntity);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String setChannelBodyJSON = gson.toJson(requestSetChannelEntity);
        try {
            setChannelBodyJSON = SignUtil.getSignReportURL(setChannelBodyJSON);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestSetChannelEntity.setSign(setChannelBodyJSON);
        RetrofitApiFactory.createApi(TestApi.class)
                .setInterest(requestSetChannelEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // On success both channel_status and channel_interest are set to 1; the
                        // skip path writes 2 for channel_interest instead.
                        PreferencesUtil.setPreferences(HomeChannelAc.this, "channel_status", 1);
                        PreferencesUtil.setPreferences(HomeChannelAc.this, "channel_interest", 1);
                        startActivity(new Intent().setClass(HomeChannelAc.this, MainActivity.class));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_content_topright:
                // Skipping writes channel_status 1 and channel_interest 2 and goes to MainActivity
                // without contacting the server.
                PreferencesUtil.setPreferences(this, "channel_status", 1);
                PreferencesUtil.setPreferences(this, "channel_interest", 2);
                startActivity(new Intent().setClass(HomeChannelAc.this, MainActivity.class));
                break;
            case R.id.tv_home_channel_join: {
                // Checks the counter rather than the list contents; with nothing selected, a toast
                // asks for a choice and no request is made.
                if (selectChannel >= 1) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < homeChannelAdapter.getData().size(); i++) {
                        if (homeChannelAdapter.getData().get(i).isSelect()) {
                            // Concatenating with the empty string turns each id into text, so
                            // selected ids 3 and 7 become the array {"3", "7"} in adapter order.
                            list.add("" + homeChannelAdapter.getData().get(i).getRecommentSiteId());
                        }
                    }
                    String[] strings = new String[list.size()];
                    list.toArray(strings);
                    setInterest(getImei(HomeChannelAc.this), strings);
                } else {
                    ToastUtills.Shorts("Choose any interest to start");
                }
                break;
            }

        }
    }

    @SuppressLint("WrongConstant")
    private void showUserAgreement() {
        // Shows the terms popup through XPopup with dismissOnTouchOutside off, so tapping outside
        // the popup does not close it.
        TermsUsePopup termsUsePopup = new TermsUsePopup(this);
        XPopup.Builder builder = new XPopup.Builder(HomeChannelAc.this).dismissOnTouchOutside(false);
        BasePopupView popupView = builder.asCustom(termsUsePopup);
        popupView.show();
    }
}
