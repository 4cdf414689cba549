/*
 * Shows products from the store brands the signed-in user follows: a horizontal strip of brand
 * tabs above a vertical list that can page in more rows. The first load, a pull-to-refresh or a
 * login event calls followBrand, which builds the tabs and then calls onRefreshData to fetch a
 * page of products. If the user follows no brands, getStoreBrand fills the same list with brand
 * rows instead, and their follow button calls collectStoreBrand. The methods share the paging
 * state (current, pages, isNewData) and the selected brand (storeBrandId), so each loader resets
 * or updates them before asking for data. Login state comes from a stored flag, and EventBus
 * events can reload the data or show and hide the tab strip.
 */
package com.s4u.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.ChannelExpansionEvent;
import com.s4u.base.evenbus.ClassificationRefreshEvent;
import com.s4u.base.evenbus.ShoppingCartEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.ResponseFavoriteShopList;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CollectBrandEntity;
import com.s4u.database.databean.CollectBrandItemEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.RequestStoreBrandBean;
import com.s4u.database.databean.commodity.ClassificationListEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RequestFollowCommodityEntity;
import com.s4u.database.databean.label.LabelDetailEntity;
import com.s4u.database.databean.shop.RQFavoriteShopList;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.label.LabelDetailAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.ClassificationAdapter;
import com.s4u.ui.fragment.adapter.FollowCommodityAdapter;
import com.s4u.ui.fragment.adapter.TabAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowCommodityFragment extends BaseFragment {

    /**
     * Holds only the records of the most recent product page, because onRefreshData overwrites it
     * on every response; the rows built up across pages live in the adapter.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    private RecyclerView recycler_view;
    private RecyclerView recycle_view_item;
    private FollowCommodityAdapter followCommodityAdapter;
    /**
     * One adapter with two row types, so the list shows either product rows or brand rows,
     * depending on which loader filled it last.
     */
    protected ClassificationAdapter adapter = new ClassificationAdapter();
    private int channelId;
    /**
     * 1-based number of the product page last requested. Load-more adds one before asking, a
     * failed load-more takes one back, reaching the last page sets it to 0, and followBrand may
     * replace it with a random page.
     */
    private int current = 1;
    /**
     * Page size sent with every product request; a page that returns fewer records than this ends
     * load-more.
     */
    private int CurrentSize = 20;
    /**
     * The brand rows shown when the user follows no brands. collectStoreBrand indexes it by
     * adapter position, which works because getStoreBrand puts exactly these items into the
     * adapter in this order.
     */
    private List<CollectBrandItemEntity> collectBrandItemEntities = new ArrayList<>();
    private SmartRefreshLayout smart_refresh_layout;
    /**
     * When true, the next non-empty product result replaces the list and then clears the flag, so
     * later pages are appended. onError also reads it to decide whether to roll back the page
     * number.
     */
    private boolean isNewData = true;
    private boolean isRefreshData;
    private List<ResponseFavoriteShopList.RecordsBean> recordsBeanList = new ArrayList<>();
    /**
     * IsVisibility is false while the user follows no brands, so a type-1 ChannelExpansionEvent
     * then leaves the tab strip hidden.
     */
    private boolean IsFollow, IsVisibility = true;
    private TabAdapter tabAdapter;
    /**
     * Total page count from the latest product response; it stays 0 until the first one arrives,
     * and followBrand uses it to pick a start page.
     */
    private int pages;
    private View empty_login;
    private TextView tv_empty_login;
    /**
     * Id of the selected brand tab, as a string. Both "0" (the All tab) and the empty string mean
     * no single brand, and the value goes into every product request.
     */
    private String storeBrandId;
    /**
     * Position of the last child-view tap. collectStoreBrand reads it once at the start so its
     * success callback knows which brand row to update.
     */
    private int posotion;

    public int getPosotion() {
        return posotion;
    }

    public void setPosotion(int posotion) {
        this.posotion = posotion;
    }

    private TextView tv_main_classification_search;

    /**
     * The id is stored in the arguments bundle under "channelId", which InitView reads back;
     * arguments are restored by the system when the fragment is recreated.
     */
    public static FollowCommodityFragment newInstance(int childChannelId) {

        FollowCommodityFragment fragment = new FollowCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", childChannelId);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber is registered twice, so registration is checked first;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Reacts to a change of account. With the login flag off it clears every row and shows the
     * login prompt. With it on it goes back to page 1 in replace mode and reloads the brands, so
     * the list matches the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent updateEvent) {
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
            adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(empty_login);
        } else {
            current = 1;
            isNewData = true;
            followBrand();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelExpansion(ChannelExpansionEvent event) {
        // Type 1 shows the tab strip only when the user follows at least one brand, type 2 always
        // hides it, and other types change nothing.
        if (event.getType() == 1) {
            if (IsVisibility) {
                recycle_view_item.setVisibility(View.VISIBLE);
            }

        } else if (event.getType() == 2) {
            recycle_view_item.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classificationRefreshEvent(ClassificationRefreshEvent event) {
        event.getType();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void InitView(View view) {
        super.InitView(view);
        // With no arguments the channel id falls back to 0.
        channelId = getArguments() != null ? getArguments().getInt("channelId") : 0;
        recycler_view = view.findViewById(R.id.recycler_view);
        smart_refresh_layout = view.findViewById(R.id.smart_refresh_layout);
        recycle_view_item = view.findViewById(R.id.recycle_view_item);
        // Both empty views are inflated without a parent because the adapters attach them later,
        // when there is nothing to show.
        View empty_follow_commodity = LayoutInflater.from(getActivity()).inflate(R.layout.empty_follow_commodity, null);
        empty_login = LayoutInflater.from(getActivity()).inflate(R.layout.empty_follow_login, null);
        tv_empty_login = empty_login.findViewById(R.id.tv_empty_login);
        // Tapping the login prompt opens the login screen. overridePendingTransition has to come
        // right after the start call so the slide-in-from-bottom animation applies to that screen.
        tv_empty_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                $startActivity(getActivity(), LogOrRegisterActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        followCommodityAdapter = new FollowCommodityAdapter(commodityDetailEntities);
        followCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                intent.putExtra(UIHelper.CommoityId, followCommodityAdapter.getData().get(position).getCommodityId() + "");
                startActivity(intent);
            }
        });
        followCommodityAdapter.setEmptyView(empty_follow_commodity);

        // When logged out, no request runs, so the spinner must be stopped here and the login
        // prompt shown. When logged in, followBrand reloads tabs and products, and its response
        // stops the spinner.
        smart_refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    smart_refresh_layout.finishRefresh();
                    adapter.setEmptyView(empty_login);

                } else {
                    followBrand();
                }

            }
        });

        // The binder is picked by the class of each item, so the same adapter can hold product
        // rows or brand rows without a separate adapter.
        adapter.addItemBinder(CommodityDetailEntity.class, new CommodityItemBinder())
                .addItemBinder(CollectBrandItemEntity.class, new ImageItemBinder());
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only product rows open the detail screen; a tap on a whole brand row does
                // nothing. The cast goes through the fragment's field because the parameter named
                // adapter hides it, and the product id is passed as a string.
                if (adapter.getItem(position) instanceof CommodityDetailEntity) {
                    Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                    intent.putExtra(UIHelper.CommoityId, ((CommodityDetailEntity) FollowCommodityFragment.this.adapter.getData().get(position)).getCommodityId() + "");
                    startActivity(intent);
                }
            }
        });

        // Load-more starts on its own near the end of the list, even when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request. If the request fails, onError lowers
                // it again so the retry asks for the same page: with page 2 shown, load-more asks
                // for 3, and a failure sets current back to 2.
                current++;
                onRefreshData(current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"),
                        PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                        PreferencesUtil.getStringPreferences(getActivity(), "city"),
                        PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), storeBrandId
                );

            }
        });


        // Registers both buttons for child clicks; the listener below acts only on the follow
        // button of brand rows.
        adapter.addChildClickViewIds(R.id.btn_cancel_follow, R.id.btn_add_shopping_cart);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the request because collectStoreBrand reads it to
                // update the matching row when the server replies.
                setPosotion(position);
                if (view.getId() == R.id.btn_cancel_follow) {
                    CollectBrandItemEntity collectBrandItemEntity = (CollectBrandItemEntity) adapter.getData().get(position);
                    // Toggles the follow state: a brand whose isCollectionStore is "1" sends type
                    // "2" (cancel), and any other value sends "1" (follow).
                    collectStoreBrand(new String[]{String.valueOf(collectBrandItemEntity.getStoreBrandId())}, collectBrandItemEntity.getIsCollectionStore().equals("1") ? "2" : "1");
                }
            }
        });


        // Lays out the brand tabs in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_view_item.setLayoutManager(manager);
        tabAdapter = new TabAdapter(recordsBeanList);
        recycle_view_item.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Makes the selection exclusive by clearing every tab and then marking the tapped
                // one. It then reloads from page 1 in replace mode, filtered by that tab's brand
                // id; the All tab has id 0, so storeBrandId becomes "0".
                for (int i = 0; i < tabAdapter.getData().size(); i++) {
                    tabAdapter.getData().get(i).setFollow(false);
                }
                tabAdapter.getData().get(position).setFollow(true);
                tabAdapter.notifyDataSetChanged();
                showProgress("");
                current = 1;
                isNewData = true;
                storeBrandId = tabAdapter.getData().get(position).getStoreBrandId() + "";
                onRefreshData(current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"),
                        PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                        PreferencesUtil.getStringPreferences(getActivity(), "city"),
                        PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), storeBrandId
                );

            }
        });

        tabAdapter.addChildClickViewIds(R.id.tv_name);
        // A tap on a tab's name view goes to this child-click listener rather than the whole-tab
        // listener, so the same selection and reload are repeated here.
        tabAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_name) {
                    for (int i = 0; i < tabAdapter.getData().size(); i++) {
                        tabAdapter.getData().get(i).setFollow(false);
                    }
                    tabAdapter.getData().get(position).setFollow(true);
                    tabAdapter.notifyDataSetChanged();
                    showProgress("");
                    current = 1;
                    isNewData = true;
                    storeBrandId = tabAdapter.getData().get(position).getStoreBrandId() + "";
                    onRefreshData(current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"),
                            PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                            PreferencesUtil.getStringPreferences(getActivity(), "city"),
                            PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), storeBrandId
                    );
                }

            }
        });


    }

    @Override
    protected void lazyInit() {
        // First load of the page. It uses the same login check as userInfoUpdate but keeps the
        // paging state as first set: page 1 in replace mode.
        if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
             adapter.setNewData(new ArrayList<>());
            adapter.setEmptyView(empty_login);
        } else {
            followBrand();

        }


    }

    /**
     * Binds one product row: its picture, the reason text, the sale and struck-through original
     * prices, and a single line of tag labels that open a label page.
     */
    private static class CommodityItemBinder extends BaseItemBinder<CommodityDetailEntity, BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_follow_commodity, parent, false);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void convert(BaseViewHolder holder, CommodityDetailEntity data) {
            String pic = null;
            // The loop keeps the last picture whose mainFlag is 1, and if there is none it uses
            // the first picture. For flags [0,1,1] the third picture loads; for [0,0] the first. A
            // null or empty picture list loads no image.
            if (data.getTbCommodityPicList() != null && !data.getTbCommodityPicList().isEmpty()
            ) {
                for (int i = 0; i < data.getTbCommodityPicList().size(); i++) {
                    if (data.getTbCommodityPicList().get(i).getMainFlag() == 1) {
                        pic = data.getTbCommodityPicList().get(i).getPicAddress();
                     }

                }
                Glide.with(App.getContext()).load(pic == null ? data.getTbCommodityPicList().get(0).getPicAddress() : pic)
                        .into((ImageView) holder.getView(R.id.iv_follow_commodity));

            }


            // The reason line shows if either text is non-empty, and the product's own reason wins
            // over the recommendation text.
            if (!TextUtils.isEmpty(data.getReasonContent()) | !TextUtils.isEmpty(data.getReasonContentRecommendation())) {
                holder.setVisible(R.id.tv_reason_content, true);
                holder.setText(R.id.tv_reason_content, TextUtils.isEmpty(data.getReasonContent()) ?
                        data.getReasonContentRecommendation() : data.getReasonContent());
            } else {
                holder.setVisible(R.id.tv_reason_content, false);

            }
            holder.setText(R.id.tv_follow_commodity_price, data.getDiscountPrice() + "");
            holder.setText(R.id.app_main_shop_title, data.getProductEname());
            holder.setText(R.id.tv_original_price, data.getOriginalPrice() + "");
            TextView textView = (TextView) holder.getView(R.id.tv_original_price);
            textView.getPaint().setAntiAlias(true);//抗锯齿
            // OR-ing the strike-through flag into the current paint flags keeps anti-aliasing and
            // draws a line through the original price.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            LabelsView follow_labels_view = (LabelsView) holder.getView(R.id.follow_labels_view);
            follow_labels_view.setMaxLines(1);
            // Sorts the product's own tag list in place, by numeric category type from high to
            // low: types ["1","2","0"] become ["2","1","0"]. With one visible line, higher
            // categories get shown first. Every type must be a numeric string, because
            // Integer.valueOf throws NumberFormatException otherwise.
            Collections.sort(data.getTbCommonTagNameAttrList(), new Comparator<LabelDetailEntity>() {
                @Override
                public int compare(LabelDetailEntity p1, LabelDetailEntity p2) {
                    return Integer.valueOf(p2.getTagNameCategoryType()) - Integer.valueOf(p1.getTagNameCategoryType());
                }
            });
            follow_labels_view.setLabels(data.getTbCommonTagNameAttrList(), new LabelsView.LabelTextProvider<LabelDetailEntity>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelDetailEntity data) {
                    // Category "2" labels get red text, a red outline and their own icon. All
                    // other categories get the default text colour, a solid background and a
                    // different icon. Both put the icon on the left with 2 px padding.
                    if (data.getTagNameCategoryType().equals("2")) {
                        label.setTextColor(getContext().getResources().getColor(R.color.red_banner));
                        label.setBackgroundResource(R.drawable.red_hollow_round);
                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.commodity_n_icon);
                        label.setCompoundDrawablesWithIntrinsicBounds(drawable
                                , null, null, null);
                        label.setCompoundDrawablePadding(2);
                    } else {
                        label.setTextColor(getContext().getResources().getColor(R.color.text_default_color));
                        label.setBackgroundResource(R.drawable.label_solid_round);
                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.commodity_r_icon);
                        label.setCompoundDrawablesWithIntrinsicBounds(drawable
                                , null, null, null);
                        label.setCompoundDrawablePadding(2);

                    }

                    return data.getTagName();
                }
            });
            follow_labels_view.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // Opens the label detail screen with the tag's id and name, and its tag type
                    // converted to a string.
                    LabelDetailEntity commodityDetailEntity = (LabelDetailEntity) data;
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LabelDetailAc.class);
                    intent.putExtra("Label_id", commodityDetailEntity.getTagNameId());
                    intent.putExtra("Label_name", commodityDetailEntity.getTagName());
                    intent.putExtra("TagType", String.valueOf(commodityDetailEntity.getTagType()));
                    getContext().startActivity(intent);

                }
            });


        }


    }

    /**
     * Flies a copy of a product image from a start rectangle to ivBack inside rl_main. All
     * positions are moved from window coordinates into rl_main's space by subtracting rl_main's
     * own window location.
     */
    public void addCommodityToCart(Activity context, String menuImgUrl, int startLocation0, int startLocation1, int startW, int startH, ImageView ivBack, RelativeLayout rl_main) {

        float[] mCurrentPosition = new float[2];

        final ImageView goods = new ImageView(context);
        RequestBuilder<Drawable> placeholder = Glide.with(context)
                .load(menuImgUrl).placeholder(R.drawable.commodity_null);
        placeholder.error(R.drawable.commodity_null)
                .into(goods);
        // The 100x100 px copy sits at rl_main's top-left by default, so the translations set below
        // equal its position inside rl_main.
        rl_main.addView(goods, new RelativeLayout.LayoutParams(100, 100));
        int[] mParentLocation = new int[2];
        rl_main.getLocationInWindow(mParentLocation);

        int[] mStartLocation = new int[2];

        int[] mEndLocation = new int[2];
        ivBack.getLocationInWindow(mEndLocation);

        mStartLocation[0] = startLocation0;

        mStartLocation[1] = startLocation1;

        // The start point is the centre of the source rectangle. For a start at (300, 800), a
        // parent at (0, 200), startW 100 and startH 80, this gives mStartX 350 and mStartY 640.
        // The integer division rounds an odd size down.
        float mStartX = mStartLocation[0] - mParentLocation[0] + startW / 2;

        float mStartY = mStartLocation[1] - mParentLocation[1] + startH / 2;

        // The end point is ivBack's top-left corner, not its centre.
        float mEndX = mEndLocation[0] - mParentLocation[0];

        float mEndY = mEndLocation[1] - mParentLocation[1];


        Path path = new Path();
        path.moveTo(mStartX, mStartY);
        // The control point is halfway across in x but at the start height, so the image first
        // moves sideways and then curves down or up into the target.
        path.quadTo((mStartX + mEndX) / 2, mStartY, mEndX, mEndY);

        // 创建路径测量
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        // 属性动画ValueAnimator来完成移动动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animator runs from 0 to the path length in 500 ms with a linear interpolator, so the
        // image moves along the curve at a constant speed.
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                // getPosTan fills mCurrentPosition with the point at that distance along the path;
                // the tangent is not needed, so null is passed.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);// mCurrentPosition此时就是中间距离点的坐标值
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        valueAnimator.start();
        // The listener is added just after start, but the end event comes on a later frame, so it
        // still arrives. Removing the copy at the end means each call leaves no extra view in
        // rl_main.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                rl_main.removeView(goods);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    /**
     * Builds a signed add-to-cart request for one unit of the product, using the stored user id
     * and name, and tells subscribers to refresh the cart once the server accepts it.
     */
    private void addShoppingCart(String productId, String CommodityNum) {
        RQCommodityShoppingList entity = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean bean = new RQCommodityShoppingList.DataBean();
        // The sign is set to an empty string before serializing, so the JSON passed to SignUtil
        // carries an empty sign field; the result then replaces it. The other request builders
        // follow the same order.
        entity.setSign("");
        bean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        bean.setProductId(productId);
        bean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        bean.setProductNum("1");
        entity.setData(bean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(entity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(json);

        // The chain applies the shared scheduler and result-unwrapping transformers, and
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so late
        // replies do not reach its views.
        RetrofitApiFactory
                .createApi(TestApi.class)
                .addShoppingCart(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity o) {
                        //加入购物车成功后刷新数量
                        EventBus.getDefault().post(new ShoppingCartEvent(0, 0));

                    }


                    @Override
                    protected void onError(ApiException e) {

                    }
                });
    }


    /**
     * Binds one brand row: the logo, the name, and a follow button styled by the brand's current
     * follow state.
     */
    private static final class ImageItemBinder extends QuickItemBinder<CollectBrandItemEntity> {

        @Override
        public void convert(BaseViewHolder holder, CollectBrandItemEntity data) {
            // Caches the logo on disk and shows the default store icon both while loading and on
            // failure.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.store_default_icon) //加载成功之前占位图
                    .error(R.mipmap.store_default_icon) //加载错误之后的错误图
                    .centerCrop();//指定图片的缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于 ImageView的宽度，然后截取中间的显示。）

            Glide.with(getContext()).load(data.getStoreBrandLogoAddress()).apply(options).into((ImageView) holder.getView(R.id.app_main_mine_user_shop_pic));
            holder.setText(R.id.app_main_mine_user_shop_name, data.getStoreBrandName());
            Button btn_cancel_follow = holder.getView(R.id.btn_cancel_follow);
            // isCollectionStore "1" means followed, so the button offers unfollow with a red
            // outline; any other value offers follow with a solid red background. This matches the
            // toggle in the child-click listener.
            if (data.getIsCollectionStore().equals("1")) {
                btn_cancel_follow.setText((getContext().getString(R.string.unfollow)));
                btn_cancel_follow.setBackgroundResource(R.drawable.red_hollow_round);
                btn_cancel_follow.setTextColor(getContext().getResources().getColor(R.color.red_banner));
            } else {
                btn_cancel_follow.setText("+ " + (getContext().getString(R.string.follow)));
                btn_cancel_follow.setBackgroundResource(R.drawable.red_solid_round);
                btn_cancel_follow.setTextColor(getContext().getResources().getColor(R.color.white));
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_follow_brand;
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, CollectBrandItemEntity data, int position) {
        }
    }

    /**
     * Fetches one page of followed-brand products for the given page, size, coordinates, city,
     * store state and brand, signed like the other requests. On success it replaces or appends
     * rows depending on isNewData and sets the load-more state; on failure it undoes an append
     * attempt.
     */
    private void onRefreshData(int page, int currentSize, String X, String Y, String city, String storeState, String storeBrandId) {
        RequestFollowCommodityEntity entity = new RequestFollowCommodityEntity();
        RequestFollowCommodityEntity.DataBean data = new RequestFollowCommodityEntity.DataBean();
        entity.setSign("");
        data.setCurrent(String.valueOf(page));
        data.setSize(String.valueOf(currentSize));
        data.setStoreSiteX(X);
        data.setStoreSiteY(Y);
        data.setUserId(PreferencesUtil.getStringPreferences(getActivity(), "UserId"));
        data.setCity(city);
        data.setStoreState(storeState);
        data.setStoreBrandId(storeBrandId);
        entity.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(entity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(json);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .getFollowCommodity(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<ClassificationListEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ClassificationListEntity>() {
                    @Override
                    public void onNext(ClassificationListEntity homeBaseEntity) {
                        hideProgress();
                        smart_refresh_layout.finishRefresh();
                        // The page's records replace the field; a null record list leaves
                        // totalList empty.
                        commodityDetailEntities = homeBaseEntity.getRecords();
                        List<Object> totalList = new ArrayList<>();
                        if (commodityDetailEntities != null) {
                            totalList.addAll(commodityDetailEntities);
                        }
                        // Kept for followBrand, which picks its start page from this count.
                        pages = homeBaseEntity.getPages();
                        if (homeBaseEntity.getRecords() != null && !homeBaseEntity.getRecords().isEmpty()) {
                            if (isNewData) {
                                // The first non-empty result replaces the list and clears
                                // isNewData, so later load-more pages are appended below it.
                                adapter.setList(totalList);
                                isNewData = false;
                            } else {
                                adapter.addData(totalList);
                            }
                            // On the last page, a single-page result ends load-more, while a later
                            // last page keeps it active and sets current to 0. With pages 3 and
                            // current 3, the next load-more asks for page 1 and appends it again,
                            // so the list wraps around.
                            if (homeBaseEntity.getPages() == current) {
                                if (current == 1) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();

                                }
                                current = 0;
                            } else {
                                // A short page ends load-more even when the page count says more
                                // remain: with size 20, a page of 12 records calls loadMoreEnd.
                                if (homeBaseEntity.getRecords().size() < currentSize) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }


                        } else {
                            // An empty result on page 1 replaces the list with an empty one so the
                            // empty view shows. A fresh load on a later page requests page 1
                            // instead; on a load-more page the existing rows are kept and
                            // load-more ends.
                            if (current == 1) {
                                adapter.setList(totalList);
                            } else if (isNewData) {
                                current = 1;
                                onRefreshData(current, currentSize, X, Y, city, storeState, storeBrandId);
                                return;
                            } else {
                                adapter.getLoadMoreModule().loadMoreEnd();

                            }

                        }
                        // The product empty view is set again after every reply, replacing the
                        // login prompt if that was showing.
                        adapter.setEmptyView(R.layout.empty_follow_commodity);


                    }

                    @Override
                    protected void onError(ApiException e) {
                        smart_refresh_layout.finishRefresh();
                        hideProgress();
                        adapter.setEmptyView(R.layout.empty_follow_commodity);
                        // Only an append is rolled back. A failed fresh load keeps current and
                        // leaves isNewData true, so the next try still replaces the list.
                        if (!isNewData) {
                            current--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Loads up to 1000 followed brands from page 1, with the stored coordinates. A non-empty reply
     * rebuilds the tabs and starts a product load; an empty reply switches the list to all brands
     * for the user to follow.
     */
    private void followBrand() {
        RQFavoriteShopList entity = new RQFavoriteShopList();
        RQFavoriteShopList.DataBean bean = new RQFavoriteShopList.DataBean();
        bean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        bean.setSize("1000");
        bean.setCurrent("1");
        bean.setStoreSiteX(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        bean.setStoreSiteY(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"));
        entity.setData(bean);
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(entity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(json);

        RetrofitApiFactory
                .createApi(TestApi.class)
                .followBrand(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseFavoriteShopList>() {
                    @Override
                    public void onNext(ResponseFavoriteShopList responseFavoriteShopList) {
                        smart_refresh_layout.finishRefresh();
                        if (responseFavoriteShopList.getRecords() != null && !responseFavoriteShopList.getRecords().isEmpty()) {
                            IsVisibility = true;
                            // An All tab with id 0 is always put first. It is selected when no
                            // brand is chosen or the chosen id is "0".
                            if (TextUtils.isEmpty(storeBrandId)) {
                                ResponseFavoriteShopList.RecordsBean recordsBean1 = new ResponseFavoriteShopList.RecordsBean();
                                recordsBean1.setStoreBrandName("All");
                                recordsBean1.setStoreBrandId(0);
                                recordsBean1.setFollow(true);
                                responseFavoriteShopList.getRecords().add(0, recordsBean1);
                                tabAdapter.setList(responseFavoriteShopList.getRecords());
                            } else {
                                if (storeBrandId.equals("0")) {
                                    ResponseFavoriteShopList.RecordsBean recordsBean1 = new ResponseFavoriteShopList.RecordsBean();
                                    recordsBean1.setStoreBrandName("All");
                                    recordsBean1.setStoreBrandId(0);
                                    recordsBean1.setFollow(true);
                                    responseFavoriteShopList.getRecords().add(0, recordsBean1);
                                    tabAdapter.setList(responseFavoriteShopList.getRecords());
                                } else {
                                    // A brand chosen earlier stays selected if it is still
                                    // followed, and then All is not selected. If it is gone,
                                    // storeBrandId is cleared and All is selected, so the product
                                    // request is no longer filtered by it. The id is compared as a
                                    // number, so it must be numeric; it is always set from
                                    // getStoreBrandId or cleared.
                                    boolean IsContain = false;
                                    for (int i = 0; i < responseFavoriteShopList.getRecords().size(); i++) {
                                        if (responseFavoriteShopList.getRecords().get(i).getStoreBrandId() == Integer.valueOf(storeBrandId)) {
                                            responseFavoriteShopList.getRecords().get(i).setFollow(true);
                                            IsContain = true;
                                        }

                                    }
                                    if (IsContain) {
                                        ResponseFavoriteShopList.RecordsBean recordsBean1 = new ResponseFavoriteShopList.RecordsBean();
                                        recordsBean1.setStoreBrandName("All");
                                        recordsBean1.setStoreBrandId(0);
                                        recordsBean1.setFollow(false);
                                        responseFavoriteShopList.getRecords().add(0, recordsBean1);
                                    } else {
                                        storeBrandId = "";
                                        ResponseFavoriteShopList.RecordsBean recordsBean1 = new ResponseFavoriteShopList.RecordsBean();
                                        recordsBean1.setStoreBrandName("All");
                                        recordsBean1.setStoreBrandId(0);
                                        recordsBean1.setFollow(true);
                                        responseFavoriteShopList.getRecords().add(0, recordsBean1);
                                    }

                                    tabAdapter.setList(responseFavoriteShopList.getRecords());

                                }

                            }
                            // nextInt(pages + 1) returns 0 to pages and 0 is turned into 1, so
                            // page 1 is twice as likely as any other. With pages 4, the draws 0..4
                            // give pages 1,1,2,3,4. While pages is still 0, current keeps its
                            // value.
                            if (pages != 0) {
                                SecureRandom random = new SecureRandom();
                                current = random.nextInt(pages + 1);
                                if (current == 0) {
                                    current = current + 1;
                                }
                            }
                            // The fresh product page must replace whatever the list held before,
                            // including brand rows.
                            isNewData = true;
                            onRefreshData(current, CurrentSize, PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"),
                                    PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                                    PreferencesUtil.getStringPreferences(getActivity(), "city"),
                                    PreferencesUtil.getStringPreferences(getActivity(), "StoreState"), storeBrandId
                            );
                            IsFollow = true;
                            // Product mode pages with load-more; brand mode turns it off.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);

                        } else {
                            // With no followed brands, the strip is hidden, and IsVisibility stops
                            // channelExpansion from showing it again. The tabs and the brand
                            // filter are cleared, and the list switches to every store brand.
                            IsVisibility = false;
                            recycle_view_item.setVisibility(View.GONE);
                            tabAdapter.setList(new ArrayList<>());

                            storeBrandId = "";
                            getStoreBrand();
                            adapter.getLoadMoreModule().setEnableLoadMore(false);
                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        smart_refresh_layout.finishRefresh();
                    }
                });
    }

    /**
     * Sends a follow or cancel request for the given brand ids and, on success, updates the brand
     * row at the saved position and redraws the brand list.
     */
    private void collectStoreBrand(String[] storeBrandId, String type) {   //type1收藏2取消
        // Captured now so that a later tap changing posotion cannot send this reply to a different
        // row.
        final int position = getPosotion();
        RQShopFavorite entity = new RQShopFavorite();
        RQShopFavorite.DataBean bean = new RQShopFavorite.DataBean();
        bean.setStoreBrandId(storeBrandId);
        bean.setType(type);
        bean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        entity.setData(bean);
        entity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(entity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setSign(json);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .collectCommodity(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity responseCollectCommodity) {
                        hideProgress();
                        ToastUtills.Shorts("Follow Success");
                        // The type that was sent becomes the brand's new state, so the row's
                        // button flips; the list is rebuilt from collectBrandItemEntities, whose
                        // order matches the rows.
                        collectBrandItemEntities.get(position).setIsCollectionStore(type);
                        List<Object> totalList = new ArrayList<>();
                        totalList.addAll(collectBrandItemEntities);
                        adapter.setNewData(totalList);
                        // setNewData turns load-more back on; the brand list has no more pages
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                });

    }

    /**
     * Requests every store brand in one page of size 999999 for the stored user id, sorts them by
     * name and shows them as brand rows.
     */
    private void getStoreBrand() {
        RequestStoreBrandBean entity = new RequestStoreBrandBean();
        RequestStoreBrandBean.data data = new RequestStoreBrandBean.data();
        data.setCurrent("1");
        data.setSize("999999");
        data.setStoreBrandName("");
        data.setUserId(PreferencesUtil.getStringPreferences(getActivity(), "UserId"));
        entity.setData(data);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .storeBrand(entity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<CollectBrandEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<CollectBrandEntity>() {
                    @Override
                    public void onNext(CollectBrandEntity collectBrandEntity) {
                        // Collator orders names by English locale rules rather than raw character
                        // codes. The records are sorted in place and then kept as
                        // collectBrandItemEntities, so list positions match adapter rows.
                        final Comparator<Object> com = Collator.getInstance(Locale.ENGLISH);
                        Collections.sort(collectBrandEntity.getRecords(), new Comparator<CollectBrandItemEntity>() {
                            @Override
                            public int compare(CollectBrandItemEntity o1, CollectBrandItemEntity o2) {
                                return com.compare(o1.getStoreBrandName(), o2.getStoreBrandName());
                            }
                        });

                        collectBrandItemEntities = collectBrandEntity.getRecords();
                        List<Object> totalList = new ArrayList<>();
                        totalList.addAll(collectBrandEntity.getRecords());
                        adapter.setNewData(totalList);
                        // The whole brand list arrives in one page, so load-more is turned off.
                        adapter.getLoadMoreModule().setEnableLoadMore(false);

                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }

                });
    }

    /**
     * Layout inflated by the base fragment; it must contain the refresh layout and both recycler
     * views found in InitView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fg_classification_follow;
    }
}
