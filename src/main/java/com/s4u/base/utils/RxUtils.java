/*
 * Provides two RxJava transformers for network calls. One moves the work to the io scheduler and
 * delivers results on the Android main thread. The other unwraps a BaseData response into its
 * data, or fails the stream with ApiException.
 */
package com.s4u.base.utils;

import com.s4u.database.databean.BaseData;
import com.s4u.http.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求的线程切换与返回结果解析
 */
public class RxUtils {

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the upstream work onto the io pool. observeOn moves all
                // downstream callbacks to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * reCode 为 "0000" 时发出 data，否则以 ApiException(reCode, reMsg) 结束
     */
    public static <T> ObservableTransformer<BaseData<T>, T> handleResult() {
        return new ObservableTransformer<BaseData<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseData<T>> upstream) {
                return upstream.flatMap(new Function<BaseData<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseData<T> baseData) {
                        if (BaseData.SUCCESS.equals(baseData.getReCode())) {
                            // RxJava 2 rejects null items, so a success response with null data
                            // ends the stream with NullPointerException.
                            return Observable.just(baseData.getData());
                        }
                        // The reCode string is turned into an int for ApiException. Example:
                        // "1002" gives 1002, while a non-numeric code such as "E01" gives -1.
                        int code;
                        try {
                            code = Integer.parseInt(baseData.getReCode());
                        } catch (NumberFormatException e) {
                            code = -1;
                        }
                        return Observable.error(new ApiException(code, baseData.getReMsg()));
                    }
                });
            }
        };
    }
}
