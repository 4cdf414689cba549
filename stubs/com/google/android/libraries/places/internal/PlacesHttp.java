/*
 * Stand-in for Google Places used by this app: the plumbing of the stand-in. GET on Google's
 * maps host, or on the address in the System property s4u.google (the backend stand-in), with
 * OkHttp, run on a worker thread; the returned Task completes on the main thread. Failures reach
 * the Task as an ApiException (network errors as CommonStatusCodes.NETWORK_ERROR).
 */
package com.google.android.libraries.places.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PlacesHttp {

    public static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "places-stand-in");
        t.setDaemon(true);
        return t;
    });

    private PlacesHttp() {
    }

    public static <T> Task<T> async(Callable<T> call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try {
                T result = call.call();
                main.post(() -> source.setResult(result));
            } catch (Exception e) {
                Exception failure = e instanceof ApiException ? e
                        : new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage())));
                main.post(() -> source.setException(failure));
            }
        });
        return source.getTask();
    }

    /** Body of GET base + pathAndQuery; throws on a failed call or a non-2xx answer. */
    public static String get(String pathAndQuery) throws IOException {
        String base = System.getProperty("s4u.google", "https://maps.googleapis.com");
        Request request = new Request.Builder().url(base + pathAndQuery).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
