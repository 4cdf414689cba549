/*
 * Lists the tags of type "3" returned for the stored user id and lets the user remove several at
 * once. onResume and FeatureStatusEvent code 3 reload the list through getBrandList; the rows are
 * shown in a BrandAdapter, with an inflated empty view whose text is set in code. Event codes 1
 * and 2 hide or show each row's selection mark and the delete bar. Code 2 also sets IsEdit, which
 * turns item taps from opening LabelDetailAc into toggling selection. The delete bar sends the
 * selected tags to followLabel with type "2"; on success that reloads the list and leaves edit
 * mode.
 */
package com.s4u.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.evenbus.FeatureStatusEvent;
import com.s4u.base.ui.BaseFragment;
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
import com.s4u.ui.activity.adapter.BrandAdapter;
import com.s4u.ui.activity.label.LabelDetailAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeatureFragment extends BaseFragment {
    private RecyclerView label_recycle_view;
    private BrandAdapter brandAdapter;
    /**
     * Only the adapter's starting list. setNewData later swaps in the response's records, so rows
     * are always read through brandAdapter.getData() rather than this field.
     */
    private List<LabelDetailEntity> brandDetailEntities = new ArrayList<>();
    private RelativeLayout rl_delete;
    /**
     * Set by event code 2 and cleared by code 3 or a successful followLabel; code 1 hides the
     * marks but leaves it as it is.
     */
    private boolean IsEdit;

    /**
     * Each call overwrites this class's own static tagFragment, so it holds only the latest
     * FeatureFragment, until that one is destroyed.
     */
    public static FeatureFragment newInstance() {
        return tagFragment = new FeatureFragment();
    }

    /**
     * Stays null until newInstance runs, and is reset to null when the instance it holds is
     * destroyed.
     */
    public static FeatureFragment tagFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tag;
    }

    @Override
    protected void InitView(View rootView) {
        rl_delete = rootView.findViewById(R.id.rl_delete);
        label_recycle_view = rootView.findViewById(R.id.label_recycle_view);
        label_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        brandAdapter = new BrandAdapter(brandDetailEntities);
        label_recycle_view.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In edit mode a tap only flips that row's select flag and redraws that single
                // row.
                if (IsEdit) {
                    brandAdapter.getData().get(position).setSelect(!brandAdapter.getData().get(position).isSelect());
                    brandAdapter.notifyItemChanged(position);
                    return;
                }
                // Outside edit mode, only rows whose display flag is 1 open the detail screen;
                // taps on other rows do nothing.
                if (brandAdapter.getData().get(position).getTagNameDisplayFlag() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LabelDetailAc.class);
                    intent.putExtra("TagType", brandAdapter.getData().get(position).getTagType() + "");
                    intent.putExtra("Label_name", brandAdapter.getData().get(position).getTagName());
                    intent.putExtra("Label_id", brandAdapter.getData().get(position).getTagNameId());
                    // The tag type goes out as a string and the name and id as returned. The list
                    // is reloaded on return anyway, because onResume calls getBrandList.
                    startActivityForResult(intent, 100);
                }
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects each selected row as a LabelBean of id and type strings; if nothing is
                // selected, an empty list is still sent.
                List<LabelBean> labelBeanList = new ArrayList<>();
                for (int i = 0; i < brandAdapter.getData().size(); i++) {
                    if (brandAdapter.getData().get(i).isSelect()) {
                        labelBeanList.add(new LabelBean(brandAdapter.getData().get(i).getTagNameId() + "", brandAdapter.getData().get(i).getTagType() + ""));
                    }
                }
                // The delete bar always passes type "2" to followLabel, whatever the tag type of
                // the selected rows.
                followLabel("2", labelBeanList);
            }
        });
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in the detail screen show up when the user comes
        // back.
        getBrandList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*注册EventBus*/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*取消注册EventBus*/
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points here, so a newer instance created by
        // newInstance is not dropped.
        if (tagFragment == this) {
            tagFragment = null;
        }
    }

    /**
     * Subscribes to FeatureStatusEvent only, so BrandStatusEvent posts for the brand tab leave
     * this list untouched; MAIN delivery keeps the view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(FeatureStatusEvent entity) {
        // Code 1 hides every row's mark and the delete bar, code 2 enters edit mode and shows
        // both, code 3 leaves edit mode and reloads; any other code is ignored.
        if (entity.getType() == 1) {
            for (int i = 0; i < brandAdapter.getData().size(); i++) {
                brandAdapter.getData().get(i).setVisible(false);
            }
            brandAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.GONE);
        } else if (entity.getType() == 2) {
            IsEdit = true;
            for (int i = 0; i < brandAdapter.getData().size(); i++) {
                brandAdapter.getData().get(i).setVisible(true);
            }
            brandAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.VISIBLE);
        } else if (entity.getType() == 3) {
            IsEdit = false;
            getBrandList();
        }
    }

    /**
     * The request is serialized with sign set to "" and the JSON is passed to SignUtil; the result
     * becomes the sign. HTML escaping is off, so characters such as < or & reach the signer as
     * written. If encoding fails, the unsigned JSON is stored as the sign.
     */
    private void getBrandList() {
        RequestLabelListEntity requestLabelListEntity = new RequestLabelListEntity();
        RequestLabelListEntity.DataBean dataBean = new RequestLabelListEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        // Page 1 with size 1000 fetches everything in a single request; no further pages are
        // requested.
        dataBean.setSize("1000");
        dataBean.setCurrent("1");
        // Tag type "3" is what separates this list from BrandFragment, which asks for "2".
        dataBean.setTagType("3");
        requestLabelListEntity.setData(dataBean);
        requestLabelListEntity.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(requestLabelListEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestLabelListEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).
                getLabelList(requestLabelListEntity).
                compose(RxUtils.rxSchedulerHelper()).
                compose(RxUtils.handleResult()).
                compose(bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseObserver<LabelListEntity>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // Shows the error text as a toast. hideProgress also closes the progress
                        // shown by followLabel, because a successful followLabel calls this
                        // method.
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(LabelListEntity entity) {
                        hideProgress();
                        // Replacing the rows discards every select flag, so selections do not
                        // survive a reload.
                        brandAdapter.setNewData(entity.getRecords());
                        // A fresh empty view is inflated on every response, so the text set below
                        // is always in place; the adapter shows it only while the record list is
                        // empty.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_follow_brand, null);
                        TextView tv_content = view.findViewById(R.id.tv_content);
                        tv_content.setText("No Features, Subcribe one now");
                        brandAdapter.setEmptyView(view);
                    }
                });

    }

    /**
     * 关注或取消关注标签
     */
    private void followLabel(String type, List<LabelBean> labelIds) {
        // Both callbacks below close this progress indicator, on success and on error.
        showProgress("");
        RequestFollowLabelEntity requestFollowLabelEntity = new RequestFollowLabelEntity();
        RequestFollowLabelEntity.DataBean dataBean = new RequestFollowLabelEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setTagInforList(labelIds);
        dataBean.setType(type);
        requestFollowLabelEntity.setData(dataBean);
        requestFollowLabelEntity.setSign("");
        // Signed in the same order as in getBrandList: the JSON is built with an empty sign, then
        // the signer's result is stored as the sign.
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(requestFollowLabelEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestFollowLabelEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).
                followLabelDetail(requestFollowLabelEntity).
                compose(RxUtils.rxSchedulerHelper()).
                compose(RxUtils.handleResult()).
                compose(bindUntilEvent(FragmentEvent.DESTROY)).
                subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // On success the list is reloaded, the delete bar is hidden and edit mode
                        // ends, so taps open the detail screen again.
                        hideProgress();
                        getBrandList();
                        rl_delete.setVisibility(View.GONE);
                        IsEdit = false;
                    }
                });
    }
}
