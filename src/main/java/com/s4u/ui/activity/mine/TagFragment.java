/*
 * Lists the labels a user follows and lets them select and remove several at once. The list is
 * fetched from the server on every onResume and after each successful change. The fragment also
 * listens on EventBus for TagStatusEvent, through which another screen switches it between
 * browsing and edit mode. In browsing mode a tap opens LabelDetailAc for eligible labels; in edit
 * mode taps toggle selection, and the delete bar sends the selected labels through followLabel,
 * whose success reloads the list and leaves edit mode. Both requests are signed the same way and
 * bound to the fragment's lifecycle.
 */
package com.s4u.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.evenbus.TagStatusEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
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
import com.s4u.ui.activity.label.LabelDetailAc;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagFragment extends BaseFragment {

    private RecyclerView label_recycle_view;
    private LabelAdapter labelAdapter;
    private List<LabelDetailEntity> labelDetailEntities=new ArrayList<>();
    private RelativeLayout rl_delete;
    /**
     * Static handle to the most recently created instance, set by newInstance and cleared in
     * onDestroy only when it still points at the fragment being destroyed, so an older instance's
     * teardown cannot clear a newer one.
     */
    public static TagFragment tagFragment;
    /**
     * Decides what an item tap does: true toggles selection, false opens details. Set true by
     * event type 2 and false by type 3 or a successful followLabel.
     */
    private boolean IsEdit;//是否是编辑状态

    public static TagFragment newInstance() {
        tagFragment=new TagFragment();
        return tagFragment;
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check; registration
        // lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tagFragment == this) {
            tagFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(TagStatusEvent tagStatusEvent) {
        // Type 1 clears every item's visible flag and hides the delete bar, but IsEdit and the
        // items' selected flags are not changed.
        if (tagStatusEvent.getType()==1){
            for (int i=0;i<labelAdapter.getData().size();i++){
                labelAdapter.getData().get(i).setVisible(false);
            }
            labelAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.GONE);

        }else if (tagStatusEvent.getType()==2){
            IsEdit=true;
            for (int i=0;i<labelAdapter.getData().size();i++){
                labelAdapter.getData().get(i).setVisible(true);
            }
            labelAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.VISIBLE);
        }else if (tagStatusEvent.getType()==3){
            IsEdit=false;
            rl_delete.setVisibility(View.GONE);
            getLabelList();
            LogUtils.e("aaa");
        }
    }

    /**
     * Sends the given labels with an action type string for the current user. On success it
     * reloads the list, hides the delete bar and leaves edit mode; on failure it only shows the
     * error, so selection and edit mode stay as they were.
     */
    private void followLabel(String type,List<LabelBean> tagInforList) {
        showProgress("");
        RequestFollowLabelEntity req = new RequestFollowLabelEntity();
        RequestFollowLabelEntity.DataBean dataBean = new RequestFollowLabelEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setTagInforList(tagInforList);
        dataBean.setType(type);
        req.setData(dataBean);

        // The request is serialised with an empty sign first, SignUtil derives the final value
        // from that JSON, and the result replaces the sign field before sending; if encoding
        // fails, the unsigned JSON itself becomes the sign.
        req.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(req);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        req.setSign(json);
        // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so the callbacks
        // below do not run after that point.
        RetrofitApiFactory.createApi(TestApi.class).followLabelDetail(req).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity value) {
                        hideProgress();
                        getLabelList();
                        rl_delete.setVisibility(View.GONE);
                        IsEdit=false;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    protected void InitView(View view) {
        rl_delete=(RelativeLayout)view.findViewById(R.id.rl_delete);
        label_recycle_view = (RecyclerView) view.findViewById(R.id.label_recycle_view);
        label_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        labelAdapter=new LabelAdapter(labelDetailEntities);
        label_recycle_view.setAdapter(labelAdapter);

        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap toggles selection. Otherwise only tag type 1 with a non-zero
                // display flag, or tag type 2 with attrStatus 1, opens LabelDetailAc; any other
                // item does nothing.
                if (IsEdit){
                    labelAdapter.getData().get(position).setSelect(!labelAdapter.getData().get(position).isSelect());
                    labelAdapter.notifyItemChanged(position);
                }else {
                    if (labelAdapter.getData().get(position).getTagType()==1){
                        if (labelAdapter.getData().get(position).getTagNameDisplayFlag()!=0){
                            Intent intent=new Intent();
                            intent.setClass(getActivity(), LabelDetailAc.class);
                            intent.putExtra("Label_id",labelAdapter.getData().get(position).getTagNameId());
                            intent.putExtra("Label_name",labelAdapter.getData().get(position).getTagName());
                            // The tag type goes as a string, e.g. type 1 becomes "1"; the detail
                            // screen is started for result with request code 100, and onResume
                            // refetches the list when the user comes back.
                            intent.putExtra("TagType",labelAdapter.getData().get(position).getTagType()+"");
                            startActivityForResult(intent,100);
                        }
                    }else if (labelAdapter.getData().get(position).getTagType()==2){
                        if (labelAdapter.getData().get(position).getAttrStatus()==1){
                            Intent intent=new Intent();
                            intent.setClass(getActivity(), LabelDetailAc.class);
                            intent.putExtra("Label_id",labelAdapter.getData().get(position).getTagNameId());
                            intent.putExtra("Label_name",labelAdapter.getData().get(position).getTagName());
                            intent.putExtra("TagType",labelAdapter.getData().get(position).getTagType()+"");
                            startActivityForResult(intent,100);
                        }
                    }
                }

            }
        });
        // The checkbox must be registered as a child click view or the child listener below is not
        // called for it; it toggles selection like an edit-mode tap, but regardless of IsEdit.
        labelAdapter.addChildClickViewIds(R.id.cb_check_label);
        labelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.cb_check_label){
                    labelAdapter.getData().get(position).setSelect(!labelAdapter.getData().get(position).isSelect());
                    labelAdapter.notifyItemChanged(position);
                }
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects every selected item as a LabelBean of id and type strings and sends
                // them with type "2"; with nothing selected, an empty list is still sent.
                List<LabelBean> labelBeans=new ArrayList<>();
                for (int i=0;i<labelAdapter.getData().size();i++){
                    if (labelAdapter.getData().get(i).isSelect()){
                        labelBeans.add(new LabelBean(labelAdapter.getData().get(i).getTagNameId()+"",labelAdapter.getData().get(i).getTagType()+""));
                    }
                }
                followLabel("2",labelBeans);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after returning from LabelDetailAc or
        // any other screen.
        getLabelList();
    }

    private void getLabelList(){
        RequestLabelListEntity req = new RequestLabelListEntity();
        RequestLabelListEntity.DataBean dataBean = new RequestLabelListEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        // Asks for page 1 with size 1000 and tag type 1, so at most the first 1000 records are
        // shown.
        dataBean.setSize("1000");
        dataBean.setCurrent("1");
        dataBean.setTagType("1");
        req.setData(dataBean);

        req.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(req);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        req.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).getLabelList(req).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<LabelListEntity>() {
                    @Override
                    public void onNext(LabelListEntity value) {
                        hideProgress();
                        // The empty view is set after the data, so empty_follow_label appears when
                        // the server returns no records.
                        labelAdapter.setList(value.getRecords());
                        labelAdapter.setEmptyView(R.layout.empty_follow_label);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }
}
