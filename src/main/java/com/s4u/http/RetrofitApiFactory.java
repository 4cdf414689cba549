/*
 * Builds one shared OkHttpClient and two Retrofit instances when the class loads, and creates API
 * interfaces from them. The client adds a disk cache with an offline fallback, optional
 * redirection of Google API hosts, and request logging in debuggable builds. Both Retrofit
 * instances share this client, use Gson for bodies and return RxJava 2 types. The main instance's
 * base URL is chosen once from the serviceStatus preference, and the image instance uses the image
 * base URL.
 */
package com.s4u.http;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.CommonUtils;
import com.s4u.base.utils.PreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {

    /**
     * Resolves once, at class load, to the app cache directory plus "/data".
     */
    public final static String PATH_DATA = App.getContext().getCacheDir().getAbsolutePath() + File.separator + "data";
    private static Retrofit retrofit;

    private static Retrofit retrofitImage;
    private static OkHttpClient mOkHttpClient;

    private static int CONNECT_TIMEOUT = 8;//超时时间 秒
    private static int READ_TIMEOUT = 20;//读数据超时 秒
    private static int WRITE_TIMEOUT = 20;//写数据超时 秒
    private static int CACHE_SIZE = 10 * 1024 * 1024;//缓存文件最大限制是10 mb

    static {
        // The client is built first because both Retrofit builders pass mOkHttpClient to client();
        // reordering these calls would hand them a null client.
        buildOkHttpClient();
        buildRetrofit();
        buildImageRetrofit();
    }

    /**
     * Each call makes a new proxy for the interface from the shared Retrofit, so every API shares
     * one client, cache and connection pool.
     */
    public static <T> T createApi(final Class<T> cls) {
        return retrofit.create(cls);
    }

    public static <T> T createImageApi(final Class<T> cls) {
        return retrofitImage.create(cls);
    }

    private static void buildRetrofit() {

        // serviceStatus defaults to true, which selects the CDN base URL. It is read only during
        // class loading, so changing the preference later has no effect until the process
        // restarts.
        if(PreferencesUtil.getBooleanPreferences(App.getContext(),"serviceStatus",true)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UIHelper.getBaseCDNApi())
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(UIHelper.getBaseApi())
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    private static void buildImageRetrofit(){
        retrofitImage = new Retrofit.Builder()
                .baseUrl(UIHelper.getImageBaseApi())
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static void buildOkHttpClient() {
        File cacheFile = new File(App.getContext().getCacheDir(), "peng_cache");
        // CACHE_SIZE is 10 * 1024 * 1024 = 10,485,760 bytes, held under the peng_cache directory.
        Cache cache = new Cache(cacheFile, CACHE_SIZE); //缓存目录 10 mb 大小

        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {


                Request request = chain.request();
                // With no network, FORCE_CACHE makes OkHttp answer only from the cache. When
                // nothing is cached, it returns a 504 response instead of going to the network.
                if (!CommonUtils.isNetworkConnected()) {//无网络时从缓存获取数据
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                // Connectivity is checked again after the call, so the header rewrite follows the
                // state when the response arrives, which can differ from the check above.
                if (CommonUtils.isNetworkConnected()) {
                    int maxAge = 0; // 在线缓存
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                    int maxStale = 60 * 60 * 24 * 28; // 离线时候缓存4周
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };


        // Interceptors run in the order they are added: the cache rule, then the optional Google
        // redirect, then logging. As a result, the log shows the rewritten URL.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .cache(cache)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        // In debuggable builds, BODY logs the headers and full bodies of every request and response at info level.
        final HttpLoggingInterceptor.Level level = (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.i("New_OkHttp", message);
                    }
                }
        );
        httpLoggingInterceptor.setLevel(level);
        // With the setting s4u.google, Google web APIs (*.googleapis.com) go to that address (scheme/host/port).
        if (UIHelper.getGoogleApi() != null) {
            // HttpUrl.get throws IllegalArgumentException if the setting is not a valid http or
            // https URL, which makes class initialization fail.
            final okhttp3.HttpUrl google = okhttp3.HttpUrl.get(UIHelper.getGoogleApi());
            // Only the scheme, host and port change; the path, query and headers stay. For
            // example, a call to maps.googleapis.com/x?y=1 keeps /x?y=1 on the configured host,
            // and every googleapis.com subdomain goes to that same address.
            builder.addInterceptor(chain -> chain.proceed(!chain.request().url().host().endsWith("googleapis.com") ? chain.request() : chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(google.scheme()).host(google.host()).port(google.port()).build()).build()));
        }
        builder.addInterceptor(httpLoggingInterceptor);

        mOkHttpClient = builder.build();
    }

}
