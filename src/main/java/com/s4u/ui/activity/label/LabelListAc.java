/*
 * Lists the current user's labels and lets the user pick several and send them to the follow
 * endpoint with type "2". The visibility of ib_shop_delete is the only mode flag. While it is
 * hidden, tapping a row opens LabelDetailAc for a result. While it is visible, tapping toggles the
 * row's select flag, and pressing it sends the selected rows through followLabel and returns to
 * browse mode. followLabel reloads through getLabelList on success, and getLabelList replaces the
 * adapter data with the server's records.
 */
package com.s4u.ui.activity.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.LabelBean;
import com.s4u.database.databean.label.LabelDetailEntity;
import com.s4u.database.databean.label.LabelListEntity;
import com.s4u.database.databean.label.RequestFollowLabelEntity;
import com.s4u.database.databean.label.RequestLabelListEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.LabelAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LabelListAc extends BaseActivity implements View.OnClickListener {
    private RecyclerView label_recycle_view;
    /**
     * Empty list the adapter starts with, so there are no rows to draw until getLabelList's first
     * response arrives.
     */
    private List<LabelDetailEntity> labelDetailEntities = new ArrayList<>();
    private LabelAdapter labelAdapter;

    /**
     * These two buttons swap visibility, and whichever one is showing decides whether row taps
     * select rows or open details.
     */
    private ImageButton ib_shop_wish_management, ib_shop_delete;

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_label_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ib_shop_wish_management = findViewById(R.id.ib_shop_wish_management);
        ib_shop_delete = findViewById(R.id.ib_shop_delete);
        ib_shop_delete.setOnClickListener(this);
        ib_shop_wish_management.setOnClickListener(this);

        label_recycle_view = findViewById(R.id.label_recycle_view);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getString(R.string.subscription_title));
        label_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        labelAdapter = new LabelAdapter( labelDetailEntities);
        label_recycle_view.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Selection mode is detected only by the delete button being visible; no separate
                // boolean is kept.
                if (ib_shop_delete.getVisibility() == View.VISIBLE) {
                    // Flips the select flag on the data item itself and redraws only position i,
                    // so selections survive scrolling until new data replaces the items.
                    labelAdapter.getData().get(i).setSelect(!labelAdapter.getData().get(i).isSelect());
                    labelAdapter.notifyItemChanged(i);
                }else{
                    Intent intent=new Intent();
                    intent.setClass(LabelListAc.this, LabelDetailAc.class);
                    // TagType is turned into a String by concatenation, so LabelDetailAc must read
                    // it as a String extra.
                    intent.putExtra("Label_id",labelAdapter.getData().get(i).getTagNameId());
                    intent.putExtra("Label_name",labelAdapter.getData().get(i).getTagName());
                    intent.putExtra("TagType",""+labelAdapter.getData().get(i).getTagType());
                    // Request code 100 is what onActivityResult checks to reload the list when the
                    // detail screen returns RESULT_OK.
                    startActivityForResult(intent,100);
                }
            }
        });
        // The request starts before the progress dialog is shown; both callbacks of getLabelList
        // hide it.
        getLabelList();
        showProgress("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情返回的时候 刷新 列表
        if(requestCode==100&&resultCode==RESULT_OK){
            getLabelList();

        }

    }

    /**
     * Sends the given labels, UserId and type to followLabelDetail, and on success fetches the
     * list again. The only caller passes type "2" with the selected rows.
     */
    private void followLabel(String type,List<LabelBean> tagInfoList) {
        showProgress("");
        RequestFollowLabelEntity entity = new RequestFollowLabelEntity();
        RequestFollowLabelEntity.DataBean bean=new RequestFollowLabelEntity.DataBean();
        bean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        bean.setTagInforList(tagInfoList);
        bean.setType(type);
        entity.setData(bean);
        // The sign field is blanked before serialising, so the signed JSON carries an empty sign,
        // and the SignUtil result then overwrites it. If encoding throws, param still holds the
        // plain JSON, and that is what is stored as sign.
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String param = gson.toJson(entity);
        try {
            param = SignUtil.getSignReportURL(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(param);
        // Bound to DESTROY, so a reply arriving after the activity is destroyed is dropped and
        // never touches the views.
        RetrofitApiFactory.createApi(TestApi.class).followLabelDetail(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity responseData) {
                        hideProgress();
                        //刷新列表
                        getLabelList();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failure shows the server message and leaves the rows and their select
                        // flags as they were.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });

    }

    /**
     * Fetches the user's labels as a single page and replaces the adapter contents. It never shows
     * progress itself, so the reload from onActivityResult runs with no loading indicator.
     */
    private void getLabelList() {
        RequestLabelListEntity entity = new RequestLabelListEntity();
        RequestLabelListEntity.DataBean bean=new RequestLabelListEntity.DataBean();
        bean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // Page 1 with size 1000 is the only page ever requested, because this screen has no
        // paging.
        bean.setSize("1000");
        bean.setCurrent("1");
        entity.setData(bean);
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String param = gson.toJson(entity);
        try {
            param = SignUtil.getSignReportURL(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(param);
        RetrofitApiFactory.createApi(TestApi.class).getLabelList(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<LabelListEntity>() {
                    @Override
                    public void onNext(LabelListEntity responseData) {
                        hideProgress();
                        // Replaces the data wholesale, so the old item objects and their select
                        // flags are dropped.
                        labelAdapter.setNewData(responseData.getRecords());
                        // The placeholder layout is attached only after a reply arrives, so it
                        // appears only once a response has come back with no records.
                        labelAdapter.setEmptyView(R.layout.empty_follow_label);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_shop_delete:
                // Collects every row whose select flag is set and converts its id and type to
                // Strings for LabelBean. If nothing is selected, an empty list is still sent.
                List<LabelBean> labelBeans=new ArrayList<>();
                for (int i=0;i<labelAdapter.getData().size();i++){
                    if(labelAdapter.getData().get(i).isSelect()){
                        LabelBean labelBean=new LabelBean(""+labelAdapter.getData().get(i).getTagNameId(),""+labelAdapter.getData().get(i).getTagType());
                        labelBeans.add(labelBean);
                    }
                }
                // The request runs asynchronously, and the buttons switch back to browse mode at
                // once without waiting for the reply.
                followLabel("2", labelBeans);
                ib_shop_wish_management.setVisibility(View.VISIBLE);
                ib_shop_delete.setVisibility(View.GONE);
                break;
            case R.id.ib_shop_wish_management:
                // Enters selection mode, so from now on row taps toggle select flags instead of
                // opening details.
                ib_shop_wish_management.setVisibility(View.GONE);
                ib_shop_delete.setVisibility(View.VISIBLE);
                break;

        }
    }
}
