/*
 * Base screen that can close itself after a stretch without touches, and that polls network state
 * to show or hide a reusable error dialog. dispatchTouchEvent stamps the last touch time. The
 * auto-close subscriber compares that stamp with a 60-second limit and re-arms itself with the
 * remaining time until the limit passes. Both timers start in onResume and stop in onPause, so
 * they run only while the screen is in the foreground, and the auto-close timer starts only when
 * isNeedCheckActFinish returns true. mSubscriptionSale is released in onDestroy.
 */
package com.zt.station.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.NetworkUtils;
import com.example.mylibrary.component.utils.RxUtils;
import com.example.mylibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zt.station.R;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.CommonUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseActivity extends BaseToolbarActivity {
	protected Subscription mSubscriptionSale = Subscriptions.empty();
	private long lastTouchTimeMillis = 0;// 最后一次触摸的时间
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
			// A zero stamp means no touch yet, so the screen finishes at once. Example: a last
			// touch 45 s ago gives second 45, so the timer is re-armed for 15 s, while 70 s ago
			// finishes. A negative gap, from the clock moving back, re-arms the full 60 s.
			if (getLastTouchTimeMillis() > 0) {
				long second = (System.currentTimeMillis() - getLastTouchTimeMillis()) / 1000;
				if (second < DELAY_CHECK_ACT_FINISH) {
					if (!subscriptionCheckActFinish.isUnsubscribed()) {
						subscriptionCheckActFinish.unsubscribe();
					}
					int delay = second < 0 ? DELAY_CHECK_ACT_FINISH : (int) (DELAY_CHECK_ACT_FINISH - second);
					subscriptionCheckActFinish = RxUtils.delay(
							subscriptionCheckActFinish, this, delay);
					return;
				}
			}
			finish();
		}
	};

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
			// Skips the check once the screen is finishing, so no dialog is shown on a closing
			// screen.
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
		// The dialog is built once and reused on every poll; CommonUtils.handleNetworkCallback
		// then shows or hides it according to isShow.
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

	protected void unSubscriberSale() {
		if (mSubscriptionSale != null
				&& !mSubscriptionSale.isUnsubscribed()) {
			mSubscriptionSale.unsubscribe();
			// Nulling after unsubscribing makes later calls pass through the null check.
			mSubscriptionSale = null;
		}
	}

	public long getLastTouchTimeMillis() {
		return lastTouchTimeMillis;
	}

	@Override
	protected void beforeOnCreate() {
		super.beforeOnCreate();
		ARouter.getInstance().inject(this);
	}

	/**
	 * Off by default; a subclass that returns true makes onResume arm the auto-close timer.
	 */
	public boolean isNeedCheckActFinish() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unSubscriberSale();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops both timers while the screen is hidden; onResume starts them
		// again.
		RxUtils.unsubscribe(subscriptionCheckActFinish);
		RxUtils.unsubscribe(subscriptionCheckNetwork);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedCheckActFinish()) {
			subscriptionCheckActFinish = RxUtils.delay(subscriptionCheckActFinish,
					subscriberCheckActFinish, DELAY_CHECK_ACT_FINISH);
		}

		subscriptionCheckNetwork = RxUtils.interval(subscriptionCheckNetwork,
				subscriberCheckNetwork, DELAY_CHECK_NETWORK);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch passes here before any view handles it, so taps on child views reset the
		// idle time too.
		lastTouchTimeMillis = System.currentTimeMillis();
		return super.dispatchTouchEvent(event);
	}
}
