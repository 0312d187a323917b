/*
 * Schedules a one-shot or repeating tick on a timer and delivers it on the Android main thread.
 * Each call first cancels the caller's previous Subscription. The caller therefore keeps the
 * returned Subscription and passes it back on the next call, or to unsubscribe.
 */
package com.example.mylibrary.component.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 定时任务：先取消旧的订阅，结果在主线程回调。
 * 每次订阅都包一层新的Subscriber，同一个subscriber取消后还能再次使用。
 */
public class RxUtils {

    //seconds秒后回调一次
    public static Subscription delay(Subscription subscription, Subscriber subscriber, int seconds) {
        // As long as the caller passes in the last handle it got back, repeated calls leave only
        // one timer running.
        unsubscribe(subscription);
        // timer emits a single 0L after the delay and then completes, so onCompleted follows the
        // one onNext.
        return Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrap(subscriber));
    }

    //每隔seconds秒回调一次
    public static Subscription interval(Subscription subscription, Subscriber subscriber, int seconds) {
        unsubscribe(subscription);
        // Emits 0, 1, 2 and so on, the first one after a full period. It never completes, so only
        // the returned Subscription stops it.
        return Observable.interval(seconds, seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrap(subscriber));
    }

    public static void unsubscribe(Subscription subscription) {
        // Null or already-cancelled handles are skipped, so this can be called at any time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The wrapper is what gets unsubscribed, which keeps the caller's subscriber reusable. Calling
     * unsubscribe on the caller's own subscriber does not stop the timer.
     */
    private static Subscriber<Long> wrap(final Subscriber subscriber) {
        return new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Long aLong) {
                subscriber.onNext(aLong);
            }
        };
    }
}
