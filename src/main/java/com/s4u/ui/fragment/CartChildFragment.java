/*
 * Shows the user's cards in one of three layouts, chosen by the card count the server returns, and
 * reloads them on every resume and on each sort choice received from EventBus. InitView registers
 * with EventBus and builds the popular and all-cards grids inside the scroll view. getCardShopList
 * then sends a signed request and, based on the count, either fills those grids or hides them and
 * falls back to viewCardShopList, which loads hot cards into a third grid. sortSelect and
 * sortSelectString carry the chosen sort between the event handler, the request and the sort
 * popup. Requests are bound until the fragment's DESTROY event, and onDestroy unregisters from
 * EventBus.
 */
package com.s4u.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.base.evenbus.PopupCardSortEvent;
import com.s4u.base.evenbus.RefreshMemberListEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.card.CardBrandEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.database.databean.card.HotCardListEntity;
import com.s4u.database.databean.card.MineCardListEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.card.AddNewCardAc;
import com.s4u.ui.activity.card.CardDetailAc;
import com.s4u.ui.activity.card.PopupCardSort;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.CardAllAdapter;
import com.s4u.ui.fragment.adapter.CardChildAdapter;
import com.s4u.ui.fragment.adapter.CardHotAdapter;
import com.s4u.ui.fragment.adapter.CardPopularAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartChildFragment extends BaseFragment {

    /**
     * No longer assigned; newInstance keeps each new instance in a local variable.
     */
    private static CartChildFragment cartChildFragment;
    private List<HotCardEntity> hotCardEntities = new ArrayList<>();
    private CardPopularAdapter cardPopularAdapter;
    private CardAllAdapter cardAllAdapter;
    private CardChildAdapter cardChildAdapter;
    private NestedScrollView nested_scroll_view;
    private RecyclerView recycle_view_card, recycle_view_card_hot, recycle_view_popular_cards;
    /**
     * Server sort code "1", "2" or "3". It is null until the first sort event, so earlier requests
     * set a null sort.
     */
    private String sortSelect;
    /**
     * Label of the last sort event as received, handed to PopupCardSort when the sort button is
     * tapped.
     */
    private String sortSelectString;

    /**
     * A new CartChildFragment for each CartFragment, as a fragment belongs to one screen.
     */
    public static CartChildFragment newInstance() {
        CartChildFragment cartChildFragment = new CartChildFragment();
        return cartChildFragment
                ;
    }

    /*根据SORT选择筛选卡片*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupCardSortEvent(PopupCardSortEvent event) {
        sortSelectString = event.getSortSelect();
        // Maps the label to the sort code, e.g. "Mostly" gives "2". An unknown label keeps the
        // previous code even though sortSelectString already holds the new label, and the list is
        // reloaded either way.
        switch (event.getSortSelect()) {
            case "Name":
                sortSelect = "1";
                break;
            case "Mostly":
                sortSelect = "2";
                break;
            case "Recently":
                sortSelect = "3";
                break;
            default:
                break;
        }
        getCardShopList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cart_child;
    }

    @Override
    protected void InitView(View mRootView) {
        // InitView can run more than once, and EventBus throws if an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        nested_scroll_view = mRootView.findViewById(R.id.nested_scroll_view);
        recycle_view_popular_cards = mRootView.findViewById(R.id.recycle_view_popular_cards);
        recycle_view_card = mRootView.findViewById(R.id.recycle_view_card);
        recycle_view_card_hot = mRootView.findViewById(R.id.recycle_view_card_hot);
        // Both grids get empty adapters here because getCardShopList's onNext calls setList and
        // header methods on them without checks.
        setChildAdapter();
        setPopularRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, e.g. after coming back from the detail, add-card or login screens,
        // so each return sends a new list request.
        getCardShopList();
    }

    private void setPopularRecycleView() {
        // Two-column grid, filled by getCardShopList with the recommended list, or with the whole
        // card list when there are 1 to 7 cards.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycle_view_popular_cards.setLayoutManager(layoutManager);
        cardPopularAdapter = new CardPopularAdapter(new ArrayList<>());
        recycle_view_popular_cards.setAdapter(cardPopularAdapter);

        cardPopularAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen opens only when the "is_login" preference is true, and a
                // missing value counts as false. Otherwise the login screen slides in from the
                // bottom.
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    Intent pop = new Intent();
                    // The tapped item goes in the "HotCardEntity" extra, and the cast requires the
                    // adapter's items to be Serializable.
                    pop.putExtra("HotCardEntity", (Serializable) cardPopularAdapter.getData().get(position));
                    pop.setClass(getActivity(), CardDetailAc.class);
                    startActivity(pop);
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        });
    }


    private void setChildAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycle_view_card.setLayoutManager(layoutManager);
        cardAllAdapter = new CardAllAdapter(new ArrayList<>());
        recycle_view_card.setAdapter(cardAllAdapter);

        cardAllAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unlike the popular and hot grids, this opens the detail screen without checking
                // the login preference.
                Intent pop = new Intent();
                pop.putExtra("HotCardEntity", (Serializable) cardAllAdapter.getData().get(position));
                pop.setClass(getActivity(), CardDetailAc.class);
                startActivity(pop);
            }
        });
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in InitView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatus(RefreshMemberListEvent event) {
        event.getType();
    }

    /**
     * Each call builds a new two-column grid and a new CardHotAdapter backed by the given list,
     * then adds the head_cart_child header above the items.
     */
    private void setHotRecycleView(List<HotCardEntity> hotCardEntities) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycle_view_card_hot.setLayoutManager(layoutManager);
        cardHotAdapter = new CardHotAdapter(hotCardEntities);
        recycle_view_card_hot.setAdapter(cardHotAdapter);

        cardHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Logged-in taps open AddNewCardAc with the tapped hot card and type 2, for a
                // result under request code 1002. Other taps go to the login screen.
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    Intent pop = new Intent();
                    pop.putExtra("HotCardEntity", (Serializable) cardHotAdapter.getData().get(position));
                    pop.putExtra("type", 2);
                    pop.setClass(getActivity(), AddNewCardAc.class);
                    startActivityForResult(pop, 1002);
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        });
        // Inflated with a null parent, which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_cart_child, null);
        cardHotAdapter.addHeaderView(headView);
    }

    private CardHotAdapter cardHotAdapter;

    /**
     * Fetches the hot-card list for the stored user id. It is called only from getCardShopList,
     * when the user's card count is zero or less.
     */
    private void viewCardShopList() {
        HotCardListEntity hotCardListEntity = new HotCardListEntity();

        HotCardListEntity.DataEntity dataEntity = new HotCardListEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));

        hotCardListEntity.setData(dataEntity);
        // The sign is blank while the body is serialized, so the text given to SignUtil is the
        // JSON with an empty sign field, and its result becomes the sign. HTML escaping is off so
        // characters such as =, & or < are written literally rather than as unicode escapes.
        hotCardListEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(hotCardListEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, json keeps the unsigned JSON text and that text is stored as the
            // sign.
            e.printStackTrace();
        }
        hotCardListEntity.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class)
                .viewCardShopList(
                        hotCardListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<HotCardEntity>>() {

                    @Override
                    public void onNext(List<HotCardEntity> hotCardEntities) {
                        setHotRecycleView(hotCardEntities);
                        cardHotAdapter.setList(hotCardEntities);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Errors only show the message as a toast, and the current views stay as
                        // they were.
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * if count > 7 then show recommended and all cards in the scroll view
     * if count is 1..7 then show them as "All Cards" in the popular list
     * otherwise show recycle_view_card_hot with the hot card list
     **/
    public void getCardShopList() {
        MineCardListEntity mineCardListEntity = new MineCardListEntity();
        MineCardListEntity.DataEntity dataEntity = new MineCardListEntity.DataEntity();

        // User id and store coordinates come from the "IgnoranceData" preferences. The request
        // asks for page "1" with size "200".
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataEntity.setCurrent("1");
        dataEntity.setSize("200");
        dataEntity.setSort(sortSelect);// 1：Name  2： Mostly  3： Recently
        dataEntity.setStoreSiteX(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        dataEntity.setStoreSiteY(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"));

        mineCardListEntity.setData(dataEntity);
        mineCardListEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(mineCardListEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mineCardListEntity.setSign(json);

        // Signed the same way as viewCardShopList. bindUntilEvent ends the stream at DESTROY, so a
        // late response never touches the views.
        RetrofitApiFactory.createApi(TestApi.class)
                .getCardShopList(
                        mineCardListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<CardBrandEntity>() {
                    @SuppressLint("InflateParams")
                    @Override
                    public void onNext(CardBrandEntity hotCardListEntity) {
                        // Worked cases: a count of 8 takes this branch, 7 takes the next and 0 the
                        // last. The count decides the layout, not the size of any returned list.
                        if (hotCardListEntity.getCount() > 7) {
                            nested_scroll_view.setVisibility(View.VISIBLE);
                            recycle_view_card_hot.setVisibility(View.GONE);

                            cardAllAdapter.setList(hotCardListEntity.getAll());
                            cardPopularAdapter.setList(hotCardListEntity.getRecommendedList());

                            View popularHeader = LayoutInflater.from(getActivity()).inflate(R.layout.head_cart_child, null);
                            TextView tv_content = popularHeader.findViewById(R.id.tv_content);
                            tv_content.setText("Recommended");
                            // Headers are cleared before adding because this runs on every resume
                            // and sort change. Without that, each response would stack another
                            // header.
                            cardPopularAdapter.removeAllHeaderView();
                            cardPopularAdapter.addHeaderView(popularHeader);

                            /*set All head view*/
                            View allHeader = LayoutInflater.from(getActivity()).inflate(R.layout.head_cart_all, null);

                            ImageButton ib_all_sort = allHeader.findViewById(R.id.ib_all_sort);
                            ib_all_sort.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the sort popup with the current label. A
                                    // PopupCardSortEvent that later reaches popupCardSortEvent
                                    // reloads the list with the new code.
                                    new XPopup.Builder(getActivity())
                                            .asCustom(new PopupCardSort(getActivity(), sortSelectString))
                                            .show();
                                }
                            });
                            cardAllAdapter.removeAllHeaderView();
                            cardAllAdapter.addHeaderView(allHeader);

                            LogUtils.e("Count1..." + hotCardListEntity.getCount());
                        } else if (hotCardListEntity.getCount() > 0 && hotCardListEntity.getCount() < 8) {
                            nested_scroll_view.setVisibility(View.VISIBLE);
                            recycle_view_card_hot.setVisibility(View.GONE);
                            // The whole card list shows in the popular grid under an "All Cards"
                            // header. The all-cards grid is emptied and loses its header, so the
                            // sort button is gone too.
                            cardPopularAdapter.setList(hotCardListEntity.getCardList());

                            cardAllAdapter.setList(new ArrayList<>());
                            cardAllAdapter.removeAllHeaderView();
                            cardPopularAdapter.removeAllHeaderView();
                            View allHeader = LayoutInflater.from(getActivity()).inflate(R.layout.head_cart_child, null);
                            TextView tv_content = allHeader.findViewById(R.id.tv_content);
                            tv_content.setText("All Cards");
                            cardPopularAdapter.addHeaderView(allHeader);
                        } else {
                            // A zero or negative count hides the scroll view with both grids and
                            // shows the hot grid, which viewCardShopList then fills.
                            nested_scroll_view.setVisibility(View.GONE);
                            recycle_view_card_hot.setVisibility(View.VISIBLE);
                            viewCardShopList();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }
}
