/*
 * Connects MyWalletActivity's five annotated fields to the payment-type, balance and consumption
 * rows and the two text views in the wallet layout. unbind sets each field back to null, so the
 * activity keeps no references to the views after unbinding.
 */
package com.zt.station.features.myWallet;

import butterknife.ButterKnife;

import com.zt.station.R;

public class MyWalletActivity$$ViewBinder<T extends com.zt.station.features.myWallet.MyWalletActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when the id is missing and puts the field name in its message;
    // castView then casts the found view to the field's type.
    target.mPayTypeLayout = finder.castView(finder.findRequiredView(source, R.id.pay_type_layout, "field 'mPayTypeLayout'"), R.id.pay_type_layout, "field 'mPayTypeLayout'");
    target.mBalanceLayout = finder.castView(finder.findRequiredView(source, R.id.balance_layout, "field 'mBalanceLayout'"), R.id.balance_layout, "field 'mBalanceLayout'");
    target.mConsumeLayout = finder.castView(finder.findRequiredView(source, R.id.consume_layout, "field 'mConsumeLayout'"), R.id.consume_layout, "field 'mConsumeLayout'");
    target.mPayTypeTextView = finder.castView(finder.findRequiredView(source, R.id.pay_type, "field 'mPayTypeTextView'"), R.id.pay_type, "field 'mPayTypeTextView'");
    target.mBalanceAmountTextView = finder.castView(finder.findRequiredView(source, R.id.balance_amount, "field 'mBalanceAmountTextView'"), R.id.balance_amount, "field 'mBalanceAmountTextView'");
  }

  @Override
  public void unbind(T target)
  {
    target.mPayTypeLayout = null;
    target.mBalanceLayout = null;
    target.mConsumeLayout = null;
    target.mPayTypeTextView = null;
    target.mBalanceAmountTextView = null;
  }
}
