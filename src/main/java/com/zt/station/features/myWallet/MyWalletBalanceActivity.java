/*
 * Shows the user's wallet balance with its cash and reward split, and handles the toolbar and two
 * action buttons. When the launching Intent supplied a balance, showBalance renders it and the two
 * amounts directly. Otherwise it opens a loading dialog, and loadBalance fetches the balance over
 * the network and dismisses the dialog on either outcome. The three plain fields are filled from
 * the Intent by the companion injector, and taps on the toolbar text and both buttons all go
 * through onClick.
 */
package com.zt.station.features.myWallet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.data.remote.balance.UserAccountBalanceInfoRemoteDataSource;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.usecase.user.UserAccountBalanceInfoUseCase;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.socks.library.KLog;
import com.zt.station.AppKeys;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.MoneyFormatter;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 钱包-余额
 */

public class MyWalletBalanceActivity extends BaseActivity{

    @Bind(R.id.tv_destination_detail)
    TextView mBalanceDetailTextView;
    @Bind(R.id.balance)
    TextView mBalanceTextView;
    @Bind(R.id.recharge)
    TextView mRechargeTextView;
    @Bind(R.id.withdrawals)
    TextView mWithdrawalsTextView;
    @Bind(R.id.ll_detail)
    LinearLayout mDetailLl;

    /**
     * Null or empty selects the network fetch in showBalance; extractBalance and notExtractBalance
     * are only displayed when this is present.
     */
    String accountBalance;
    int extractBalance;
    int notExtractBalance;

    /**
     * Set only in the fetch branch of showBalance and dismissed by both the error and result paths
     * of loadBalance.
     */
    private Dialog loadingDialog;

    public void showBalance() {
        // Example: an Intent with a non-empty balance string shows it as given, with the two ints
        // formatted into the cash/reward line; with no balance extra, the balance text is only set
        // when loadBalance succeeds.
        if(!TextUtils.isEmpty(accountBalance)) {
            mBalanceTextView.setText(accountBalance);
            // The detail line is made visible before its text is set, so if formatting throws, the
            // exception is printed and the line stays visible with its previous text.
            try {
                mDetailLl.setVisibility(View.VISIBLE);
                mBalanceDetailTextView.setText(String.format("现金账户 ￥%s   奖励账户￥%s",
                        MoneyFormatter.formatAmount(Long.valueOf(extractBalance)), MoneyFormatter.formatAmount(Long.valueOf(notExtractBalance))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.my_wallet_loading), false, true);
            loadBalance();
        }

        // Registered in both branches so the buttons respond whether or not a fetch is in
        // progress.
        mRechargeTextView.setOnClickListener(this);
        mWithdrawalsTextView.setOnClickListener(this);
    }

    public void loadBalance() {
        // A fresh use case and data source are built on every call; the request carries the stored
        // user token and a fixed appType of 2.
        UserAccountBalanceInfoUseCase useCase = new UserAccountBalanceInfoUseCase(new UserAccountBalanceInfoRemoteDataSource());
        Map<String, String> params = new HashMap<>();
        params.put("token", Prefs.getString("user_token"));
        params.put("appType", "2");
        useCase.execute(new Observer<UserAccountBalanceInfoResult>() {
            @Override
            public void onCompleted() {
                KLog.e("+++++ getUserAccountBalanceInfo: onCompleted +++++");
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("+++++ getUserAccountBalanceInfo: onError +++++" + e.toString());
                // Dismissing here means a failed request does not leave the loading dialog open
                // over the screen.
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtils.show(MyWalletBalanceActivity.this, e.toString());
            }

            @Override
            public void onNext(UserAccountBalanceInfoResult result) {
                onResult(result);
            }

            public void onResult(UserAccountBalanceInfoResult data) {
                // A null result or a null payload counts as failure. Success updates only the main
                // balance, suffixed with 元, and leaves the detail line as it was.
                if (data != null && data.data != null) {
                    DialogUtil.dismissDialog(loadingDialog);
                    try {
                        // If converting or formatting the balance throws, the error is printed and
                        // the text keeps its previous value; the dialog has already been
                        // dismissed.
                        mBalanceTextView.setText(MoneyFormatter.formatAmount(Long.valueOf(data.data.balance)) + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.dismissDialog(loadingDialog);
                    ToastUtils.show(MyWalletBalanceActivity.this, "获取账户余额信息失败");
                }

            }
        }, params);
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.balance));
        // The right-hand toolbar text uses this activity as its listener, so its taps are handled
        // by the toolbar_right_text_btn case in onClick.
        getToolbarHelper().setRightText(R.string.balance_detail, this);

        showBalance();

        getToolbarHelper().setLeftBackButton(this);
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_text_btn:
                ARouter.getInstance().build("/feature/my_wallet_balance_detail").withTransition(R.anim.view_enter_from_right,
                        R.anim.view_exit_to_left).navigation(this);
                break;
            case R.id.withdrawals:
                // Every occurrence of token in the stored URL template is replaced by the user's
                // token, then every occurrence of platform by android. The second replacement
                // therefore also runs over the inserted token text.
                String url = Prefs.getString(AppKeys.WITHDRAWALS_URL).replace("token", Prefs.getString("user_token")).replace("platform", "android");
                ARouter.getInstance().build("/feature/web/activity")
                        .withString("title", "提现")
                        .withString("url", url)
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this);
                break;
            case R.id.recharge:
                ToastUtils.show(this, "充值业务尚未开放, 感谢您的支持与理解!");
                break;
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_my_wallet_balance;
    }
}
