/*
 * Shows a paged list of subscription columns for the stored user and opens a detail screen when a
 * row is tapped. InitView wires up the list, its adapter and the load-more listener, then asks for
 * page 1. getColumnList builds and signs the request, and its observer either replaces or appends
 * the adapter's rows. The field current is the shared page cursor: the load-more listener raises
 * it before each request, the observer reads it to choose between replacing and appending, and
 * onError steps it back so the next load-more asks for the same page again.
 */
package com.s4u.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.message.ColumnEntity;
import com.s4u.database.databean.message.ColumnListEntity;
import com.s4u.database.databean.message.ResponseColumnEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.SubscriptionMessageAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionMessageFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter when it is built; rows are later read back through the
     * adapter's getData(), not through this field.
     */
    private List<ColumnEntity> baseEntities = new ArrayList<>();
    private static SubscriptionMessageFragment subscriptionMessageFragment;
    private SubscriptionMessageAdapter subscriptionMessageAdapter;
    private RecyclerView recycle_view_subscription_message;
    /**
     * 1-based page cursor. It starts at 1 to match the first request, and onNext picks between
     * replacing and appending from this field, not from the page string that was sent.
     */
    private int current = 1;

    /**
     * Each call builds a fresh instance and puts the card id into its arguments bundle under the
     * key cardId.
     */
    public static SubscriptionMessageFragment newInstance(String cardId) {
        SubscriptionMessageFragment subscriptionMessageFragment = new SubscriptionMessageFragment();
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        subscriptionMessageFragment.setArguments(args);
        return subscriptionMessageFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_subscription_message;
    }

    @Override
    protected void InitView(View view) {
        recycle_view_subscription_message = view.findViewById(R.id.recycle_view_subscription_message);
        recycle_view_subscription_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        subscriptionMessageAdapter = new SubscriptionMessageAdapter(baseEntities);
        recycle_view_subscription_message.setAdapter(subscriptionMessageAdapter);

        subscriptionMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // The tapped row goes along whole as a Serializable extra, plus its column id and
                // link path as strings; the "" + prefix turns a null field into the text null
                // rather than leaving the extra missing.
                intent.putExtra("ColumnEntity", (Serializable) subscriptionMessageAdapter.getData().get(position));
                intent.putExtra("columnId", "" + subscriptionMessageAdapter.getData().get(position).getColumnId());
                intent.putExtra("url", "" + subscriptionMessageAdapter.getData().get(position).getColumnLinkPath());
                intent.setClass(getActivity(), SubscriptionMessageDetailAc.class);
                startActivity(intent);
            }
        });

        subscriptionMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more asks for page 2; a
                // failed request steps it back.
                current++;
                getColumnList("" + current);
            }
        });

        // The first request asks for page 1 while the cursor is still 1, so onNext takes the
        // replace branch.
        getColumnList("1");
    }

    /**
     * The parameter current shadows the field of the same name: the parameter is the page string
     * sent to the server, while the observer reads SubscriptionMessageFragment.this.current to
     * pick its branch.
     */
    private void getColumnList(String current) {
        showProgress("");
        ColumnListEntity columnListEntity = new ColumnListEntity();
        ColumnListEntity.DataEntity dataEntity = new ColumnListEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataEntity.setCurrent(current + "");
        // Page size is fixed at 20 rows per request.
        dataEntity.setSize("20");
        columnListEntity.setData(dataEntity);
        // The body is first serialized with an empty sign, that JSON is passed to
        // SignUtil.getSignReportURL, and the result becomes the sign; if encoding throws, the
        // unsigned JSON text itself is stored as the sign.
        columnListEntity.setSign("");
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(columnListEntity);

        try {
            text = SignUtil.getSignReportURL(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        columnListEntity.setSign(text);

        RetrofitApiFactory.createApi(TestApi.class)
                .columnList(columnListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<ResponseColumnEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseColumnEntity>() {
                    @Override
                    public void onNext(ResponseColumnEntity result) {
                        hideProgress();
                        // Four cases: rows on page 1 replace the list; rows on a later page are
                        // appended and the load-more spinner is released; an empty or null page 1
                        // still goes to setNewData; an empty later page calls loadMoreEnd, so no
                        // further load-more fires.
                        if (result.getRecords() != null && result.getRecords().isEmpty() == false) {
                            if (SubscriptionMessageFragment.this.current == 1) {
                                subscriptionMessageAdapter.setNewData(result.getRecords());
                            } else {
                                subscriptionMessageAdapter.addData(result.getRecords());
                                subscriptionMessageAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            if (SubscriptionMessageFragment.this.current == 1) {
                                subscriptionMessageAdapter.setNewData(result.getRecords());
                            } else {
                                subscriptionMessageAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        // The empty layout is set on every response, after the data, so it shows
                        // whenever the list ends up with no rows.
                        subscriptionMessageAdapter.setEmptyView(R.layout.empty_column);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                        // Only load-more failures roll back. For example, if a request with
                        // current at 3 fails, current drops to 2, and the retry offered by
                        // loadMoreFail raises it to 3 and asks for page 3 again. On page 1 the
                        // cursor is left at 1.
                        if (SubscriptionMessageFragment.this.current > 1) {
                            SubscriptionMessageFragment.this.current--;
                            subscriptionMessageAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void lazyInit() {

    }
}
