/*
 * Drives the home feed screen. It finds the user's location, turns it into a city label, and pages
 * recommended commodities from the server into a HomeAdapter list with pull-to-refresh and
 * load-more. A position comes from the last known device fix, then from listener updates, and from
 * a server lookup when the provider is disabled; each new position resets paging to page 1 and
 * replaces the list. Row actions such as following a store, the wish list, not interested and
 * share record the tapped row in selectPos and update the list when their request returns, and
 * EventBus events from other screens trigger the same actions plus agreement handling and logout.
 * Most requests are built as an entity, serialized with Gson, passed through SignUtil and sent
 * through TestApi bound to the fragment's lifecycle; InitView must run before LoadData because
 * loading uses the views and adapter it creates.
 */
package com.s4u.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.AgreementEvent;
import com.s4u.base.evenbus.HomeScrollEvent;
import com.s4u.base.evenbus.LocationRefreshEvent;
import com.s4u.base.evenbus.LogoutMemberEvent;
import com.s4u.base.evenbus.NoLikeEvent;
import com.s4u.base.evenbus.RecycleFlagEvent;
import com.s4u.base.evenbus.RefreshMineAgreeStatusEvent;
import com.s4u.base.evenbus.StatisticsEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.AppManager;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.CommonUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.TimeUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.database.databean.AddressEntity;
import com.s4u.database.databean.AgreeAgreementEntity;
import com.s4u.database.databean.AgreementEntity;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.GoogleMapLocationEntity;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.NewVersionEntity;
import com.s4u.database.databean.RequestLocationEntity;
import com.s4u.database.databean.RequestMessageNumberBean;
import com.s4u.database.databean.RequestNewVersionEntity;
import com.s4u.database.databean.UnreadMessageEntity;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.database.databean.commodity.CommodityEntity;
import com.s4u.database.databean.commodity.LabelPriorityEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RequestCommodityEntity;
import com.s4u.database.databean.commodity.RequestHighSpeedCommodityEntity;
import com.s4u.database.databean.commodity.RequestLabelPriorityEntity;
import com.s4u.database.databean.home.RequestNoLikeBean;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.databean.user.RQShareDetailEntity;
import com.s4u.database.databean.user.ResponseShareDetailEntity;
import com.s4u.database.greendao.bean.PersonalPortraitModel;
import com.s4u.database.greendao.bean.RecordingCommodityList;
import com.s4u.database.greendao.bean.SortTagsHeatEntity;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.greendao.controller.PersonalPortraitController;
import com.s4u.database.greendao.controller.RecordingCommodityListController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LikeMorePopup;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.StoreAc;
import com.s4u.ui.activity.adapter.ImageCommodityDetailAdapter;
import com.s4u.ui.activity.map.MainMapActivity;
import com.s4u.ui.activity.map.MapSearchActivity;
import com.s4u.ui.activity.message.SubscriptionAndMessageAc;
import com.s4u.ui.activity.mine.AgreementPopup;
import com.s4u.ui.activity.mine.NotAgreementPopup;
import com.s4u.ui.activity.mine.UpgradeVersionPopup;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.HomeAdapter;
import com.s4u.widget.AlertDialogBottom;
import com.s4u.widget.dialog.PermissionDialog;
import com.s4u.widget.dialog.ShareClick;
import com.s4u.widget.dialog.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements ShareClick, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Supplies the layout that InitView searches; every findViewById call there expects an id from
     * this layout.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_product;
    }

    /**
     * Does nothing; the first feed request starts from LoadData.
     */
    @Override
    protected void lazyInit() {

    }

    public static final String TAG = "HomeFragment";
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private HomeAdapter homeAdapter;
    private TextView tv_top_location, tv_dialogs;
    private ImageButton ib_message_list;
    /**
     * Handed to HomeAdapter when it is built. Each feed response clears this list and then points
     * the field at that response's records before passing them to setList or addData.
     */
    private List<CommodityDetailEntity> recordsList = new ArrayList<>();
    /**
     * Page number sent with feed requests. It is reset to 1 for a new location, randomized on
     * pull-to-refresh and incremented by load-more. A response that reports the last page sets it
     * to 0, so the next load-more asks for page 1 again.
     */
    private int current = 1;// 当前页码
    /**
     * Distance bounds that getHomeCommodityList sends as strings; nothing in this class changes
     * either one.
     */
    private int startRange = 0;// 定位范围
    private int endRange = 10;// 寻找距离
    /**
     * Page size sent with every feed request; a response holding fewer records than this ends
     * load-more.
     */
    private int pageSize = 20;// 每页条数
    private LocationManager locationManager;
    /**
     * Chosen by getLocation, with the network provider preferred over GPS; it stays null until
     * getLocation has found an enabled provider.
     */
    private String locationProvider = null;
    private Toolbar tool_bar;
    private ImageView iv_loading;
    private TextView tv_bottom_count;
    private TextView common_toolbar_left, common_toolbar_title_tv;
    private LinearLayout ll_location;
    private ImageButton ib_location_icon;
    private View empty;
    /**
     * Page count from the last feed response; pull-to-refresh picks a random page between 1 and
     * this value. It is 5 until a response arrives.
     */
    private int pages = 5;// 总分页数
    private Button tv_location_reload;
    private TextView tv_home_channel_join;
    private PermissionDialog permissionDialog;
    /**
     * When true, the next successful feed response replaces the adapter's list instead of
     * appending to it; the handler sets it back to false after replacing.
     */
    private boolean IsNewData = true;
    private ShareDialog dialog;
    private CallbackManager callbackManager;
    private com.facebook.share.widget.ShareDialog faceBookShareDialog;
    /**
     * Filled asynchronously by getShareDetail. Until it arrives, onConfirm opens no share target
     * and only closes the chooser.
     */
    private ResponseShareDetailEntity shareDetailEntity;

    /**
     * User id read from PreferencesUtil; setMessageBadge and both refresh methods reload it, while
     * addNoLike uses whatever value it last held.
     */
    private String useId;
    /**
     * Passed as the message_novice extra when the message icon opens the message screen.
     */
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    /**
     * Adapter position of the row whose child view was tapped last. The async callbacks of the
     * follow, wish-list and not-interested requests read it when the response arrives, so they act
     * on whatever position is stored at that moment.
     */
    private int selectPos;
    /**
     * Maps commodity ids from the local recording table to their names; getHomeCommodityList drops
     * feed entries whose id is a key here. Loaded in InitView and topped up whenever a detail
     * screen opened with request code 1111 returns.
     */
    private HashMap<Long, String> filterMap = new HashMap<>();
    /**
     * Decides which feed endpoint getAddressDetail's callbacks call. It starts true and becomes
     * false once the map or place-search screen returns a picked place, after which the regular
     * endpoint is used.
     */
    private boolean IsHighSpeed = true;
    /**
     * Whether the location listener has delivered a fix yet; the first fix shows the red icon and
     * later fixes show the blue one.
     */
    private boolean IsLocationFirst = false;


    /**
     * Stores the position under "position" and the message list under "message_novice". The cast
     * means the list passed in must be Serializable at runtime, otherwise a ClassCastException is
     * thrown here; a null list passes.
     */
    public static HomeFragment newInstance(int article_id, List<MessageDetailEntity> messageDetailEntity) {
        Bundle args = new Bundle();
        args.putInt("position", article_id);
        args.putSerializable("message_novice", (Serializable) messageDetailEntity);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Unregisters from EventBus to balance the register call in InitView, and removes the location
     * listener so no later fix calls into this fragment. The null check covers the case where
     * getLocation never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

    }

    /**
     * 不喜欢
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noLike(NoLikeEvent event) {
        // A null event is ignored; only events with come type 1 are handled, and every action
        // except type 200 works on the row saved in selectPos rather than on data carried by the
        // event.
        if (event == null) {
            return;
        }
        if (event.getComeType() == 1) {
            switch (event.getType()) {
                // Not interested: sends the event's commodity id with type "1", whose success
                // handler removes the selected row, then reports the selected row to
                // uploadUserBehaviorInformation and commodityTrack with 5 and "-3".
                case 200:// 不感兴趣
                    addNoLike(event.getCommodity(), "1");
                    uploadUserBehaviorInformation(getActivity(), homeAdapter.getData().get(getSelectPos()), 5, "-3");
                    commodityTrack(getActivity(), homeAdapter.getData().get(getSelectPos()), 5, "-3");
                    break;
                // Opens the share chooser only if it is not already showing; the chosen target
                // comes back through onConfirm.
                case 198:// 分享
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    break;
                // Following a store needs a login; a guest gets the login screen sliding up
                // instead. The store is sent as its brand turned into a string, and the follow is
                // reported with 1 and "0".
                case 197:// 收藏店铺
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        ShopFavorite(new String[]{homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand() + ""}, "1");
                        uploadUserBehaviorInformation(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                        commodityTrack(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                        return;
                    } else {
                        startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        return;
                    }
                // Unfollow uses type "2" and sends no behavior report; a guest again gets the
                // login screen.
                case 199:// 取消收藏店铺
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        ShopFavorite(new String[]{homeAdapter.getData().get(getSelectPos()).getTbStore().getStoreBrand() + ""}, "2");
                        return;
                    }
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新定位信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocationData(LocationRefreshEvent event) {
        // Type 1 restarts the feed at page 1 with replacement. The stored latitude (StoreSiteY) is
        // passed first because getAddressDetail builds its query as "lat,lng".
        if (event.getType() == 1) {
            current = 1;
            IsNewData = true;
            iv_loading.setVisibility(View.VISIBLE);
            getAddressDetail(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                    PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        }
    }

    /**
     * 上报浏览统计
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setStatisticsEvent(StatisticsEvent event) {
        // Type 1 reports a view of the event's commodity with 0 and "1"; other types are ignored.
        if (event.getType() == 1) {
            uploadUserBehaviorInformation(getActivity(), event.getCommodityDetailEntity(), 0, "1");
            commodityTrack(getActivity(), event.getCommodityDetailEntity(), 0, "1");
        }
    }

    /**
     * 回到顶部
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRecycleFlagEvent(RecycleFlagEvent event) {
        // Type 1 jumps the list back to its first row without animation.
        if (event.getType() == 1) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 遇到新的协议
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeAgreement(AgreementEvent event) {
        // Type 1 accepts the listed agreements, type 2 shows the refusal popup, which a tap
        // outside cannot close, and type 3 logs the user out.
        if (event.getType() == 1) {
            agreeAgreement(event.getIds());
        } else if (event.getType() == 2) {
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                    .asCustom(new NotAgreementPopup(getActivity(), event.getIds())).show();
        } else if (event.getType() == 3) {
            logOut();
        }
    }

    /**
     * 登出
     */
    private void logOut() {
        // Calls deleteAll on the database controller, ends the session of the provider stored
        // under Login_type, clears the stored session values, then posts UserInfoUpdateEvent and
        // opens the login screen. Login type 3, or any other value, has no provider session to
        // end.
        DbController.getInstance(getActivity()).deleteAll();
        switch (PreferencesUtil.getStringPreferences(getActivity(), "Login_type")) {
            case "1":// Facebook
                LoginManager.getInstance().logOut();
                break;
            case "2":// Google
                // The sign-in client is rebuilt from the app's client id only so signOut can be
                // called; its completion listener is empty, so logout carries on without waiting
                // for it.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.client_id))
                        .requestEmail()
                        .build();
                GoogleSignIn.getClient(getActivity(), gso).signOut()
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });
                break;
            case "3":
                break;
        }
        // Resets the stored session in the PreferenceHelper store: the token, credentials, id,
        // avatar and name all become empty strings.
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistStart", true);
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "Token", "");
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", "");
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserPassword", "");
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", "");
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", "");
        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", "");
        // This second store holds the user id and login flag that onRefreshData, setMessageBadge
        // and the click handlers read; is_login false switches them to guest behavior.
        PreferencesUtil.setPreferences(getActivity(), "UserId", "");
        PreferencesUtil.setPreferences(getActivity(), "is_login", false);
        EventBus.getDefault().post(new UserInfoUpdateEvent());
        getActivity().startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }


    /**
     * Refreshes the unread badge every time the fragment resumes, so returning from the message
     * screen updates it.
     */
    @Override
    public void onResume() {
        super.onResume();
        setMessageBadge();
    }

    /**
     * 登出
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutMember(LogoutMemberEvent event) {
        // Only re-runs the agreement check, whatever the event carries.
        checkAgreementUpdated();
    }


    /**
     * 登录后显示协议
     */
    public void look() {
        // Runs the agreement check only for a logged-in user; InitView calls this once during
        // setup.
        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
            checkAgreementUpdated();
        }
    }

    /**
     * 检查协议是否更新
     */
    private void checkAgreementUpdated() {
        // Shows progress, asks the server for agreements the stored user has not yet accepted, and
        // shows a popup listing them when any come back. Progress is hidden on both success and
        // error.
        showProgress("");
        AgreementEntity agreementEntity = new AgreementEntity();
        AgreementEntity.DataEntity dataEntity = new AgreementEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        agreementEntity.setData(dataEntity);
        // The request is serialized, passed through SignUtil and the result stored back as the
        // sign. If encoding fails, the unsigned JSON string becomes the sign.
        agreementEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(agreementEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        agreementEntity.setSign(jsonStr);
        // rxSchedulerHelper handles threading, handleResult unwraps the server result, and
        // bindUntilEvent ends the subscription at the DESTROY lifecycle event, so neither callback
        // runs after that.
        RetrofitApiFactory.createApi(TestApi.class)
                .checkAgreementUpdated(agreementEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<AgreementDetailEntity>>() {
                    @Override
                    public void onNext(List<AgreementDetailEntity> response) {
                        hideProgress();
                        if (response != null && !response.isEmpty()) {
                            // A tap outside cannot close the popup, so the user must answer it.
                            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                                    .asCustom(new AgreementPopup(getActivity(), response)).show();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 同意协议
     *
     * @param ids
     */
    private void agreeAgreement(List<String> ids) {
        // Sends the accepted agreement ids with the stored user id. On success it posts
        // RefreshMineAgreeStatusEvent(1) for other subscribers; on error it shows the server
        // message.
        AgreeAgreementEntity agreementEntity = new AgreeAgreementEntity();
        AgreeAgreementEntity.DataEntity dataEntity = new AgreeAgreementEntity.DataEntity();
        dataEntity.setAgreementId(ids);
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        agreementEntity.setData(dataEntity);
        agreementEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(agreementEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        agreementEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .agreeAgreement(agreementEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {
                    @Override
                    public void onNext(NewVersionEntity response) {
                        // The response body is not read; only the fact of success matters.
                        EventBus.getDefault().post(new RefreshMineAgreeStatusEvent(1));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 消息角标
     */
    public void setMessageBadge() {
        // useId is reloaded first because getMessageNumber sends it; a guest simply gets the badge
        // hidden without a request.
        useId = PreferencesUtil.getStringPreferences(getActivity(), "UserId");
        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
            getMessageNumber();
        } else {
            tv_bottom_count.setVisibility(View.GONE);
        }
    }

    /**
     * 获取包名跳转到google play
     *
     * @param context  上下文
     * @param packname 指定包名
     */
    public static void launchAppDetail(Context context, String packname) {
        // Opens the listing through a market URI restricted to the Play Store package. Any
        // failure, including no store app installed, ends in a toast instead of a crash, and
        // NEW_TASK lets a context that is not an activity start it.
        try {
            // An empty or null package name returns silently.
            if (TextUtils.isEmpty(packname))
                return;
            Uri uri = Uri.parse("market://details?id=" + packname);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtills.Shorts("Failed to jump to Google App Market");
        }
    }

    /**
     * 显示版本更新对话框
     *
     * @param content
     * @param status  true 强制更新 false 非强制更新
     * @param version
     */
    private void showVersion(String content, boolean status, String version) {
        // With status true the dialog offers only Confirm and cannot be cancelled; otherwise
        // Active_update is set to 200 and a Cancel button is added.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //先得到构造器
        if (status) {
            builder.setTitle("New Version:V" + version).setMessage(content).setCancelable(false).
                    setPositiveButton("Confirm", (dialog, which) -> {
                        launchAppDetail(getActivity(), AppManager.getTopPacakge(getActivity()));
                    });
        } else {
            // Written before the dialog is shown, so it is stored whichever button is then
            // pressed.
            PreferencesUtil.setPreferences(getActivity(), "Active_update", 200);
            builder.setTitle("New Version :V" + version).setMessage(content).setCancelable(false).
                    setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        launchAppDetail(getActivity(), AppManager.getTopPacakge(getActivity()));
                        dialog.dismiss();
                    });
        }
        builder.create().show();//创建对话框并显示
    }

    /**
     * 数据懒加载
     */
    @Override
    protected void LoadData(Boolean object) {
        // IfFistApp stays true until a location has been stored. Until then the permission
        // explainer appears first; afterwards, with a network and all four permissions, loading
        // starts from getLocation. The version check runs in every case.
        if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfFistApp", true)) {
            initDialog();
        } else {
            if (CommonUtils.isNetworkConnected()) {
                if (hasLocationAndContactsPermissions()) {
                    iv_loading.setVisibility(View.VISIBLE);
                    IsNewData = true;
                    getLocation();
                } else {
                    // Asks for all four permissions at once. EasyPermissions calls
                    // locationAndContactsPermissions through its annotation once all four are
                    // granted, and onPermissionsGranted handles a partial grant.
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_location_contacts),
                            RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                }
            } else {
                // Offline: only the network empty view is shown and nothing is fetched.
                homeAdapter.setEmptyView(R.layout.empty_network);
            }
        }

        getNewResponse();
    }

    /**
     * 初始化View
     */
    @Override
    protected void InitView(View view) {
        // Balanced by the unregister call in onDestroy; EventBus throws if the same object
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        // Seeds filterMap from every recorded commodity so that the first feed response can
        // already exclude them.
        List<RecordingCommodityList> recordingCommodityList = RecordingCommodityListController.getInstance(getActivity()).searchAll();
        for (int j = 0; j < recordingCommodityList.size(); j++) {
            filterMap.put(recordingCommodityList.get(j).getId(), recordingCommodityList.get(j).getCommodityName());
        }
        // ShareDialog reports the chosen target to this fragment's onConfirm and onCancel, which
        // it implements as ShareClick.
        dialog = new ShareDialog(getActivity(), this, 0);
        callbackManager = CallbackManager.Factory.create();
        faceBookShareDialog = new com.facebook.share.widget.ShareDialog(this);
        // The callback only logs the result; no view reacts to success, cancel or error.
        faceBookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.e(result.getPostId());
            }

            @Override
            public void onCancel() {
                LogUtils.e("onCancel");

            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.e(error.getMessage());
            }
        });
        // Fetched during setup so the share link is usually ready before the user picks a target.
        getShareDetail();
        look();
        tv_top_location = view.findViewById(R.id.tv_top_location);
        tv_dialogs = view.findViewById(R.id.tv_dialogs);
        iv_loading = view.findViewById(R.id.iv_loading);
        // The animated loading image is loaded once; later code only toggles its visibility around
        // requests.
        Glide.with(getActivity()).load(R.mipmap.loading).into(iv_loading);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        ib_location_icon = (ImageButton) view.findViewById(R.id.ib_location_icon);
        tv_bottom_count = (TextView) view.findViewById(R.id.tv_bottom_count);
        common_toolbar_title_tv = (TextView) view.findViewById(R.id.common_toolbar_title_tv);
        common_toolbar_title_tv.setBackgroundResource(R.mipmap.special_icon_n);
        tool_bar = (Toolbar) view.findViewById(R.id.tool_bar);
        ib_message_list = (ImageButton) view.findViewById(R.id.ib_message_list);
        // A logged-in user opens the message screen with messageDetailEntities; a guest gets the
        // login screen instead.
        ib_message_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("message_novice", (Serializable) messageDetailEntities);
                    intent.setClass(getActivity(), SubscriptionAndMessageAc.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LogOrRegisterActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        });
        common_toolbar_left = (TextView) view.findViewById(R.id.common_toolbar_left);
        // The city row and the location icon both go through locationPermissions, which opens the
        // map screen or asks for location first.
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPermissions();
            }
        });
        ib_location_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPermissions();
            }
        });
        // A long press shows the current city text in an attached list; picking it does nothing,
        // and returning true stops a normal click from also firing.
        ll_location.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(v)
                        .asAttachList(new String[]{common_toolbar_left.getText().toString()}, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {

                                    }
                                }).show();
                return true;
            }
        });
        // The message menu item follows the same login rule as the message icon, but opens the
        // message screen without any extra.
        tool_bar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.message) {
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SubscriptionAndMessageAc.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LogOrRegisterActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
                return true;
            }
        });
        mRecyclerView = view.findViewById(R.id.eye_recyclerView);
        mRefreshLayout = view.findViewById(R.id.normal_view);
        // The refresh layout only handles pull-to-refresh; paging goes through the adapter's
        // load-more module set up below.
        mRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        homeAdapter = new HomeAdapter(recordsList, getActivity());
        mRecyclerView.setAdapter(homeAdapter);
        // With a network, a refresh replaces the list with a random page. nextInt(pages + 1) gives
        // 0 to pages, and 0 is bumped to 1: with pages 5, the draws 0 and 1 both give page 1, and
        // 2 to 5 map to themselves.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (CommonUtils.isNetworkConnected()) {
                    IsNewData = true;
                    // With pages at 0 no random page is drawn and the current page is kept.
                    if (pages != 0) {
                        SecureRandom secureRandom = new SecureRandom();
                        current = secureRandom.nextInt(pages + 1);
                        if (current == 0) {
                            current = current + 1;
                        }
                    }
                    // Pull-to-refresh always uses the regular endpoint, even while IsHighSpeed is
                    // true.
                    onRefreshData(current);
                } else {
                    // finishRefresh must be called here, because no request will end the pull
                    // animation when offline.
                    mRefreshLayout.finishRefresh();
                    homeAdapter.setEmptyView(R.layout.empty_network);
                }

            }
        });
        // Load-more raises the page number before requesting it and always uses the regular
        // endpoint.
        homeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                current++;
                onRefreshData(current);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scroll offset as if every row were as tall as the first visible
                // one. With first 2, height 500 and top -100, the value is 1000 + 100 = 1100 minus
                // 639dp in pixels; at density 3 that is 1100 - 1917 = -817, so state 1 is posted.
                // A value of 0 or more posts state 2, on every scroll callback.
                int first = manager.findFirstVisibleItemPosition();
                View firstView = manager.findViewByPosition(first);
                int pos = first * firstView.getHeight() - firstView.getTop() - AppUtils.dip2px(getContext(), 639);
                if (pos < 0) {
                    EventBus.getDefault().post(new HomeScrollEvent(1, 1));
                } else {
                    EventBus.getDefault().post(new HomeScrollEvent(1, 2));
                }
            }
        });
        // Auto-load fires load-more on reaching the end of the list; the next line lets it fire
        // even when the rows do not fill a screen.
        homeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，继续执行自动加载更多
        homeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // Only child views with these ids produce child-click callbacks; their handling follows in
        // the listener below.
        homeAdapter.addChildClickViewIds(R.id.rl_content, R.id.banner, R.id.rl_collect_icon, R.id.po_image, R.id.btn_product, R.id.btn_follow, R.id.tv_follow, R.id.iv_collect, R.id.iv_share, R.id.banner,
                R.id.rl_store, R.id.ib_show_more);
        homeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is saved first, because every async callback that follows
                // reads it.
                setSelectPos(position);
                if (view.getId() == R.id.btn_follow) {// 关注
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        // The follow state is a string: "1" unfollows, "2" follows and reports it
                        // with 1 and "0"; any other value does nothing.
                        if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("1")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "2");
                        } else if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("2")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "1");
                            uploadUserBehaviorInformation(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                            commodityTrack(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                        }
                    } else {
                        startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.tv_follow) {
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("1")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "2");
                        } else if (homeAdapter.getData().get(position).getTbStore().getIsCollectionStore().equals("2")) {
                            ShopFavorite(new String[]{homeAdapter.getData().get(position).getTbStore().getStoreBrand() + ""}, "1");
                            uploadUserBehaviorInformation(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                            commodityTrack(getActivity(), homeAdapter.getData().get(getSelectPos()), 1, "0");
                        }
                    } else {
                        startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.rl_collect_icon) {// 收藏
                    if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                        if ("1".equals(homeAdapter.getData().get(position).getIsCollectionGoods())) {
                            removeShoppingCartCommodity(homeAdapter.getData().get(position).getCommodityId() + "");
                        } else {
                            addShoppingCart(homeAdapter.getData().get(position).getCommodityId() + "", "0");
                            uploadUserBehaviorInformation(getActivity(), homeAdapter.getData().get(position), 2, "1");
                            commodityTrack(getActivity(), homeAdapter.getData().get(position), 2, "1");
                        }
                    } else {
                        startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                } else if (view.getId() == R.id.iv_share) {// 分享
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (view.getId() == R.id.rl_store) {
                    // Commodity type 0 opens the store page with the store id and brand.
                    if (homeAdapter.getData().get(position).getCommodityType() == 0) {
                        Intent intent = new Intent(getActivity(), StoreAc.class);
                        intent.putExtra(UIHelper.storeId, homeAdapter.getData().get(position).getTbStore().getStoreId());
                        intent.putExtra("storeBrand", homeAdapter.getData().get(position).getTbStore().getStoreBrand());
                        startActivity(intent);
                    } else {
                        int commodityType = homeAdapter.getData().get(position).getCommodityType();
                    }
                } else if (view.getId() == R.id.ib_show_more) {
                    // Opens the more-actions popup for this commodity with its store follow state.
                    new XPopup.Builder(getContext()).asCustom(new LikeMorePopup(getContext(), homeAdapter.getData().get(position).getCommodityId() + "",
                            homeAdapter.getData().get(position).getTbStore().getIsCollectionStore(), 1)).show();
                } else if (view.getId() == R.id.btn_product) {
                    // Sends the not-interested request with type "2", whose success handler only
                    // redraws the row.
                    addNoLike(homeAdapter.getData().get(position).getCommodityId() + "", "2");
                } else if (view.getId() == R.id.banner) {
                    // The banner and the content area both open the detail screen with request
                    // code 1111; onActivityResult reloads filterMap on return whatever the result
                    // code.
                    Intent intent = new Intent(getContext(), MainCommodityInfo.class);
                    intent.putExtra("Recommend_Tag_Content", homeAdapter.getData().get(position).getRecommendTagContent());
                    intent.putExtra(UIHelper.CommoityId, homeAdapter.getData().get(position).getCommodityId() + "");
                    startActivityForResult(intent, 1111);
                } else if (view.getId() == R.id.rl_content) {
                    Intent intent2 = new Intent(getContext(), MainCommodityInfo.class);
                    intent2.putExtra("Recommend_Tag_Content", homeAdapter.getData().get(position).getRecommendTagContent());
                    intent2.putExtra(UIHelper.CommoityId, homeAdapter.getData().get(position).getCommodityId() + "");
                    startActivityForResult(intent2, 1111);
                }
            }
        });

        // Inflated once and reused as the empty view for location failures, permission refusals
        // and the cancelled permission explainer.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_location_faile, null);
        tv_location_reload = empty.findViewById(R.id.tv_location_reload);
        tv_home_channel_join = empty.findViewById(R.id.tv_home_channel_join);
        tv_location_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permissions granted, a non-null stored latitude goes straight to a feed
                // request for the current page; otherwise the device is located first. Without
                // permissions, all four are requested again.
                if (hasLocationAndContactsPermissions()) {
                    if (PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY") != null) {
                        showProgress("");
                        iv_loading.setVisibility(View.VISIBLE);
                        onRefreshData(current);
                    } else {
                        showProgress("");
                        iv_loading.setVisibility(View.VISIBLE);
                        getLocation();
                    }
                } else {
                    EasyPermissions.requestPermissions(HomeFragment.this, getResources().getString(R.string.rationale_location_contacts),
                            RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                }
            }
        });
        // The place search screen uses request code 10086, the same code as the map screen, so
        // both results pass through the same branches of onActivityResult.
        tv_home_channel_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MapSearchActivity.class);
                startActivityForResult(intent, 10086);
            }
        });
    }

    /**
     * 版本更新
     *
     * @param closable
     */
    private void showVersionUpgrade(boolean closable, String content) {
        // The popup cannot be dismissed by touching outside; closable decides whether its
        // close icon shows.
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                .asCustom(new UpgradeVersionPopup(getActivity(), closable, content)).show();
    }

    /**
     * 版本更新
     */
    private void detectNewVersion() {
        // Requests the newest Android version record and chooses the popup from the record's
        // status alone: 1 shows a closable popup and 2 one that cannot be closed.
        RequestNewVersionEntity requestNewVersion = new RequestNewVersionEntity();
        RequestNewVersionEntity.DataEntity dataEntity = new RequestNewVersionEntity.DataEntity();
        dataEntity.setIsNewVersion("1");
        dataEntity.setPlatform("Android");
        requestNewVersion.setData(dataEntity);
        requestNewVersion.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(requestNewVersion);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestNewVersion.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getNewVersion(requestNewVersion)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {
                    @Override
                    public void onNext(NewVersionEntity response) {
                        if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                            LogUtils.e("currentVersion.." + AppUtils.getVersionName(getActivity()) +
                                    "...minVersion..." + response.getRecords().get(0).getMinVersionCode());
                            // The character class removes newlines, spaces and the listed ASCII
                            // and full-width punctuation, dots included, so "1.2.3" becomes "123"
                            // before parsing.
                            Pattern p = Pattern
                                    .compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]");
                            Matcher mCurrent = p.matcher(AppUtils.getVersionName(getActivity()));
                            Matcher mMin = p.matcher(response.getRecords().get(0).getMinVersionCode());
                            Matcher mNewVersion = p.matcher(response.getRecords().get(0).getVersionCode());
                            String currentVersion = mCurrent.replaceAll("").trim();
                            String minVersion = mMin.replaceAll("").trim();
                            String newVersion = mNewVersion.replaceAll("").trim();
                            int currentVersionInt = Integer.parseInt(currentVersion);
                            int minVersionInt = Integer.parseInt(newVersion);
                        }
                        if (response.getRecords().get(0).getStatus() == 1) {// 版本更新
                            showVersionUpgrade(true, "");
                        } else if (response.getRecords().get(0).getStatus() == 2) {
                            showVersionUpgrade(false, "");
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 弹出添加心愿单的弹窗
     *
     * @param commodityDetailEntity
     */
    private void dialogAddWishList(CommodityDetailEntity commodityDetailEntity) {
        // Builds a bottom dialog with the commodity's name, prices and pictures plus a rating bar;
        // the add button puts the commodity on the wish list with the chosen rating as its star
        // level.
        View commit_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_wish, null);
        AlertDialogBottom dialog = new AlertDialogBottom(getActivity(), commit_view);
        Button btn_add_wish = commit_view.findViewById(R.id.btn_add_wish);
        TextView tv_shopping_name = commit_view.findViewById(R.id.tv_shopping_name);
        TextView tv_wish_price = commit_view.findViewById(R.id.tv_wish_price);
        TextView tv_wish_original_price = commit_view.findViewById(R.id.tv_wish_original_price);
        Banner banner = commit_view.findViewById(R.id.add_wish_banner);
        RatingBar ratingBar = commit_view.findViewById(R.id.ratingBar);
        tv_wish_price.setText(commodityDetailEntity.getDiscountPrice() + "");
        tv_wish_original_price.setText(getResources().getString(R.string.commodity_price_symbol) + commodityDetailEntity.getOriginalPrice());
        tv_shopping_name.setText(commodityDetailEntity.getProductEname() + "");
        if (commodityDetailEntity.getTbCommodityPicList() != null && !commodityDetailEntity.getTbCommodityPicList().isEmpty()) {
            List<TbCommodityPicEntity> picEntities = new ArrayList<>();
            for (int i = 0; i < commodityDetailEntity.getTbCommodityPicList().size(); i++) {
                // Pictures whose main flag is not 1 are preferred for the banner; if every picture
                // is flagged main, all of them are used instead.
                if (commodityDetailEntity.getTbCommodityPicList().get(i).getMainFlag() != 1) {
                    picEntities.add(commodityDetailEntity.getTbCommodityPicList().get(i));
                }
            }
            if (!picEntities.isEmpty()) {
                LogUtils.d("picEntities.." + picEntities.size());
            } else {
                picEntities.addAll(commodityDetailEntity.getTbCommodityPicList());
            }
            // At most the first 9 pictures are shown; subList is a view of picEntities rather than
            // a new list.
            if (picEntities.size() > 9) {
                banner.setAdapter(new ImageCommodityDetailAdapter(picEntities.subList(0, 9)));
            } else {
                banner.setAdapter(new ImageCommodityDetailAdapter(picEntities));
            }
        }
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);
        btn_add_wish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    // The rating is rounded to a whole star level, so 3.5 becomes "4" and 2.4
                    // becomes "2".
                    addShoppingCart(commodityDetailEntity.getCommodityId() + "", Math.round(ratingBar.getRating()) + "");
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                // The dialog closes after the tap whether the user was logged in or sent to the
                // login screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 升级接口2
     */
    private void getNewResponse() {
        // Fetches the newest Android version record and decides whether to show the upgrade popup,
        // using the record's start time, newest version and minimum version.
        RequestNewVersionEntity newVersionEntity = new RequestNewVersionEntity();
        RequestNewVersionEntity.DataEntity dataEntity = new RequestNewVersionEntity.DataEntity();
        dataEntity.setIsNewVersion("1");
        dataEntity.setPlatform("Android");
        newVersionEntity.setData(dataEntity);
        newVersionEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(newVersionEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        newVersionEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getNewVersion(newVersionEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {
                               @Override
                               public void onNext(NewVersionEntity response) {
                                   if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                                       // split takes a regular expression, so the dot is escaped;
                                       // an unescaped "." would match every character and leave no
                                       // parts.
                                       String[] versionName = AppUtils.getVersionName(getActivity()).split("\\.");
                                       String[] minVersion = response.getRecords().get(0).getMinVersionCode().split("\\.");
                                       String[] newVersion = response.getRecords().get(0).getVersionCode().split("\\.");
                                       LogUtils.e("版本号。。。newVersion..." + response.getRecords().get(0).getVersionCode() +
                                               "...minVersion..." + response.getRecords().get(0).getMinVersionCode());
                                       long timeStamp = 0;
                                       try {
                                           // An empty start time is replaced by "0", and a
                                           // ParseException leaves timeStamp at 0, which always
                                           // passes the start-time check below.
                                           timeStamp = TimeUtils.dateToStamp(TextUtils.isEmpty(response.getRecords().get(0).getStartTime()) ?
                                                   "0" : response.getRecords().get(0).getStartTime());
                                       } catch (ParseException e) {
                                           e.printStackTrace();
                                       }
                                       // No popup appears before the start time or when the
                                       // installed version is not older than the newest. Otherwise
                                       // installed 1.2.0 against newest 1.3.0 and minimum 1.2.5 is
                                       // below the minimum, so the popup cannot be closed;
                                       // installed 1.2.6 gets a closable one.
                                       if (timeStamp < System.currentTimeMillis()) {
                                           if (isDisplayNesVersion(versionName, newVersion)) {
                                               if (isDisplayMinVersion(versionName, minVersion)) {
                                                   LogUtils.e("..当前版本大于等于最小版本.");
                                                   showVersionUpgrade(true, response.getRecords().get(0).getVersionDescribe());
                                               } else {
                                                   LogUtils.e("..当前版本小于最小版本.");
                                                   showVersionUpgrade(false, response.getRecords().get(0).getVersionDescribe());
                                               }
                                           } else {
                                               LogUtils.e("...当前版本大于等于最新版本");
                                           }
                                       } else {
                                           LogUtils.d("未到更新时间");
                                       }
                                   }
                               }

                               @Override
                               protected void onError(ApiException e) {
                                   ToastUtills.Shorts(e.getMessage());
                               }
                           }
                );
    }

    /**
     * 比较新版本
     *
     * @param versionName
     * @param newVersion
     * @return
     */
    private boolean isDisplayNesVersion(String[] versionName, String[] newVersion) {
        // The first different part decides, so installed 1.2.10 against 1.3.0 returns true. Equal
        // versions return false.
        return AppUtils.compareVersion(versionName, newVersion) < 0;
    }

    /**
     * 比较最小升级版本
     *
     * @param versionName
     * @param minVersion
     * @return
     */
    private boolean isDisplayMinVersion(String[] versionName, String[] minVersion) {
        // True when the installed version is at least the minimum; for example 1.3.0 against 1.2.5
        // is true.
        return AppUtils.compareVersion(versionName, minVersion) >= 0;
    }

    /**
     * 获取消息数量
     */
    private void getMessageNumber() {
        // Asks for page 1 with up to 100 messages for useId, and only the badge's visibility
        // changes in response; an error leaves the badge as it was.
        RequestMessageNumberBean requestMessageNumberBean = new RequestMessageNumberBean();
        RequestMessageNumberBean.data data = new RequestMessageNumberBean.data();
        data.setCurrent("1");
        data.setSize("100");
        data.setReceiveUserId(useId);
        requestMessageNumberBean.setData(data);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(requestMessageNumberBean);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestMessageNumberBean.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getMessageNumber(requestMessageNumberBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<UnreadMessageEntity>() {
                    @Override
                    public void onNext(UnreadMessageEntity response) {
                        // An empty count or "0" hides the badge; any other string shows it.
                        if (TextUtils.isEmpty(response.getRecevieStatusCun())) {
                            tv_bottom_count.setVisibility(View.GONE);
                        } else if (response.getRecevieStatusCun().equals("0")) {
                            tv_bottom_count.setVisibility(View.GONE);
                        } else {
                            tv_bottom_count.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * 移除收藏
     */
    private void removeShoppingCartCommodity(String commodityId) {
        // Removes the commodity from the wish list with del flag "1" for the stored user; on
        // success the selected row is marked "2" and only that row is redrawn.
        RQShoppingCartRemove removeEntity = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setDelFlag("1");
        dataBean.setProductId(commodityId);
        removeEntity.setData(dataBean);
        removeEntity.setSign("");
        Gson gson2 = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson2.toJson(removeEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        removeEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(removeEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity response) {
                        // The row is taken from selectPos when the response arrives.
                        CommodityDetailEntity commodityDetailEntity = homeAdapter.getItem(getSelectPos());
                        commodityDetailEntity.setIsCollectionGoods("2");
                        homeAdapter.getData().set(getSelectPos(), commodityDetailEntity);
                        homeAdapter.notifyItemChanged(getSelectPos());
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 添加到收藏
     */
    private void addShoppingCart(String CommodityId, String starLevel) {
        // Adds one unit of the commodity at the given star level for the stored user; on success
        // the selected row is marked "1" and redrawn.
        RQCommodityShoppingList requestAddCart = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        requestAddCart.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        dataBean.setUserName(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserName"));
        dataBean.setProductId(CommodityId);
        dataBean.setProductStarLevel(starLevel);
        dataBean.setProductNum("1");
        requestAddCart.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(requestAddCart);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestAddCart.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(requestAddCart).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity response) {
                        CommodityDetailEntity commodityDetailEntity = homeAdapter.getItem(getSelectPos());
                        commodityDetailEntity.setIsCollectionGoods("1");
                        homeAdapter.getData().set(getSelectPos(), commodityDetailEntity);
                        homeAdapter.notifyItemChanged(getSelectPos());
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 店铺收藏/取消
     */
    private void ShopFavorite(String[] shopId, String type) {
        // Type "1" follows and "2" unfollows the given stores. Progress is shown before sending
        // and hidden on both outcomes.
        showProgress("");
        RQShopFavorite rqShopFavoriteList = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(shopId);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        rqShopFavoriteList.setData(dataBean);
        rqShopFavoriteList.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(rqShopFavoriteList);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShopFavoriteList.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .ShopFavorite(rqShopFavoriteList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity response) {
                        hideProgress();
                        CommodityDetailEntity commodityDetailEntity = homeAdapter.getItem(getSelectPos());
                        switch (type) {
                            case "1"://收藏
                                // Every row from the same store as the selected row gets the new
                                // follow state, so the whole list is redrawn rather than a single
                                // row.
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() == commodityDetailEntity.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("1");
                                    }
                                }
                                break;
                            case "2"://取消收藏
                                for (int i = 0; i < homeAdapter.getData().size(); i++) {
                                    if (homeAdapter.getData().get(i).getTbStore().getStoreId() == commodityDetailEntity.getTbStore().getStoreId()) {
                                        homeAdapter.getData().get(i).getTbStore().setIsCollectionStore("2");
                                    }
                                }
                                break;
                        }
                        homeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void onRefreshData(int current) {
        // A logged-in user sends whetherLogin "1" and an empty mac; a guest sends "2" with the
        // value from getImei. The page sent is the field current; the argument only feeds the
        // last-page check, and every caller passes the field, so the two agree.
        useId = PreferencesUtil.getStringPreferences(getActivity(), "UserId");
        getHomeCommodityList(TextUtils.isEmpty(useId) ? "" : useId,
                String.valueOf(startRange), String.valueOf(endRange), current,
                PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "1" : "2",
                PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "" : getImei(getActivity()));
    }

    /**
     * 刷新数据
     */
    private void onHighSpeedRefreshData(int current) {
        // Same inputs as onRefreshData, but the high-speed request only uses the user id; it reads
        // coordinates and the page itself.
        useId = PreferencesUtil.getStringPreferences(getActivity(), "UserId");
        getHighSpeedHomeCommodityList(TextUtils.isEmpty(useId) ? "" : useId,
                String.valueOf(startRange), String.valueOf(endRange), current,
                PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "1" : "2",
                PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "" : getImei(getActivity()));
    }

    /**
     * 不感兴趣
     */
    private void addNoLike(String commodityId, String Type) {
        // The not-interested request is sent without a sign and is bound to DESTROY_VIEW rather
        // than DESTROY. An empty useId sends user id "0" and whetherLogin "2".
        RequestNoLikeBean requestNoLikeBean = new RequestNoLikeBean();
        RequestNoLikeBean.data data = new RequestNoLikeBean.data();
        data.setCommodityId(commodityId); // 商品ID
        data.setMac(PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false) ? "" : getImei(getActivity()));
        data.setUserId(TextUtils.isEmpty(useId) ? "0" : useId);
        data.setWhetherLogin(TextUtils.isEmpty(useId) ? "2" : "1");
        data.setType(Type);
        requestNoLikeBean.setData(data);
        RetrofitApiFactory.createApi(TestApi.class).
                noLike(requestNoLikeBean).
                compose(RxUtils.rxSchedulerHelper()).
                compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    public void onNext(CommodityEntity commodityEntity) {
                        // Type "1" removes the selected row and "2" only redraws it; the only
                        // callers pass "1" or "2".
                        switch (Integer.valueOf(Type)) {
                            case 1:
                                // After removal the same index holds the next row, and that index
                                // is the one redrawn.
                                homeAdapter.remove(homeAdapter.getData().get(getSelectPos()));
                                homeAdapter.notifyItemChanged(getSelectPos());
                                break;
                            case 2:
                                homeAdapter.notifyItemChanged(getSelectPos());
                                break;
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 分享链接详情
     */
    private void getShareDetail() {
        // Sends an empty data entity and keeps the response for later shares. An error is ignored,
        // leaving shareDetailEntity null so share targets stay inactive.
        RQShareDetailEntity rqShareDetailEntity = new RQShareDetailEntity();
        RQShareDetailEntity.DataBean dataBean = new RQShareDetailEntity.DataBean();
        rqShareDetailEntity.setData(dataBean);
        rqShareDetailEntity.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(rqShareDetailEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShareDetailEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getShareDetail(rqShareDetailEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ResponseShareDetailEntity>() {
                    @Override
                    public void onNext(ResponseShareDetailEntity response) {
                        shareDetailEntity = response;
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * 权限申请
     */
    private void initDialog() {
        // Explains the permission request before making it: the positive button asks for all four
        // permissions, and the negative one shows the location-failure empty view.
        permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setTitle(getResources().getString(R.string.open_permissions))
                .setMessage(getResources().getString(R.string.open_permissions_som))
                .setPositive(getResources().getString(R.string.knows))
                .setNegtive(getResources().getString(R.string.commom_cancel))
                .setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        permissionDialog.dismiss();
                        locationAndContactsPermissions();
                    }

                    @Override
                    public void onNegtiveClick() {
                        hideProgress();
                        permissionDialog.dismiss();
                        homeAdapter.setEmptyView(empty);
                    }
                }).show();
    }

    /**
     * Position 1 opens the Facebook share dialog with the configured link and description; 2 and 3
     * send the configured content and link as plain text to the package checked in that branch.
     * Each branch first checks that its package is installed and then needs shareDetailEntity. The
     * chooser is closed afterwards in every case.
     */
    @Override
    public void onConfirm(int position) {
        if (position == 1) {
            if (checkAppInstalled("com.facebook.katana")) {
                if (shareDetailEntity != null) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareDetailEntity.getConfigLink()))
                            .setContentDescription(shareDetailEntity.getConfigContent())
                            .setContentTitle("Share").build();
                    faceBookShareDialog.show(shareLinkContent);
                }
            } else {
                Toast toast = Toast.makeText(getActivity(), "Facebook is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (position == 2) {
            if (checkAppInstalled("com.whatsapp")) {
                if (shareDetailEntity != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    // Content and link are joined with no separator, so any space must already be
                    // at the end of the configured content.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);
                }
            } else {
                Toast toast = Toast.makeText(getActivity(), getString(R.string.not_installed_whatsapp), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (position == 3) {
            if (checkAppInstalled("com.facebook.orca")) {
                if (shareDetailEntity != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Trip from Special4U");
                    intent.putExtra(Intent.EXTRA_TEXT, shareDetailEntity.getConfigContent() + shareDetailEntity.getConfigLink());
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.orca");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast toast = Toast.makeText(getActivity(), "Messenger is not installed", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        dialog.dismiss();
    }

    /**
     * 检查应用是否安装
     *
     * @param packageName
     * @return
     */
    public boolean checkAppInstalled(String packageName) {
        // Walks the list of installed packages and compares names ignoring case; the first match
        // returns true.
        List<PackageInfo> packageInfos = getActivity().getPackageManager().getInstalledPackages(0);
        for (int j = 0; j < packageInfos.size(); j++) {
            if (packageInfos.get(j).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    private void sharedToIns(ResponseShareDetailEntity responseShareDetailEntity) {
        // Wraps a plain-text send limited to one package in a system chooser titled "Share to".
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, responseShareDetailEntity.getConfigContent() + responseShareDetailEntity.getConfigLink());
        intent.setType("text/plain");
        intent.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    /**
     * The second set holds camera and storage, not contacts; hasLocationAndContactsPermissions
     * needs all four granted.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    private static final int RC_LOCATION_PERM = 123;

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(getContext(), LOCATION_AND_CONTACTS);
    }

    private boolean hasLocationPermissions() {
        return EasyPermissions.hasPermissions(getContext(), LOCATION);
    }

    /**
     * Location permission.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void locationPermissions() {
        // With location granted, the map screen opens with request code 10086; otherwise location
        // is requested and the annotation calls this method again after the grant.
        if (hasLocationPermissions()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MainMapActivity.class);
            startActivityForResult(intent, 10086);
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_location_contacts),
                    RC_LOCATION_PERM, LOCATION);
        }
    }

    /**
     * Setup location permission.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsPermissions() {
        // With all four permissions the device is located at once; otherwise they are requested
        // again with code 124.
        if (hasLocationAndContactsPermissions()) {
            getLocation();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_location_contacts),
                    RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted, onPermissionsDenied and the
        // annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取经纬度信息
     */
    private void getLocation() {
        // 获取系统的地理位置服务
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // 获取所有的位置提供者
        List<String> providers = locationManager.getProviders(true);
        // Only enabled providers are listed; the network provider is checked first, so it wins
        // whenever both are on.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS定位
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // With no enabled provider, the location-failure view is shown, loading stops and no
            // listener is registered.
            ToastUtills.Shorts(getString(R.string.no_location_provider_available));
            homeAdapter.setEmptyView(empty);
            hideProgress();
            iv_loading.setVisibility(View.GONE);
            return;
        }
        // A cached fix, if any, loads the feed at once; later fixes arrive through
        // locationListener.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            // 不为空,显示地理位置经纬度
            LogUtils.e("location..." + location.getProvider() + location.getAccuracy());
            // StoreSiteX holds longitude and StoreSiteY latitude; getAddressDetail takes latitude
            // first.
            PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteX",
                    String.valueOf(location.getLongitude()));
            PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteY",
                    String.valueOf(location.getLatitude()));
            PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistApp", false);
            current = 1;
            IsNewData = true;
            getAddressDetail(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
        // 监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace
        locationManager.requestLocationUpdates(locationProvider, 5000, 200, locationListener);
    }

    // 创建位置监听器
    private final LocationListener locationListener = new LocationListener() {
        // 位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            // Every new fix goes through updateWithNewLocation, which stores it, geocodes it and
            // reloads the feed from page 1.
            updateWithNewLocation(location);
        }

        // provider 被用户关闭后调用
        @Override
        public void onProviderDisabled(String provider) {
            // A disabled provider takes the no-fix path, which falls back to getGoogleLocation.
            updateWithNewLocation(null);
        }

        //provider 被用户开启后调用
        @Override
        public void onProviderEnabled(String provider) {
        }

        // provider 状态变化时调用
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 更新位置信息
     *
     * @param location
     */
    private void updateWithNewLocation(Location location) {
        // A non-null fix stores coordinates, updates the icon and geocodes. A null fix clears the
        // city label, shows the location-failure view and falls back to getGoogleLocation. Either
        // way the feed reloads from page 1 and replaces the list.
        current = 1;
        IsNewData = true;
        String latLongString;
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            latLongString = "纬度:" + lat + "\n经度:" + lng;
            LogUtils.e("city..." + location.getProvider() + location.getAccuracy());
            PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteX",
                    String.valueOf(lng));
            PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteY",
                    String.valueOf(lat));
            PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistApp", false);
            // The first fix received through the listener shows the red icon and every later one
            // the blue icon.
            if (IsLocationFirst) {
                ib_location_icon.setImageResource(R.mipmap.home_blue_location);
            } else {
                ib_location_icon.setImageResource(R.mipmap.home_r_location);
                IsLocationFirst = true;
            }
            getAddressDetail(lat + "", lng + "");
            // Cleared after a real fix; getGoogleLocation's error path sets it to true.
            PreferencesUtil.setPreferences(getActivity(), "is_location", false);
        } else {
            homeAdapter.setEmptyView(empty);
            common_toolbar_left.setText("");
            common_toolbar_left.setVisibility(View.GONE);
            ib_location_icon.setImageResource(R.mipmap.home_r_location);
            getGoogleLocation();
            latLongString = "无法获取地理信息";
        }
        LogUtils.e("您当前的位置是:\n" + latLongString);
    }

    /**
     * 根据经纬度获取地址详细
     */
    private void getAddressDetail(String lat, String Lng) {
        // Sends "lat,lng" and the key to the address endpoint. There is no handleResult step, so
        // the raw AddressEntity arrives, and success, empty results and errors all end by loading
        // the feed from the current page through the endpoint that IsHighSpeed selects.
        HashMap<String, String> params = new HashMap<>();
        params.put("latlng", lat + "," + Lng);
        params.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        RetrofitApiFactory.createApi(TestApi.class)
                .getAddress(params).compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<AddressEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On error the city label is cleared and hidden, but the feed still loads
                        // with the stored coordinates.
                        hideProgress();
                        if (IsHighSpeed) {
                            onHighSpeedRefreshData(current);
                        } else {
                            onRefreshData(current);
                        }
                        common_toolbar_left.setText("");
                        common_toolbar_left.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        if (addressEntity.getResults() == null || addressEntity.getResults().isEmpty()) {
                            // No results is treated like an error: the label is cleared and the
                            // feed still loads.
                            onError(new ApiException(0, ""));
                            return;
                        }
                        String city = "", state = "", district = null, country;
                        country = "";
                        // Each component is matched against state, district, country and city in
                        // that order; a component carrying several of these types fills only the
                        // first one.
                        for (int i = 0; i < addressEntity.getResults().get(0).getAddress_components().size(); i++) {
                            if (addressEntity.getResults().get(0).getAddress_components().get(i).getTypes().contains("administrative_area_level_1")) {// 州
                                state = addressEntity.getResults().get(0).getAddress_components().get(i).getLong_name();
                            } else if (addressEntity.getResults().get(0).getAddress_components().get(i).getTypes().contains("administrative_area_level_2")) {// 城镇
                                district = addressEntity.getResults().get(0).getAddress_components().get(i).getShort_name();
                            } else if (addressEntity.getResults().get(0).getAddress_components().get(i).getTypes().contains("country")) {// 国家
                                country = addressEntity.getResults().get(0).getAddress_components().get(i).getShort_name();
                                addressEntity.getResults().get(0).getAddress_components().get(i).getLong_name();
                            } else if (addressEntity.getResults().get(0).getAddress_components().get(i).getTypes().contains("locality")) {// 地点
                                city = addressEntity.getResults().get(0).getAddress_components().get(i).getShort_name();
                            }
                        }
                        // The label shows the city when one was found and otherwise the district;
                        // for example, a result with a locality shows its short name, while one
                        // with only a level-2 area shows that area's short name.
                        common_toolbar_left.setText(!TextUtils.isEmpty(city) ? city : district);
                        common_toolbar_left.setVisibility(View.VISIBLE);
                        // getHomeCommodityList later sends the stored city and state with each
                        // regular feed request.
                        PreferencesUtil.setPreferences(getActivity(), "city", city);
                        PreferencesUtil.setPreferences(getActivity(), "StoreState", state);
                        PreferencesUtil.setPreferences(getActivity(), "country", country);
                        if (IsHighSpeed) {
                            onHighSpeedRefreshData(current);
                        } else {
                            onRefreshData(current);
                        }
                    }
                });
    }

    /**
     * 通过第三方获取经纬度信息
     */
    private void getGoogleLocation() {
        // Asks a server-side location service with an empty request. Success stores the returned
        // coordinates and geocodes them; failure sets is_location to true and runs getLocation
        // again, which registers the device listener anew.
        RequestLocationEntity locationEntity = new RequestLocationEntity();
        RetrofitApiFactory.createApi(TestApi.class)
                .getLocation(locationEntity).compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<GoogleMapLocationEntity>() {
                    @Override
                    public void onNext(GoogleMapLocationEntity googleMapLocationEntity) {
                        PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteX",
                                String.valueOf(googleMapLocationEntity.getLocation().getLng()));
                        PreferenceHelper.write(getActivity(), "IgnoranceData", "StoreSiteY",
                                String.valueOf(googleMapLocationEntity.getLocation().getLat()));
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "IfFistApp", false);
                        getAddressDetail(String.valueOf(googleMapLocationEntity.getLocation().getLat()), String.valueOf(googleMapLocationEntity.getLocation().getLng()));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        PreferencesUtil.setPreferences(getActivity(), "is_location", true);
                        getLocation();
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
        // Location granted while camera or storage were refused; when all are granted,
        // locationAndContactsPermissions runs through @AfterPermissionGranted instead.
        if (requestCode == RC_LOCATION_CONTACTS_PERM && perms.containsAll(Arrays.asList(LOCATION))
                && perms.size() < LOCATION_AND_CONTACTS.length) {
            // Only the location pair needs to be granted for loading to go on.
            getLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app settings prompt; any denial shows the location-failure
        // empty view.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        homeAdapter.setEmptyView(empty);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtils.d("onRationaleAccepted");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Refusing the rationale leaves the location-failure empty view in place of the list.
        homeAdapter.setEmptyView(empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen is only logged; permissions are checked again on the
        // next user action.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e("onRationaleDeniedvonActivityResult");
        } else if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // A place picked on the map or search screen switches to the regular endpoint, shows
            // the red icon and geocodes the coordinates read from preferences, reloading from page
            // 1 with replacement.
            current = 1;
            IsNewData = true;
            IsHighSpeed = false;
            iv_loading.setVisibility(View.VISIBLE);
            ib_location_icon.setImageResource(R.mipmap.home_red_location);
            // Removing the listener keeps a later device fix from overwriting the picked place,
            // because each fix rewrites the stored coordinates and reloads the feed.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            getAddressDetail(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                    PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        } else if (requestCode == 10088 && resultCode == Activity.RESULT_OK) {
            // Code 10088 reloads page 1 but leaves IsNewData as it is, so the response is only
            // appended unless a replacement was already pending.
            current = 1;
            onRefreshData(current);
        } else if (requestCode == 10086 && resultCode == 9999) {
            // Result 9999 from either place screen is handled like RESULT_OK.
            current = 1;
            IsNewData = true;
            IsHighSpeed = false;
            ib_location_icon.setImageResource(R.mipmap.home_red_location);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            iv_loading.setVisibility(View.VISIBLE);
            getAddressDetail(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"),
                    PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        } else if (requestCode == 1111) {
            // put overwrites names for ids already present and never removes entries, so
            // commodities recorded during the visit are filtered from later pages.
            List<RecordingCommodityList> recordingCommodityList = RecordingCommodityListController.getInstance(getActivity()).searchAll();
            for (int j = 0; j < recordingCommodityList.size(); j++) {
                filterMap.put(recordingCommodityList.get(j).getId(), recordingCommodityList.get(j).getCommodityName());
            }
        }
    }

    /**
     * Builds a new retry view on each call; tapping it shows progress and requests the current
     * page from the regular endpoint.
     */
    private View getEmptyDataView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_default, mRecyclerView, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("");
                onRefreshData(current);
            }
        });
        return emptyView;
    }

    private void setScore() {
    }

    /**
     * Adds the score to each comma-separated tag id, parsing both as integers; {a: 2} with tags
     * "a,b" and score "3" becomes {a: 5, b: 3}. A value that is not a number throws
     * NumberFormatException.
     */
    private void assignedLabelScore(HashMap<String, String> map, String TagIds, String score) {
        List<String> tagIds = Arrays.asList(TagIds.split(","));
        for (int i = 0; i < tagIds.size(); i++) {
            if (!map.containsKey(tagIds.get(i))) {
                map.put(tagIds.get(i), score);
            } else {
                map.put(tagIds.get(i), String.valueOf(Integer.valueOf(map.get(tagIds.get(i))) + Integer.valueOf(score)));
            }
        }
    }

    private void setOldScore() {

    }

    /**
     * 分配分数
     */
    private int getMainTagLabelScore(String mainTagId) {
        // For each main tag id, sums the scores of its portrait rows and returns the largest sum.
        // Tags without rows are skipped and an empty id gives 0; tags "4,7" with sums 10 and 25
        // give 25.
        int mainTagScore = 0;
        if (!TextUtils.isEmpty(mainTagId)) {
            List<String> cardMainTag = Arrays.asList(mainTagId.split(","));
            List<Integer> mainTagIds = new ArrayList<>();
            if (cardMainTag != null && !cardMainTag.isEmpty()) {
                for (int i = 0; i < cardMainTag.size(); i++) {
                    List<PersonalPortraitModel> personalPortraitModels = PersonalPortraitController.getInstance(getActivity()).searchByMainTagId(cardMainTag.get(i));
                    if (personalPortraitModels != null && !personalPortraitModels.isEmpty()) {
                        int mainTagScores = 0;
                        for (int j = 0; j < personalPortraitModels.size(); j++) {
                            mainTagScores += Integer.valueOf(personalPortraitModels.get(j).getScore());
                        }
                        mainTagIds.add(mainTagScores);
                    }
                }
                if (!mainTagIds.isEmpty()) {
                    Collections.sort(mainTagIds, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer first, Integer second) {
                            // Subtracting first from second sorts in descending order, so index 0
                            // holds the largest sum.
                            return second - first;
                        }

                    });
                    mainTagScore = mainTagIds.get(0);
                }
            }
        }
        return mainTagScore;
    }

    /**
     * Same as the main-tag version, except that a tag with no rows contributes 0 instead of being
     * skipped. Brand tags "1,2" where tag 1 has no rows and tag 2 sums to -3 give 0 here, while
     * the main-tag rule would give -3.
     */
    private int getBrandTagLabelScore(String brandTagId) {
        int brandTagScore = 0;
        if (!TextUtils.isEmpty(brandTagId)) {
            List<String> carBrandTag = Arrays.asList(brandTagId.split(","));
            List<Integer> brandTagIds = new ArrayList<>();
            for (int i = 0; i < carBrandTag.size(); i++) {
                int branTagScores = 0;
                List<PersonalPortraitModel> personalPortraitModels = PersonalPortraitController.getInstance(getActivity()).searchByBrandTagId(carBrandTag.get(i));
                for (int j = 0; j < personalPortraitModels.size(); j++) {
                    branTagScores += Integer.valueOf(personalPortraitModels.get(j).getScore());
                }
                brandTagIds.add(branTagScores);
            }
            Collections.sort(brandTagIds, new Comparator<Integer>() {
                @Override
                public int compare(Integer first, Integer second) {
                    return second - first;
                }
            });
            if (!brandTagIds.isEmpty()) {
                brandTagScore = brandTagIds.get(0);
            }
        }
        return brandTagScore;
    }


    /**
     * Same rule as the brand-tag version, using the special-tag portrait rows.
     */
    private int getSpecialTagLabelScore(String specialTagId) {
        int specialTagScore = 0;
        if (!TextUtils.isEmpty(specialTagId)) {
            List<String> carSpecialTag = Arrays.asList(specialTagId.split(","));
            List<Integer> specialTagIds = new ArrayList<>();
            for (int i = 0; i < carSpecialTag.size(); i++) {
                int specialTagScores = 0;
                List<PersonalPortraitModel> personalPortraitModels = PersonalPortraitController.getInstance(getActivity()).searchBySpecialTagId(carSpecialTag.get(i));
                for (int j = 0; j < personalPortraitModels.size(); j++) {
                    specialTagScores += Integer.valueOf(personalPortraitModels.get(j).getScore());
                }
                specialTagIds.add(specialTagScores);
            }
            Collections.sort(specialTagIds, new Comparator<Integer>() {
                @Override
                public int compare(Integer first, Integer second) {
                    return second - first;
                }
            });
            if (!specialTagIds.isEmpty()) {
                specialTagScore = specialTagIds.get(0);
            }
        }
        return specialTagScore;
    }


    /**
     * 分热度
     *
     * @param sortCommodityMap
     * @param tagMap
     * @param commodityDetailEntity
     */
    private void setSortHotMap(HashMap<String, List<CommodityDetailEntity>> sortCommodityMap, String tagMap, CommodityDetailEntity commodityDetailEntity) {
        // Files the commodity under each of its comma-separated tag ids, so one commodity can sit
        // in several lists; an empty tag string adds nothing.
        if (!TextUtils.isEmpty(tagMap)) {
            List<String> cardMainTag = Arrays.asList(tagMap.split(","));
            for (int i = 0; i < cardMainTag.size(); i++) {
                if (sortCommodityMap.containsKey(cardMainTag.get(i))) {
                    List<CommodityDetailEntity> commodityDetailEntities = sortCommodityMap.get(cardMainTag.get(i));
                    commodityDetailEntities.add(commodityDetailEntity);
                    sortCommodityMap.put(cardMainTag.get(i), commodityDetailEntities);
                } else {
                    List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
                    commodityDetailEntities.add(commodityDetailEntity);
                    sortCommodityMap.put(cardMainTag.get(i), commodityDetailEntities);
                }
            }
        }
    }

    /**
     * 获取最近的标签
     *
     * @return
     */
    private List<CommodityDetailEntity> obtainRecentHeat(HashMap<String, List<CommodityDetailEntity>> tagMap, int limitTagSize) {
        // Runs all four window queries, then uses the narrowest window that returns at least 3
        // tags and collects the commodities of its first 3 tags. If the 2-minute window gives 2
        // tags and the 5-minute window gives 4, the first 3 of the 5-minute list are used.
        long min = System.currentTimeMillis() - 2 * 60 * 1000;
        long fiveMins = System.currentTimeMillis() - 5 * 60 * 1000;
        long day = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which still fits in an int, so the subtraction
        // is correct.
        long week = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        // The stored user id is parsed as a long and passed as the first query argument. A guest
        // has no id; its portrait rows are stored under user 0.
        String uid = PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId");
        long Time = TextUtils.isEmpty(uid) ? 0 : Long.valueOf(uid);
        List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
        List<SortTagsHeatEntity> tagsHeatEntityMins = PersonalPortraitController.getInstance(getActivity())
                .getMainTagScoreDao(Time, min);
        List<SortTagsHeatEntity> tagsHeatEntityFiveMins = PersonalPortraitController.getInstance(getActivity())
                .getMainTagScoreDao(Time, fiveMins);
        List<SortTagsHeatEntity> tagsHeatEntityDays = PersonalPortraitController.getInstance(getActivity())
                .getMainTagScoreDao(Time, day);
        List<SortTagsHeatEntity> tagsHeatEntityWeek = PersonalPortraitController.getInstance(getActivity())
                .getMainTagScoreDao(Time, week);
        if (tagsHeatEntityMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityFiveMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityFiveMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityDays.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityDays.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityWeek.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityWeek.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else {
            LogUtils.e("无热度标签");
        }
        // limitTagSize counts commodities, not tags; the returned subList is a view of the
        // collected list.
        if (commodityDetailEntities.size() > limitTagSize) {
            return commodityDetailEntities.subList(0, limitTagSize);
        } else {
            return commodityDetailEntities;
        }
    }

    /**
     * Same window rule as obtainRecentHeat, using brand tag scores for this user.
     */
    private List<CommodityDetailEntity> obtainRecentBrandHeat(HashMap<String, List<CommodityDetailEntity>> tagMap, int limitTagSize) {
        long min = System.currentTimeMillis() - 2 * 60 * 1000;
        long fiveMins = System.currentTimeMillis() - 5 * 60 * 1000;
        long day = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        long week = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        String uid = PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId");
        long Time = TextUtils.isEmpty(uid) ? 0 : Long.valueOf(uid);
        List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
        List<SortTagsHeatEntity> tagsHeatEntityMins = PersonalPortraitController.getInstance(getActivity())
                .getBrandTagScore(Time, min);
        List<SortTagsHeatEntity> tagsHeatEntityFiveMins = PersonalPortraitController.getInstance(getActivity())
                .getBrandTagScore(Time, fiveMins);
        List<SortTagsHeatEntity> tagsHeatEntityDays = PersonalPortraitController.getInstance(getActivity())
                .getBrandTagScore(Time, day);
        List<SortTagsHeatEntity> tagsHeatEntityWeek = PersonalPortraitController.getInstance(getActivity())
                .getBrandTagScore(Time, week);
        if (tagsHeatEntityMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityFiveMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityFiveMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityDays.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityDays.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityWeek.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityWeek.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else {
            LogUtils.e("无热度标签");
        }
        if (commodityDetailEntities.size() > limitTagSize) {
            return commodityDetailEntities.subList(0, limitTagSize);
        } else {
            return commodityDetailEntities;
        }
    }

    /**
     * Same window rule as obtainRecentHeat, using special tag scores for this user.
     */
    private List<CommodityDetailEntity> obtainRecentSpecialHeat(HashMap<String, List<CommodityDetailEntity>> tagMap, int limitTagSize) {
        long min = System.currentTimeMillis() - 2 * 60 * 1000;
        long fiveMins = System.currentTimeMillis() - 5 * 60 * 1000;
        long day = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        long week = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        String uid = PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId");
        long Time = TextUtils.isEmpty(uid) ? 0 : Long.valueOf(uid);
        List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
        List<SortTagsHeatEntity> tagsHeatEntityMins = PersonalPortraitController.getInstance(getActivity())
                .getSpecialTagScore(Time, min);
        List<SortTagsHeatEntity> tagsHeatEntityFiveMins = PersonalPortraitController.getInstance(getActivity())
                .getSpecialTagScore(Time, fiveMins);
        List<SortTagsHeatEntity> tagsHeatEntityDays = PersonalPortraitController.getInstance(getActivity())
                .getSpecialTagScore(Time, day);
        List<SortTagsHeatEntity> tagsHeatEntityWeek = PersonalPortraitController.getInstance(getActivity())
                .getSpecialTagScore(Time, week);
        if (tagsHeatEntityMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityFiveMins.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityFiveMins.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityDays.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityDays.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else if (tagsHeatEntityWeek.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                String tagId = tagsHeatEntityWeek.get(i).getTagIs();
                if (tagMap.containsKey(tagId)) {
                    commodityDetailEntities.addAll(tagMap.get(tagId));
                }
            }
        } else {
            LogUtils.e("无热度标签");
        }
        if (commodityDetailEntities.size() > limitTagSize) {
            return commodityDetailEntities.subList(0, limitTagSize);
        } else {
            return commodityDetailEntities;
        }
    }

    /**
     * 顺序分配
     */
    private List<CommodityDetailEntity> assignedScore(List<CommodityDetailEntity> entities) {
        // Groups the page's commodities by all their main, brand and special tag ids, then lets
        // setLabelSort put hot-tag commodities first. The MainTag, BrandTag and SpecialTag
        // preferences must hold integers.
        HashMap<String, List<CommodityDetailEntity>> sortCommodityMap = new HashMap<>();
        for (int i = 0; i < entities.size(); i++) {
            setSortHotMap(sortCommodityMap, entities.get(i).getMainTagId(), entities.get(i));
            setSortHotMap(sortCommodityMap, entities.get(i).getBrandTagId(), entities.get(i));
            setSortHotMap(sortCommodityMap, entities.get(i).getSpecialTagId(), entities.get(i));
        }
        String SpecialTag = PreferencesUtil.getStringPreferences(getActivity(), "SpecialTag");
        String MainTag = PreferencesUtil.getStringPreferences(getActivity(), "MainTag");
        String BrandTag = PreferencesUtil.getStringPreferences(getActivity(), "BrandTag");
        return setLabelSort(entities, Integer.valueOf(MainTag), Integer.valueOf(BrandTag), Integer.valueOf(SpecialTag), sortCommodityMap);
    }

    /**
     * 分解标签
     *
     * @param mainTag    类别标签
     * @param propertyTag  品牌标签
     * @param specialTag 特殊标签
     * @param sortCommodityMap
     * @return
     */
    private List<CommodityDetailEntity> setLabelSort(List<CommodityDetailEntity> entities, int mainTag, int propertyTag, int specialTag, HashMap<String, List<CommodityDetailEntity>> sortCommodityMap) {
        // The three weights are summed; each category then gets a random draw from
        // getRandom(total), turned into a fraction of the total rounded to two decimals. Only a
        // strict order of the three draws reorders the list, and any tie returns entities
        // unchanged.
        long total = mainTag + propertyTag + specialTag;
        /*根据比列计算随机数*/
        DecimalFormat df = new DecimalFormat("0.00");
        String mainTagRatio = df.format((float) mainTag / total);
        String brandTagRatio = df.format((float) propertyTag / total);
        String specialTagRatio = df.format((float) specialTag / total);
        String mainTagRandom = df.format((float) getRandom(total) / total);
        String brandRandom = df.format((float) getRandom(total) / total);
        String specialRandom = df.format((float) getRandom(total) / total);
        float main = Float.valueOf(mainTagRandom);
        float property = Float.valueOf(brandRandom);
        float special = Float.valueOf(specialRandom);
        // 特殊 > 品牌 > 主
        if (special > property && property > main) {
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            obtainRecentHeat(sortCommodityMap, 6);
            obtainRecentBrandHeat(sortCommodityMap, 6);
            obtainRecentSpecialHeat(sortCommodityMap, 4);
            // Special ahead of brand ahead of main: main-tag heat 6, brand 6, special 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            return fripMainList;
        } else if (special > main && main > property) {// 特殊 > 主 > 品牌
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            // Special ahead of main ahead of brand: main-tag heat 6, special 6, brand 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            LogUtils.e("主标签优于特殊标签优于品牌标签");
            return fripMainList;

        } else if (property > special && special > main) {// 品牌 > 特殊 > 主
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            LogUtils.e("品牌标签优于主标签优于特殊标签");
            // Brand ahead of special ahead of main: brand heat 6, main 6, special 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            return fripMainList;

        } else if (property > main && main > special) {
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            LogUtils.e("品牌标签优于特殊标签优于主标签");
            // Brand ahead of main ahead of special: brand heat 6, special 6, main 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            return fripMainList;
        } else if (main > special && special > property) {
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            LogUtils.e("特殊标签优于主标签优于品牌标签");
            // Main ahead of special ahead of brand: special heat 6, main 6, brand 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            return fripMainList;
        } else if (main > property && property > special) {
            List<CommodityDetailEntity> fripMainList, reshuffleCommodityList;
            // Main ahead of brand ahead of special: special heat 6, brand 6, main 4.
            reshuffleCommodityList = new ArrayList<>();// 对商品重新排序
            reshuffleCommodityList.addAll(obtainRecentSpecialHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentBrandHeat(sortCommodityMap, 6));
            reshuffleCommodityList.addAll(obtainRecentHeat(sortCommodityMap, 4));
            reshuffleCommodityList.addAll(entities);
            fripMainList = new ArrayList();
            for (int j = 0; j < reshuffleCommodityList.size(); j++) {
                if (!fripMainList.contains(reshuffleCommodityList.get(j))) {
                    fripMainList.add(reshuffleCommodityList.get(j));
                }
            }
            LogUtils.e("特殊标签优于品牌优于主标签");
            return fripMainList;
        }
        // Reached on any tie between the draws, for example a total of 1, where every draw is 1.
        return entities;
    }

    public void getHighSpeedHomeCommodityList(String userId, String startRange, String endRange,
                                              int currentSize, String whetherLogin, String mac) {
        // 获取首页推荐高速商品
        RequestHighSpeedCommodityEntity highSpeedCommodityEntity = new RequestHighSpeedCommodityEntity();
        RequestHighSpeedCommodityEntity.DataEntity dataEntity = new RequestHighSpeedCommodityEntity.DataEntity();
        // Sends the stored coordinates, push type "1", the user id, the page from the field
        // current and the page size; the range, login and mac arguments are not part of this
        // request.
        dataEntity.setStoreSiteX(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        dataEntity.setStoreSiteY(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"));
        dataEntity.setPushType("1");
        dataEntity.setUserId(userId);
        highSpeedCommodityEntity.setSign("");
        dataEntity.setCurrent(String.valueOf(current));
        dataEntity.setSize(String.valueOf(pageSize));
        highSpeedCommodityEntity.setData(dataEntity);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(highSpeedCommodityEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        highSpeedCommodityEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getHighSpeedHomeCommodity(highSpeedCommodityEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    public void onNext(CommodityEntity response) {
                        hideProgress();
                        iv_loading.setVisibility(View.GONE);
                        mRefreshLayout.finishRefresh();
                        // The previous list is cleared before the field is pointed at the new
                        // records.
                        recordsList.clear();
                        recordsList = response.getRecords();
                        pages = response.getPages();
                        if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                            // A pending replacement swaps in the new rows and clears the flag;
                            // otherwise they are appended.
                            if (IsNewData) {
                                homeAdapter.setList(recordsList);
                                IsNewData = false;
                            } else {
                                homeAdapter.addData(recordsList);
                            }
                            // A page count equal to the page just requested means the last page.
                            // Page 1 ends load-more, later pages complete, and current becomes 0
                            // so the next load-more asks for page 1 and appends it again; with 3
                            // pages, after page 3 the next request is page 1.
                            if (response.getPages() == currentSize) {
                                if (current == 1) {
                                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                                current = 0;
                            } else if (response.getRecords().size() < pageSize) {
                                homeAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                homeAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // With no records, page 1 shows the empty list while later pages only
                            // end load-more; both then offer to open the map screen through
                            // locationPermissions.
                            if (current == 1) {
                                homeAdapter.setList(recordsList);
                            } else {
                                homeAdapter.getLoadMoreModule().loadMoreEnd();
                            }

                            new XPopup.Builder(getContext())
                                    .asConfirm(getString(R.string.tips), getString(R.string.no_location_tips),
                                            getString(R.string.cancel), getString(R.string.locate),
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    locationPermissions();
                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, false)
                                    .show();
                        }
                        // Set after every success; it only appears when the adapter holds no rows.
                        homeAdapter.setEmptyView(R.layout.empty_default);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Ends the pull animation and loading image, marks load-more failed so it
                        // can be retried, and shows a retry view for an empty list.
                        mRefreshLayout.finishRefresh();
                        hideProgress();
                        iv_loading.setVisibility(View.GONE);
                        ToastUtills.Shorts(e.getMessage());
                        homeAdapter.getLoadMoreModule().loadMoreFail();
                        homeAdapter.setEmptyView(getEmptyDataView());
                    }
                });
    }

    /**
     * 获取首页推荐商品
     */
    public void getHomeCommodityList(String userId, String startRange, String endRange,
                                     int currentSize, String whetherLogin, String mac) {
        // Besides coordinates, page and size, the regular request sends range, login state, mac,
        // the stored state and city, and the channel interest, which defaults to 2.
        RequestCommodityEntity requestCommodityEntity = new RequestCommodityEntity();
        RequestCommodityEntity.DataEntity dataEntity = new RequestCommodityEntity.DataEntity();
        dataEntity.setStoreSiteX(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteX"));
        dataEntity.setStoreSiteY(PreferenceHelper.readString(getActivity(), "IgnoranceData", "StoreSiteY"));
        dataEntity.setUserId(userId);
        dataEntity.setStartRange(startRange);
        dataEntity.setEndRange(endRange);
        dataEntity.setWhetherLogin(whetherLogin);
        dataEntity.setMac(mac);
        dataEntity.setStoreState(PreferencesUtil.getStringPreferences(getActivity(), "StoreState"));
        dataEntity.setCity(PreferencesUtil.getStringPreferences(getActivity(), "city"));
        dataEntity.setInterest("" + PreferencesUtil.getIntPreferences(getActivity(), "channel_interest", 2));
        requestCommodityEntity.setSign("");
        dataEntity.setCurrent(String.valueOf(current));
        dataEntity.setSize(String.valueOf(pageSize));
        requestCommodityEntity.setData(dataEntity);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(requestCommodityEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestCommodityEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .getHomeCommodity(requestCommodityEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<CommodityEntity>() {
                    @Override
                    public void onNext(CommodityEntity response) {
                        hideProgress();
                        iv_loading.setVisibility(View.GONE);
                        mRefreshLayout.finishRefresh();
                        recordsList.clear();
                        recordsList = response.getRecords();
                        // With IfLoginAccountNumber set, commodities already in filterMap are
                        // dropped, but only when at most 15 are found. A page of 20 with 15
                        // matches keeps 5 rows; with 16 matches all 20 are kept.
                        if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                            List<CommodityDetailEntity> replaceCommodityDetail = new ArrayList<>();
                            int replaceNumber = 0; // 已过滤的商品数
                            for (int j = 0; j < recordsList.size(); j++) {
                                // The int id is cast to long because filterMap's keys are Long; an
                                // Integer key would never equal a Long one.
                                if (!filterMap.containsKey((long) recordsList.get(j).getCommodityId())) {
                                    replaceCommodityDetail.add(recordsList.get(j));
                                } else {
                                    replaceNumber++;
                                }
                            }
                            if (replaceNumber <= 15) {
                                recordsList = replaceCommodityDetail;
                            }
                        }
                        // Every response passes through tag reordering before it reaches the
                        // adapter.
                        recordsList = assignedScore(recordsList);
                        pages = response.getPages();
                        // The empty check looks at the response's own records, not the filtered
                        // and reordered list.
                        if (response.getRecords() != null && !response.getRecords().isEmpty()) {
                            if (IsNewData) {
                                homeAdapter.setList(recordsList);
                                // A replaced list jumps back to its first row so the new first
                                // page is in view.
                                mRecyclerView.scrollToPosition(0);
                                IsNewData = false;
                            } else {
                                homeAdapter.addData(recordsList);
                            }

                            // Same last-page rule as the high-speed request: the page count is
                            // compared with the page argument, and current becomes 0 so paging
                            // starts over at page 1.
                            if (response.getPages() == currentSize) {
                                if (current == 1) {
                                    homeAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    homeAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                                current = 0;
                            } else if (response.getRecords().size() < pageSize) {
                                homeAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                homeAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // Same empty-page handling as the high-speed request, including the
                            // offer to pick a location.
                            if (current == 1) {
                                homeAdapter.setList(recordsList);
                            } else {
                                homeAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            new XPopup.Builder(getContext())
                                    .asConfirm(getString(R.string.tips), getString(R.string.no_location_tips),
                                            getString(R.string.cancel), getString(R.string.locate),
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    locationPermissions();
                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, false)
                                    .show();
                        }
                        homeAdapter.setEmptyView(R.layout.empty_default);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Same failure handling as the high-speed request: load-more becomes
                        // retryable and an empty list shows a retry view.
                        mRefreshLayout.finishRefresh();
                        hideProgress();
                        iv_loading.setVisibility(View.GONE);
                        ToastUtills.Shorts(e.getMessage());
                        homeAdapter.getLoadMoreModule().loadMoreFail();
                        homeAdapter.setEmptyView(getEmptyDataView());
                    }
                });
    }

    /**
     * 获取首页标签优先级
     */
    public void setLabelPriority() {
        // Fetches the tag priorities with an empty signed request and only logs the three values
        // returned; an error is ignored.
        RequestLabelPriorityEntity labelPriorityEntity = new RequestLabelPriorityEntity();
        RequestLabelPriorityEntity.DataEntity dataEntity = new RequestLabelPriorityEntity.DataEntity();
        labelPriorityEntity.setSign("");
        labelPriorityEntity.setData(dataEntity);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonStr = gson.toJson(labelPriorityEntity);
        try {
            jsonStr = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        labelPriorityEntity.setSign(jsonStr);
        RetrofitApiFactory.createApi(TestApi.class)
                .setLabelPriority(labelPriorityEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<LabelPriorityEntity>() {
                    @Override
                    public void onNext(LabelPriorityEntity entity) {
                        LogUtils.e("获取标签优先度..." + entity.getMainTag() + "..." + entity.getBrandTag() + "..." + entity.getSpecialTag());
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
    }

    /**
     * 获取随机数
     *
     * @param max
     * @return
     */
    private long getRandom(long max) {
        // For max 2 or more, returns a whole number from 1 to max - 1: with max 10, Math.random()
        // * 9 + 1 lies in [1, 10) and is cut to 1 to 9. For max 1 it always returns 1.
        long randomNum = (long) (Math.random() * (max - 1) + 1);
        return randomNum;
    }
}
