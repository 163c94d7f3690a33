/*
 * Provides a transformer for compose() that subscribes on the io scheduler and delivers results on
 * the Android main thread, so subscribers may update views.
 */
package com.zenreren.llkx.net.client;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkScheduler {

    //请求在io线程，结果回到主线程
    public static <T> ObservableTransformer<T, T> compose() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // observeOn only affects what comes after it. Operators added after compose()
                // therefore run on the main thread, while everything before runs on io.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
