/*
 * Binds the settings rows and the sign-out button of a SettingActivity to its fields, and clears
 * those fields again. bind looks up each id in the source and casts the view to the field's
 * declared type, either LinearLayout or Button. unbind sets the same seven fields back to null, so
 * the fields are usable only between the two calls.
 */
package com.zt.station.features.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zt.station.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the id is absent from the source, so the
   * layout must contain all seven ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_security, "field 'mAccountSecurityLayout'");
    target.mAccountSecurityLayout = finder.castView(view, R.id.account_security, "field 'mAccountSecurityLayout'");
    view = finder.findRequiredView(source, R.id.private_setting, "field 'mPrivateSettingLayout'");
    target.mPrivateSettingLayout = finder.castView(view, R.id.private_setting, "field 'mPrivateSettingLayout'");
    view = finder.findRequiredView(source, R.id.emergency_people, "field 'mEmergencyPeopleLayout'");
    target.mEmergencyPeopleLayout = finder.castView(view, R.id.emergency_people, "field 'mEmergencyPeopleLayout'");
    view = finder.findRequiredView(source, R.id.policy_law, "field 'mPolicyLawLayout'");
    target.mPolicyLawLayout = finder.castView(view, R.id.policy_law, "field 'mPolicyLawLayout'");
    view = finder.findRequiredView(source, R.id.about_app, "field 'mAboutAppLayout'");
    target.mAboutAppLayout = finder.castView(view, R.id.about_app, "field 'mAboutAppLayout'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'mFeedbackLayout'");
    target.mFeedbackLayout = finder.castView(view, R.id.feedback, "field 'mFeedbackLayout'");
    view = finder.findRequiredView(source, R.id.setting_sign_out, "field 'mSignOutTextView'");
    target.mSignOutTextView = finder.castView(view, R.id.setting_sign_out, "field 'mSignOutTextView'");
  }

  /**
   * Nulls every field that bind filled, so the activity no longer keeps references to its views.
   */
  @Override public void unbind(T target) {
    target.mAccountSecurityLayout = null;
    target.mPrivateSettingLayout = null;
    target.mEmergencyPeopleLayout = null;
    target.mPolicyLawLayout = null;
    target.mAboutAppLayout = null;
    target.mFeedbackLayout = null;
    target.mSignOutTextView = null;
  }
}
