/*
 * MVP counterpart of the plain base screen: along with a presenter from MvpActivity, it closes the
 * screen after 60 seconds without touches, polls connectivity to toggle a lazily built error
 * dialog, and reports resume and pause to PageStats. dispatchTouchEvent records each touch time.
 * When its delay fires, the auto-close subscriber reads that time and either finishes or re-arms
 * for the time left. Both timers run only between onResume and onPause, and the auto-close timer
 * starts only if isNeedCheckActFinish returns true. mSubscriptionSale is released in onDestroy,
 * and share hands its arguments to ShareHelper.
 */
package com.zt.station.base;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.NetworkUtils;
import com.example.mylibrary.component.utils.RxUtils;
import com.example.mylibrary.uiframwork.base.mvp.MvpActivity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;
import com.zt.station.R;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.ShareHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseMvpActivity<VV extends BaseView, PP extends BasePresenter<VV>>
        extends MvpActivity<VV, PP> {
    protected Subscription mSubscriptionSale = Subscriptions.empty();

    /**
     * Stays 0 until the first touch on the screen. A zero value makes the auto-close timer finish
     * the screen at its first firing.
     */
    private long lastTouchTimeMillis = 0;// 最后一次触摸的时间

    @Override
    protected void beforeOnCreate() {
        super.beforeOnCreate();
        // ARouter fills this screen's annotated fields from the launching intent before onCreate
        // runs.
        ARouter.getInstance().inject(this);
    }

    public long getLastTouchTimeMillis() {
        return lastTouchTimeMillis;
    }

    // 60秒后关闭当前页面
    private final int DELAY_CHECK_ACT_FINISH = 60;
    private Subscription subscriptionCheckActFinish;
    private Subscriber subscriberCheckActFinish = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }
        @Override
        public void onNext(Object o) {
            // Trace: a touch 20 s before firing gives second 20, so the old subscription is
            // dropped and a new 40 s delay starts. With no touch, or with 60 s or more idle, the
            // screen finishes.
            if (getLastTouchTimeMillis() > 0) {
                long second = (System.currentTimeMillis() - getLastTouchTimeMillis()) / 1000;
                if (second < DELAY_CHECK_ACT_FINISH) {
                    if (!subscriptionCheckActFinish.isUnsubscribed()) {
                        subscriptionCheckActFinish.unsubscribe();
                    }
                    // A negative gap means the clock went backwards; the full 60 s is used instead
                    // of a delay above the limit.
                    int delay = second < 0 ? DELAY_CHECK_ACT_FINISH : (int) (DELAY_CHECK_ACT_FINISH - second);
                    subscriptionCheckActFinish = RxUtils.delay(
                            subscriptionCheckActFinish, this, delay);
                    return;
                }
            }
            finish();
        }
    };

    /**
     * Returns false here, so the auto-close timer stays off unless a subclass overrides this.
     */
    public boolean isNeedCheckActFinish() {
        return false;
    }

    // 网络检测轮询
    private final int DELAY_CHECK_NETWORK = 3;
    private Subscription subscriptionCheckNetwork;
    private Subscriber subscriberCheckNetwork = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onNext(Object o) {
            // Checks stop once the screen is finishing; exceptions from the connectivity check are
            // printed, and the next poll tries again.
            if (!isFinishing()) {
                try {
                    if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                        showNetErrorDialog(false);
                    } else {
                        showNetErrorDialog(true);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    private AlertDialogBuilder netErrorDialog;

    // 网络
    private void showNetErrorDialog(boolean isShow) {
        // The dialog is created on the first poll and kept; its settings button opens Wi-Fi
        // settings, and its cancel listener does nothing itself.
        if (netErrorDialog == null) {
            netErrorDialog = new AlertDialogBuilder(this)
                    .create()
                    .setTitle("网络请求失败")
                    .setMessage("请检查网络连接状态")
                    .setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(
                            getString(R.string.dialog_cancel_button_title),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
        }

        CommonUtils.handleNetworkCallback(netErrorDialog, this, isShow);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscriberSale();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping both timers here keeps them from firing while the screen is hidden.
        RxUtils.unsubscribe(subscriptionCheckActFinish);
        RxUtils.unsubscribe(subscriptionCheckNetwork);
        com.stats.agent.PageStats.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The new delay counts from resume, but the firing still measures idle time from the last
        // touch, so a screen left untouched through a long pause finishes at its first firing
        // after resume.
        if (isNeedCheckActFinish()) {
            subscriptionCheckActFinish = RxUtils.delay(subscriptionCheckActFinish,
                    subscriberCheckActFinish, DELAY_CHECK_ACT_FINISH);
        }

        subscriptionCheckNetwork = RxUtils.interval(subscriptionCheckNetwork,
                subscriberCheckNetwork, DELAY_CHECK_NETWORK);
        com.stats.agent.PageStats.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Set for every touch, even one a child view consumes, which is what postpones the
        // auto-close.
        lastTouchTimeMillis = System.currentTimeMillis();
        return super.dispatchTouchEvent(event);
    }

    protected void unSubscriberSale() {
        // Nulled after unsubscribing, so repeated calls, such as the one from onDestroy, pass
        // through the null check.
        if (mSubscriptionSale != null && !mSubscriptionSale.isUnsubscribed()) {
            mSubscriptionSale.unsubscribe();
            mSubscriptionSale = null;
        }
    }

    protected void share(Context context, String title, String titleUrl, String imageUrl, String
            text) {
        ShareHelper.showShare(context, title, titleUrl, imageUrl, text);
    }
}
