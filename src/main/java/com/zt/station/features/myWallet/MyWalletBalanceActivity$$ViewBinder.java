/*
 * Binds the five views of the wallet balance layout to the screen's fields by resource id, and
 * clears those fields again on unbind.
 */
package com.zt.station.features.myWallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zt.station.R;

public class MyWalletBalanceActivity$$ViewBinder<T extends MyWalletBalanceActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // and castView fails if the view's type does not fit the field, so a layout edit that drops or
    // retypes one of these views breaks binding immediately.
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalanceTextView'");
    target.mBalanceTextView = finder.castView(view, R.id.balance, "field 'mBalanceTextView'");
    view = finder.findRequiredView(source, R.id.tv_destination_detail, "field 'mBalanceDetailTextView'");
    target.mBalanceDetailTextView = finder.castView(view, R.id.tv_destination_detail, "field 'mBalanceDetailTextView'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRechargeTextView'");
    target.mRechargeTextView = finder.castView(view, R.id.recharge, "field 'mRechargeTextView'");
    view = finder.findRequiredView(source, R.id.withdrawals, "field 'mWithdrawalsTextView'");
    target.mWithdrawalsTextView = finder.castView(view, R.id.withdrawals, "field 'mWithdrawalsTextView'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mDetailLl'");
    target.mDetailLl = finder.castView(view, R.id.ll_detail, "field 'mDetailLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the screen's references to the views once it is unbound; any code
    // touching them afterwards sees null.
    target.mBalanceTextView = null;
    target.mBalanceDetailTextView = null;
    target.mRechargeTextView = null;
    target.mWithdrawalsTextView = null;
    target.mDetailLl = null;
  }
}
