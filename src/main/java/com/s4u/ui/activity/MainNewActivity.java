/*
 * Hosts the app's main screen: a bottom navigation bar switches among five tab fragments, which
 * are created lazily in one shared container and then hidden or shown. The selected tab index and
 * menu item are saved with the instance state and restored in onCreate. Each onResume makes up to
 * two signed server requests, the wish list and the version info, whose results toggle two red
 * badge views that initView attaches to the navigation bar. EventBus events from elsewhere can
 * also toggle those badges or select the first tab. The subscription runs from initView until
 * onDestroy. initView also copies a bundled database asset and sets up push notifications.
 */
package com.s4u.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.leaf.library.StatusBarUtil;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.ChangeFlagEvent;
import com.s4u.base.evenbus.HideRedDotEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.TimeUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.MessageDetailEntity;
import com.s4u.database.databean.NewVersionEntity;
import com.s4u.database.databean.RequestNewVersionEntity;
import com.s4u.database.databean.TestSortEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.CartFragment;
import com.s4u.ui.fragment.HomeClassificationFragment;
import com.s4u.ui.fragment.HomeFragment;
import com.s4u.ui.fragment.MMineFragment;
import com.s4u.ui.fragment.WishAndShoppingCartFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新版本主页Activity
 */
public class MainNewActivity extends BaseActivity {

    /**
     * Log tag for this activity; its value differs from the class name.
     */
    private static final String TAG = "MainActivity";
    /**
     * Bundle key for the fragment index saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String POSITION = "position";
    private static final String SELECT_ITEM = "bottomNavigationSelectItem";
    /**
     * Tab indexes taken by showFragment; they are its switch cases, not menu item ids.
     */
    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_CLASSIFICATION = 1;
    private static final int FRAGMENT_CART = 2;
    private static final int FRAGMENT_SHOPPING_CART = 3;
    private static final int FRAGMENT_MINE = 4;
    private BottomNavigationView bottom_navigation;
    private HomeClassificationFragment mHomeClassificationFragment;
    private WishAndShoppingCartFragment mShoppingCartFragment;
    /**
     * Like the other fragment fields, this stays null until its tab is first shown or it is found
     * by tag after a restore, so hideFragment and showFragment check it for null.
     */
    private CartFragment cartFragment;// 新版本购物车
    private HomeFragment mHomeFragment;
    private MMineFragment mMineFragment;
    /**
     * Index of the fragment most recently passed to showFragment, saved so a restore can show the
     * same tab.
     */
    private int position;
    /**
     * Passed to HomeFragment.newInstance when the home tab is first built; nothing in this class
     * adds to it.
     */
    private List<MessageDetailEntity> messageDetailEntities = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long mExitTime;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Badge text views created in initView, so setNewVersionBadge and setBadge only work once
     * initView has run.
     */
    private TextView tv_bottom_count;
    private TextView tv_wish_count;


    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through
     * ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Copies the asset label.db into the app's databases directory, replacing any existing file,
     * so each call overwrites the copy from the last launch.
     */
    private void copyDBToDatabases() {
        try {


            String outFileName = "/data/data/com.s4u/databases/" + "label.db";

            File f = new File("/data/data/com.s4u/databases/");
            // mkdirs returns false when the directory already exists as well as on failure, so the
            // directory may already be there at this point.
            if (!f.mkdirs()) {
                f.mkdirs();
            }

            File olddb = new File(outFileName);
            // Removes the old copy first so the asset always replaces it completely.
            if (olddb.exists()) {
                olddb.delete();
            }
            InputStream e = getAssets().open("label.db");
            OutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; an IOException
            // anywhere is only logged, which can leave a partial file.
            while ((length = e.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            e.close();
            Log.d("dbdev", "copy db");

        } catch (IOException ex) {
            Log.d("dbdev", "error " + ex.toString());
            ex.printStackTrace();
        }

    }

    /**
     * @param rawId   资源文件 id 例如：R.raw.xxx
     * @param outDir  要解压到的位置 /data/data/package_name/xxxx
     * @param dbName  解压后的数据库文件名
     */
    public static boolean copyRawDBToApkDb(final Context context,
                                           final int rawId, final String outDir, final String dbName,
                                           final boolean recover) throws IOException {
        File file = new File(outDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // dbName is appended to outDir with no separator, so outDir must end with one.
        boolean isExists = new File(outDir + dbName).exists();
        // 如果已经存在，直接退出
        if (!isExists) {
            InputStream inputStream = context.getResources()
                    .openRawResource(rawId);
            ZipInputStream zipIn = new ZipInputStream(
                    new BufferedInputStream(inputStream));

            ZipEntry zipEntry = null;
            // Each entry in the raw zip is written to outDir plus its entry name, so files other
            // than dbName may also be created; only dbName is checked for existence.
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                byte[] buffer = new byte[2048];
                FileOutputStream fout = new FileOutputStream(outDir + zipEntry.getName());
                BufferedOutputStream bout = new BufferedOutputStream(fout, 2048);
                int count = 0;
                // Reads the current entry until it returns -1, which marks the end of that entry
                // rather than of the whole archive.
                while ((count = zipIn.read(buffer, 0, 2048)) != -1) {
                    bout.write(buffer, 0, count);
                }
                bout.flush();
                bout.close();
            }

            zipIn.close();
            inputStream.close();
        }

        // Returns true only when this call did the extraction and false when the file was already
        // there.
        return !isExists;
    }

    /**
     * Asks the server for the latest version info and shows the version badge on the fifth nav
     * item when the installed version needs an update.
     */
    private void getNewResponse() {
        showProgress("");

        RequestNewVersionEntity requestNewVersionEntity = new RequestNewVersionEntity();
        RequestNewVersionEntity.DataEntity dataEntity = new RequestNewVersionEntity.DataEntity();
        dataEntity.setIsNewVersion("1");
        dataEntity.setPlatform("Android");
        requestNewVersionEntity.setData(dataEntity);
        // The sign is set to an empty string before serializing so the JSON that gets signed has
        // an empty sign field, and the result then replaces it.
        requestNewVersionEntity.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(requestNewVersionEntity);
        try {
            json = SignUtil.getSignReportURL(json); // 生成数字摘要
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestNewVersionEntity.setSign(json);

        // bindUntilEvent(DESTROY) from RxLifecycle disposes the subscription when the activity is
        // destroyed, so a late response does not touch a dead activity.
        RetrofitApiFactory.createApi(TestApi.class)
                .getNewVersion(requestNewVersionEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {

                    @Override
                    public void onNext(NewVersionEntity bean) {
                        // The progress shown at the start is hidden before the empty check so it
                        // is hidden on every response.
                        hideProgress();

                        if (bean.getRecords() == null || bean.getRecords().isEmpty()) {
                            return;
                        }
                        String str = AppUtils.getVersionName(MainNewActivity.this);
                        // Only the first record is used. Null version strings from the server
                        // would make the comparison throw.
                        long startStamp = 0;
                        // An empty start time becomes "0"; if dateToStamp throws, startStamp stays
                        // 0, and since 0 is below the current time the version check still runs.
                        try {
                            startStamp = TimeUtils.dateToStamp(TextUtils.isEmpty(bean.getRecords().get(0).getStartTime()) ? "0" : bean.getRecords().get(0).getStartTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This writes the "Version reminder dot" key, while onResume reads a
                        // different key, "Version reminder vis".
                        PreferencesUtil.setPreferences(MainNewActivity.this, "Version reminder dot", 333);
                        // Version checks only run once the record's start time has passed.
                        if (startStamp < System.currentTimeMillis()) {
                            // Versions are compared part by part as numbers, so "2.10.0" is newer
                            // than "2.9.0"; anything other than digits only separates parts, and
                            // missing parts count as 0. The badge shows when the current version is
                            // below the minimum, below the latest, or equal to the minimum.
                            if (compareVersions(str, bean.getRecords().get(0).getMinVersionCode()) < 0) {
                                setNewVersionBadge(true);

                            } else if (compareVersions(str, bean.getRecords().get(0).getVersionCode()) < 0) {
                                setNewVersionBadge(true);
                            } else if (compareVersions(str, bean.getRecords().get(0).getMinVersionCode()) == 0) {
                                setNewVersionBadge(true);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failed request shows the error text as a toast, and the badge keeps
                        // its current state.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }


    /**
     * Returns negative, zero or positive as v1 is below, equal to or above v2, comparing runs of
     * digits pairwise from the left. For example "1.2" and "1.2.0" give 0 because the missing
     * third part counts as 0, and "v3-beta4" against "3.4" also gives 0.
     */
    private static int compareVersions(String v1, String v2) {
        Matcher m1 = Pattern.compile("\\d+").matcher(v1);
        Matcher m2 = Pattern.compile("\\d+").matcher(v2);
        // The loop stops as soon as one pair of numbers differs, or when both strings run out of
        // digits together.
        while (true) {
            boolean f1 = m1.find();
            boolean f2 = m2.find();
            if (!f1 && !f2) {
                return 0;
            }
            // A digit run too long for a long makes parseLong throw NumberFormatException, which
            // propagates to the caller.
            long n1 = f1 ? Long.parseLong(m1.group()) : 0;
            long n2 = f2 ? Long.parseLong(m2.group()) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
    }

    /**
     * 调用以允许设备接收通知。
     */
    void register() {
        // Notification channels exist only from API 26; creating one again with the same id does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = "fcm_default_channel";
            String channelName = "s4u";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // The instance ID result is only logged on success or failure, never stored or sent
        // anywhere here.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("pushdev", "getInstanceId failed", task.getException());
                            return;
                        }
                        Log.e("pushdev", "pushdevtoken received");
                    }
                });

        // Subscribes to the "weather" topic and logs only whether the subscription succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "成功";
                        if (!task.isSuccessful()) {
                            msg = "失败";
                        }
                        Log.e("pushdev", msg);
                    }
                });
    }

    /**
     * 设置购物车小红点
     */
    private void setBadge(boolean show) {
        // Drives the badge on the fourth nav item; called from getWishList and from
        // ChangeFlagEvent.
        if (show) {
            tv_wish_count.setVisibility(View.VISIBLE);
        } else {
            tv_wish_count.setVisibility(View.GONE);
        }
    }

    /**
     * 设置新版本小红点
     */
    private void setNewVersionBadge(boolean show) {
        // Drives the badge on the fifth nav item, shown by getNewResponse and hidden by onResume
        // or a type-100 HideRedDotEvent.
        if (show) {
            tv_bottom_count.setVisibility(View.VISIBLE);
        } else {
            tv_bottom_count.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because registration happens in initView; unregistering keeps EventBus from
        // holding a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    //设置小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedDot(HideRedDotEvent event) {
        // Only type 100 is handled; other types leave the version badge unchanged.
        if (event.getType() == 100) {
            setNewVersionBadge(false);
        }
    }

    @Override
    protected void initView() {
        // On API 23 and up, dark status bar mode is used; older versions get a solid colour
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparentForWindow(this);
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setTransparentForWindow(this);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.red_banner));
        }

        // These run on every initView, so the database copy is replaced and the notification setup
        // is repeated each time the activity is created.
        copyDBToDatabases();
        register();
        // Guarded so a second initView call does not register twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottom_navigation = findViewById(R.id.bottom_navigation);
        bottom_navigation.setItemIconTintList(null);
        // Returning true for every id, including unknown ones, marks the tapped item as selected.
        bottom_navigation.setOnNavigationItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_home:
                    showFragment(FRAGMENT_HOME);
                    break;
                case R.id.action_classification:
                    showFragment(FRAGMENT_CLASSIFICATION);
                    break;
                case R.id.action_cart:
                    // 新购物车
                    showFragment(FRAGMENT_CART);
                    break;
                case R.id.action_shopping_cart:
                    // 老版本购物车，心愿单
                    showFragment(FRAGMENT_SHOPPING_CART);
                    break;
                case R.id.action_mine:
                    showFragment(FRAGMENT_MINE);
                    break;
                default:
                    break;
            }
            return true;
        });


        // The nav bar's first child is its menu view, whose children are the item views in menu
        // order.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        // Index 4 is the fifth item view. If it has no fifth child, no badge has been added yet,
        // so one is inflated and appended; a badge already at that index is reused.
        BottomNavigationItemView secondItemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        View child_0 = secondItemView.getChildAt(4);
        if (child_0 == null) {
            // 没有Badge,创建并初始化
            child_0 = LayoutInflater.from(bottom_navigation.getContext()).inflate(R.layout.ac_bodge_count, bottomNavigationMenuView, false);
            secondItemView.addView(child_0);
        }
        tv_bottom_count = child_0.findViewById(R.id.tv_bottom_count);

        // The same check on the fourth item view uses child index 3, so its badge is reused if
        // that slot is already filled.
        BottomNavigationItemView shoppingCartView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        View shoppingCartChildView = shoppingCartView.getChildAt(3);
        if (shoppingCartChildView == null) {
            // 没有Badge,创建并初始化
            shoppingCartChildView = LayoutInflater.from(bottom_navigation.getContext()).inflate(R.layout.ac_bodge_count, bottomNavigationMenuView, false);
            shoppingCartView.addView(shoppingCartChildView);
        }
        // Both badges inflate the same layout, so each uses the tv_bottom_count id within its own
        // inflated view.
        tv_wish_count = shoppingCartChildView.findViewById(R.id.tv_bottom_count);
    }


    private void testEasySort() {
        List<TestSortEntity> testSortEntities = new ArrayList<>();
        TestSortEntity t1 = new TestSortEntity();
        t1.setTagId(10.0);
        t1.setTagNameCategoryId(5);
        t1.setTagNameId(1);
        t1.setTagName("Potato");

        TestSortEntity t2 = new TestSortEntity();
        t2.setTagId(8.5);
        t2.setTagNameCategoryId(1);
        t2.setTagNameId(3);
        t2.setTagName("Carrot ");

        TestSortEntity t3 = new TestSortEntity();
        t3.setTagId(9.0);
        t3.setTagNameCategoryId(3);
        t3.setTagNameId(5);
        t3.setTagName("Onion ");

        TestSortEntity t4 = new TestSortEntity();
        t4.setTagId(4.0);
        t4.setTagNameCategoryId(2);
        t4.setTagNameId(4);
        t4.setTagName("Potato");

        TestSortEntity t5 = new TestSortEntity();
        t5.setTagId(8.5);
        t5.setTagNameCategoryId(8);
        t5.setTagNameId(7);
        t5.setTagName("Cucumber ");

        TestSortEntity t6 = new TestSortEntity();
        t6.setTagId(2.0);
        t6.setTagNameCategoryId(9);
        t6.setTagNameId(6);
        t6.setTagName("Radish ");

        TestSortEntity t7 = new TestSortEntity();
        t7.setTagId(7.0);
        t7.setTagNameCategoryId(11);
        t7.setTagNameId(9);
        t7.setTagName("Ginger ");

        testSortEntities.add(t1);
        testSortEntities.add(t2);
        testSortEntities.add(t3);
        testSortEntities.add(t4);
        testSortEntities.add(t5);
        testSortEntities.add(t6);
        testSortEntities.add(t7);

        // Sorts descending by tagId, then by tagNameId, then by tagNameCategoryId. For example t2
        // and t5 both have tagId 8.5, so tagNameId 7 against 3 puts t5 first, giving t1, t3, t5,
        // t2, t7, t4, t6.
        Comparator<TestSortEntity> byAallCondition = new Comparator<TestSortEntity>() {
            @Override
            public int compare(TestSortEntity o1, TestSortEntity o2) {
                if (o1.getTagId() > o2.getTagId()) {
                    return -1;
                }
                if (o1.getTagId() < o2.getTagId()) {
                    return 1;
                }
                if (o1.getTagNameId() > o2.getTagNameId()) {
                    return -1;
                }
                if (o1.getTagNameId() < o2.getTagNameId()) {
                    return 1;
                }
                if (o1.getTagNameCategoryId() > o2.getTagNameCategoryId()) {
                    return -1;
                }
                if (o1.getTagNameCategoryId() < o2.getTagNameCategoryId()) {
                    return 1;
                }
                return 0;
            }
        };

        Collections.sort(testSortEntities, byAallCondition);
    }

    /**
     * 修改用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Type 0 selects the first menu item; setSelectedItemId goes through the navigation
        // listener, which shows that item's fragment.
        if (event.type == 0) {
            bottom_navigation.setSelectedItemId(bottom_navigation.getMenu().getItem(0).getItemId());
        }
    }


    /**
     * 修改购物车小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFlag(ChangeFlagEvent event) {
        // Type 1 shows the cart badge and type 0 hides it; any other type leaves it unchanged.
        if (event.getType() == 1) {
            setBadge(true);

        } else if (event.getType() == 0) {
            setBadge(false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are made on every resume, so returning to this activity refreshes both
        // badges unless the stored flag below is 100.
        getWishList();
        // 调用接口判断版本信息,显示小红点
        int version = PreferencesUtil.getIntPreferences(MainNewActivity.this, "Version reminder vis", 0);
        if (version == 100) {
            // 不显示
            setNewVersionBadge(false);
        } else {
            getNewResponse();
        }
    }

    /**
     * Fetches the user's list and shows or hides the fourth-item badge from the response's change
     * flag.
     */
    private void getWishList() {

        showProgress("");

        RQShoppingCartInquire rqShoppingCartInquire = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this,
                "IgnoranceData",
                "UserId"));
        // Requests page 1 with a size of 1000, so items beyond the first 1000 are not included.
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("1");
        rqShoppingCartInquire.setSign("");
        rqShoppingCartInquire.setData(dataBean);

        String json = new GsonBuilder().
                disableHtmlEscaping().
                create().toJson(rqShoppingCartInquire);
        try {
            json = SignUtil.getSignReportURL(json); // 生成数字摘要
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqShoppingCartInquire.setSign(json);

        RetrofitApiFactory.createApi(TestApi.class).getWishCartList(rqShoppingCartInquire)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {

                    @Override
                    public void onNext(WishShoppingCartEntity bean) {
                        hideProgress();
                        // A change flag of 0 hides the badge, and any other value shows it.
                        if (bean.getChangeFlag() == 0) {
                            setBadge(false);
                        } else {
                            setBadge(true);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);
        // After the activity is recreated, the fragment manager restores its fragments, so they
        // are found by class-name tag instead of being created again, which would stack a
        // duplicate in the container.
        if (savedInstanceState != null) {// 屏幕方向改变时销毁的时候会保留这个状态，需要取出，并恢复
            mHomeFragment =  (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            mHomeClassificationFragment = (HomeClassificationFragment) getSupportFragmentManager().findFragmentByTag(HomeClassificationFragment.class.getName());
            mShoppingCartFragment = (WishAndShoppingCartFragment) getSupportFragmentManager().findFragmentByTag(WishAndShoppingCartFragment.class.getName());
            mMineFragment = (MMineFragment) getSupportFragmentManager().findFragmentByTag(MMineFragment.class.getName());
            cartFragment = (CartFragment)getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());

            // This runs before initView in this method, while bottom_navigation is still
            // unassigned.
            showFragment(savedInstanceState.getInt(POSITION));
            bottom_navigation.setSelectedItemId(savedInstanceState.getInt(SELECT_ITEM));
        } else {
            // A fresh start shows the home tab before initView sets up the navigation bar.
            showFragment(0);
        }

        initView();

    }

    /**
     * Hides every fragment created so far within the caller's transaction, so showFragment leaves
     * only one visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeClassificationFragment != null) {
            transaction.hide(mHomeClassificationFragment);
        }
        if (mShoppingCartFragment != null) {
            transaction.hide(mShoppingCartFragment);
        }
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        if (cartFragment != null){
            transaction.hide(cartFragment);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // position is saved so onCreate can show the same fragment after a restore.
        outState.putInt(POSITION, position);

        //做一个恢复选中item的状态，
        // 不然旋转屏幕时会出现bottomNavigationView的item显示选中了，但是对应的fragment并没有显示
        // 导致底部导航和fragment的状态不一致
        outState.putInt(SELECT_ITEM, bottom_navigation.getSelectedItemId());
    }

    /**
     * 调用以展示指定fragment
     *
     * @param position 代表了要展示的fragment的位置
     */
    private void showFragment(int position) {
        // Hiding and then showing or adding in the same transaction makes the switch commit as one
        // change.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        this.position = position;


        switch (position) {
            case FRAGMENT_HOME:
                // First use adds the fragment tagged with its class name, which onCreate depends
                // on to find it later; after that it is shown and told to refresh its message
                // badge.
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment.newInstance(0, messageDetailEntities);
                    ft.add(R.id.container, mHomeFragment, HomeFragment.class.getName());
                } else {
                    ft.show(mHomeFragment);
                    mHomeFragment.setMessageBadge();
                }
                break;
            case FRAGMENT_CLASSIFICATION:
                if (mHomeClassificationFragment == null) {
                    mHomeClassificationFragment = HomeClassificationFragment.newInstance();
                    ft.add(R.id.container, mHomeClassificationFragment, HomeClassificationFragment.class.getName());
                } else {
                    ft.show(mHomeClassificationFragment);
                    // Later visits to these tabs also trigger a refresh on the reused fragment,
                    // except the cart tab, which is only shown.
                    mHomeClassificationFragment.isRefresh();
                }
                break;
            case FRAGMENT_CART:
                if (cartFragment == null){
                    cartFragment = CartFragment.newInstance();
                    ft.add(R.id.container,cartFragment,CartFragment.class.getName());
                }else {
                    ft.show(cartFragment);
                }
                break;
            case FRAGMENT_SHOPPING_CART:
                if (mShoppingCartFragment == null) {
                    mShoppingCartFragment = WishAndShoppingCartFragment.newInstance();
                    ft.add(R.id.container, mShoppingCartFragment, WishAndShoppingCartFragment.class.getName());
                } else {
                    ft.show(mShoppingCartFragment);
                    mShoppingCartFragment.queryModifyRedDotStatusShoppingCart();
                }
                break;
            case FRAGMENT_MINE:
                if (mMineFragment == null) {
                    mMineFragment = MMineFragment.newInstance(0);
                    ft.add(R.id.container, mMineFragment, MMineFragment.class.getName());
                } else {
                    ft.show(mMineFragment);
                    mMineFragment.refresh();
                }
                // The Mine fragment is shown either way; when the login flag is false, the login
                // screen is also opened on top with a slide-up animation.
                boolean login = PreferenceHelper.readBoolean(App.getContext(),
                        "IgnoranceData",
                        "IfLoginAccountNumber",
                        false);
                if (!login) {
                    startActivity(new Intent()
                            .setClass(MainNewActivity.this, LogOrRegisterActivity.class));
                    //切换动画
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            default:
                break;
        }
        // The transaction is committed even for an unknown position, in which case it only hides
        // the fragments.
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores auto-repeat from a held back key, so only distinct presses
        // count toward exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点两次退出APP
     */
    public void exit() {
        // Example: a first press at 10,000 ms is over 2,000 ms past the initial 0, so it shows the
        // toast and stores 10,000; a press at 11,500 is 1,500 ms later and exits, while one at
        // 12,500 would toast again and restart the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtills.Shorts("Click again to exit");
            mExitTime = System.currentTimeMillis();
        } else {
            // System.exit ends the whole process rather than only finishing this activity.
            System.exit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which dispatches them to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                MainNewActivity.this);
    }




}
