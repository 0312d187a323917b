/*
 * Supplies a transformer that moves subscription work onto the io scheduler and delivers results
 * on the Android main thread. Each call returns a new transformer instance, and ioToMain is only
 * an alias.
 */
package com.example.mylibrary.component.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程订阅，在主线程接收
 */
public class SchedulerTransformers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }
}
