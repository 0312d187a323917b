/*
 * Connects BalanceDetailActivity's two annotated fields to the no-records text and the record list
 * in its layout, and clears them again on unbind.
 */
package com.zt.station.features.myWallet;

import butterknife.ButterKnife;

import com.zt.station.R;

public class BalanceDetailActivity$$ViewBinder<T extends com.zt.station.features.myWallet.BalanceDetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails when the layout lacks the id, naming the field in its message;
    // castView then casts the view to the field's type.
    target.mNoBalanceTextView = finder.castView(finder.findRequiredView(source, R.id.not_balance_detail, "field 'mNoBalanceTextView'"), R.id.not_balance_detail, "field 'mNoBalanceTextView'");
    target.mBalanceListView = finder.castView(finder.findRequiredView(source, R.id.balance_detail_list, "field 'mBalanceListView'"), R.id.balance_detail_list, "field 'mBalanceListView'");
  }

  @Override
  public void unbind(T target)
  {
    target.mNoBalanceTextView = null;
    target.mBalanceListView = null;
  }
}
