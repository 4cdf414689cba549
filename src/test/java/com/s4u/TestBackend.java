package com.s4u;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in this JVM on one port, which the app reads through UIHelper's settings (its server
 * and the host of Google's web APIs), and runs the main looper while an answer is on its way.
 */
public final class TestBackend {

    /** One port for the whole run, also when a test class runs in another Robolectric sandbox (which loads this class again). */
    private static final int PORT = portInUse() > 0 ? portInUse() : freePort();
    private static BackendServer server;
    private static Object application;

    static {
        System.setProperty("s4u.server", "http://127.0.0.1:" + PORT);
        System.setProperty("s4u.google", "http://127.0.0.1:" + PORT); // Google's web APIs: the stand-in answers them
        // No test reaches an outside host: connections to anything but this machine go to a closed local port.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host == null || host.equals("127.0.0.1") || host.equals("localhost")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    private TestBackend() {
    }

    /** The app's singletons, which a new process would not have (class, static field). */
    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.s4u.app.App", "mDaoSession"},
            {"com.s4u.database.greendao.controller.DbController", "mDbController"},
            {"com.s4u.database.greendao.controller.PersonalPortraitController", "mDbController"},
            {"com.s4u.database.greendao.controller.RecordingCommodityListController", "mDbController"},
            {"com.s4u.database.greendao.controller.CollectBrandController", "mDbController"},
            {"com.s4u.database.greendao.controller.TbCommonTagController", "mDbController"},
            {"com.s4u.database.greendao.controller.TbCommonTagAttrController", "mDbController"},
            {"com.s4u.database.greendao.controller.TbCommonTagCategoryController", "mDbController"},
            {"com.s4u.database.greendao.controller.CommodityHistoryController", "instance"},
            {"com.s4u.ui.activity.mine.FeatureFragment", "tagFragment"},
            {"com.s4u.ui.activity.mine.TagFragment", "tagFragment"},
            {"com.s4u.ui.activity.mine.BrandFragment", "tagFragment"},
            {"com.s4u.ui.activity.message.SubscriptionMessageFragment", "subscriptionMessageFragment"},
            {"com.s4u.ui.activity.message.MessageFragment", "messageFragment"},
            {"com.s4u.ui.fragment.WishAndShoppingCartFragment", "shoppingCartFragment"},
            {"com.s4u.ui.fragment.NewWishListFragment", "wishListFragment"},
            {"com.s4u.ui.fragment.HomeClassificationFragment", "homeClassificationFragment"},
            {"com.s4u.ui.fragment.NewShoppingCartFragment", "shoppingCartFragment"},
            {"com.s4u.ui.fragment.CartFragment", "cartFragment"},
            {"com.s4u.ui.fragment.WishListFragment", "wishListFragment"},
            {"com.s4u.ui.fragment.MShoppingCartFragment", "mShoppingCartFragment"},
            {"com.s4u.ui.fragment.ShoppingCartFragment", "shoppingCartFragment"},
            {"com.s4u.ui.fragment.CartChildFragment", "cartChildFragment"},
            {"com.s4u.ui.fragment.MMineFragment", "mMineFragment"},
            {"com.s4u.ui.fragment.CouponChildFragment", "cartChildFragment"},
    };

    /**
     * The app's static state as in a new process: otherwise screens of an earlier test stay subscribed to the default
     * EventBus, fragments kept as singletons belong to an earlier test's activity, and the database helpers keep an
     * earlier test's database open.
     */
    private static void freshProcess() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field f = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh stand-in, seeded anew; at a test's first start, the app's singletons as in a new process. */
    public static BackendServer start() {
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            freshProcess();
        }
        if (Boolean.getBoolean("s4u.log")) {
            ShadowLog.stream = System.out;
        }
        stop();
        server = BackendServer.start(PORT);
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds; requests run on Rx's io threads, and the looper's clock moves
     * on 50 ms a turn, so that delayed posts come due.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int portInUse() {
        return URI.create(System.getProperty("s4u.server", "http://127.0.0.1")).getPort();
    }

    /** Runs the main looper until no request of the app has been running for a while (its answers handled). */
    public static void settle() {
        int[] quiet = {0};
        waitUntil(() -> (runningCalls() == 0 ? ++quiet[0] : (quiet[0] = 0)) >= 10);
    }

    private static int runningCalls() {
        try {
            Field f = Class.forName("com.s4u.http.RetrofitApiFactory").getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            Object client = f.get(null);
            return client == null ? 0 : ((okhttp3.OkHttpClient) client).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
