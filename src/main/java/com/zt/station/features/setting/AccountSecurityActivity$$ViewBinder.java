/*
 * Binds the single phone row of the account security layout into mChangePhoneLinearLayout and
 * clears it on unbind, after which the field reads null.
 */
package com.zt.station.features.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zt.station.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The account_security_phone id must be present in the layout, or binding fails with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.account_security_phone, "field 'mChangePhoneLinearLayout'");
    target.mChangePhoneLinearLayout = finder.castView(view, R.id.account_security_phone, "field 'mChangePhoneLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.mChangePhoneLinearLayout = null;
  }
}
