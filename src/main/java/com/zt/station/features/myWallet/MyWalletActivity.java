/*
 * Wallet screen: on creation it initialises its presenter, shows a loading dialog and asks the
 * presenter for the balance. The view callbacks showAccountBalance and showError both dismiss that
 * dialog. The loaded result is kept, so that a tap on the balance row can open the balance detail
 * route with the shown amount plus the withdraw and incentive balances.
 */
package com.zt.station.features.myWallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.MoneyFormatter;

public class MyWalletActivity extends BaseMvpActivity implements MyWalletBalanceView {
    @Bind(R.id.pay_type_layout)
    LinearLayout mPayTypeLayout;
    @Bind(R.id.balance_layout)
    LinearLayout mBalanceLayout;
    @Bind(R.id.consume_layout)
    LinearLayout mConsumeLayout;
    @Bind(R.id.pay_type)
    TextView mPayTypeTextView;
    @Bind(R.id.balance_amount)
    TextView mBalanceAmountTextView;

    private Dialog loadingDialog;
    private UserAccountBalanceInfoResult balanceResult;

    public MyWalletBalancePresenter newPresenter() {
        return new MyWalletBalancePresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showAccountBalance(UserAccountBalanceInfoResult result) {
        DialogUtil.dismissDialog(loadingDialog);
        balanceResult = result;
        try {
            // The balance is parsed as a Long and formatted by MoneyFormatter before the 元 suffix
            // is added; a parse or format error is only printed, and the previous text stays.
            mBalanceAmountTextView.setText(MoneyFormatter.formatAmount(Long.valueOf(result.data.balance)) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        DialogUtil.dismissDialog(loadingDialog);
        ToastUtils.show(this, message);
    }

    public void loadBalance() {
        loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.my_wallet_loading), false, true);
        ((MyWalletBalancePresenter) getPresenter()).loadBalance();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void dealClickAction(View v) {
        // A click on the payment-type row does nothing, and the consumption row has a listener but
        // matches no case.
        switch (v.getId()){
            case R.id.pay_type_layout:
                break;
            case R.id.balance_layout:
                // Both values default to 0 when the tap comes before a balance has loaded.
                int withdrawBalance=0,incentiveBalance=0;
                if(balanceResult!=null&&balanceResult.data!=null){
                    withdrawBalance  = balanceResult.data.withdrawBalance;
                    incentiveBalance = balanceResult.data.incentiveBalance;
                }
                // The amount passed is the text on screen, which includes the 元 suffix once a
                // balance has been shown.
                ARouter.getInstance().build("/feature/my_wallet_balance")
                        .withString("user_account_balance",
                                mBalanceAmountTextView.getText().toString())
                        .withInt("user_account_balance_extract",withdrawBalance)
                        .withInt("user_account_balance_not_extract",incentiveBalance)
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this);
                break;

        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ((MyWalletBalancePresenter) this.getPresenter()).init();
        provideToolbar();
        setTitle(getString(R.string.my_wallet));
        getToolbarHelper().setLeftBackButton(this);
        // Runs after the presenter's init call at the start of this method.
        loadBalance();
        setSomeOnClickListeners(mPayTypeLayout, mBalanceLayout, mConsumeLayout);
    }
}
