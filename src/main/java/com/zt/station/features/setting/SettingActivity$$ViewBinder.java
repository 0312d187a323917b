package com.zt.station.features.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zt.station.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is absent. Removing a view from the
    // layout means removing its @Bind field as well.
    view = finder.findRequiredView(source, R.id.account_security, "field 'mAccountSecurityRelativeLayout'");
    target.mAccountSecurityRelativeLayout = finder.castView(view, R.id.account_security, "field 'mAccountSecurityRelativeLayout'");
    view = finder.findRequiredView(source, R.id.private_setting, "field 'mPrivateSettingRelativeLayout'");
    target.mPrivateSettingRelativeLayout = finder.castView(view, R.id.private_setting, "field 'mPrivateSettingRelativeLayout'");
    view = finder.findRequiredView(source, R.id.emergency_people, "field 'mEmergencyPeopleRelativeLayout'");
    target.mEmergencyPeopleRelativeLayout = finder.castView(view, R.id.emergency_people, "field 'mEmergencyPeopleRelativeLayout'");
    view = finder.findRequiredView(source, R.id.policy_law, "field 'mPolicyLawRelativeLayout'");
    target.mPolicyLawRelativeLayout = finder.castView(view, R.id.policy_law, "field 'mPolicyLawRelativeLayout'");
    view = finder.findRequiredView(source, R.id.about_app, "field 'mAboutAppRelativeLayout'");
    target.mAboutAppRelativeLayout = finder.castView(view, R.id.about_app, "field 'mAboutAppRelativeLayout'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'mFeedbackRelativeLayout'");
    target.mFeedbackRelativeLayout = finder.castView(view, R.id.feedback, "field 'mFeedbackRelativeLayout'");
    view = finder.findRequiredView(source, R.id.setting_sign_out, "field 'mSignOutTextView'");
    // castView ties the field type to the view. setting_sign_out must stay a Button in the layout.
    target.mSignOutTextView = finder.castView(view, R.id.setting_sign_out, "field 'mSignOutTextView'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views; this list must match the
   * fields set in bind().
   */
  @Override public void unbind(T target) {
    target.mAccountSecurityRelativeLayout = null;
    target.mPrivateSettingRelativeLayout = null;
    target.mEmergencyPeopleRelativeLayout = null;
    target.mPolicyLawRelativeLayout = null;
    target.mAboutAppRelativeLayout = null;
    target.mFeedbackRelativeLayout = null;
    target.mSignOutTextView = null;
  }
}
