/*
 * Drives the settings screen, where each row opens another screen through an ARouter path with the
 * same slide transition. Sign-out clears the saved session from Prefs and the local user log, then
 * routes to the sign screen and closes this one. Taps on the "about" row are also counted with
 * timestamps to reach a debug screen. ButterKnife fills the row fields before
 * initializeViewsAndData registers their click listeners.
 */
package com.zt.station.features.setting;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_db.dao.UserInfoLogManager;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.uiframwork.base.mvp.MvpActivity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.features.debug.DebugActivity;

public class SettingActivity extends MvpActivity implements SettingView {

  /**
   * Receives the clicks registered in initializeViewsAndData and switches on the view id; an
   * unknown id does nothing.
   */
  @Override protected void dealClickAction(View v) {
    switch (v.getId()) {
      case R.id.account_security: ARouter.getInstance()
          .build("/feature/account_security")
          .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
          .navigation(this);
        break;
      case R.id.private_setting:ARouter.getInstance()
          .build("/feature/private_setting")
          .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
          .navigation(this);
        break;
      case R.id.emergency_people:ARouter.getInstance()
          .build("/feature/emergency_people")
          .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
          .navigation(this);

        // 紧急联系人
        break;
      case R.id.policy_law:ARouter.getInstance()
          .build("/feature/policy")
          .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
          .navigation(this);
        break;
      case R.id.feedback: ARouter.getInstance()
          .build("/feature/setting_feedback")
          .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
          .navigation(this);
       break;
      // The tap counter runs before every navigation, so each tap still opens the about page
      // whether or not the debug screen opens.
      case R.id.about_app:
        checkDebugTap();
        ARouter.getInstance()
            .build("/feature/about")
            .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
            .navigation(this);
        break;
      // Sign-out clears the same Prefs keys that sign-in writes, plus the "company", "nick_name"
      // and "passenger" keys.
      case R.id.setting_sign_out:
        // Must run before "phone" is blanked on the next lines, because the log entry is found by
        // the stored phone number.
        UserInfoLogManager.getInstance().deleteUserInfoLog(Prefs.getString("phone"));
        Prefs.putBoolean("is_login", false);
        Prefs.putString("phone", "");
        Prefs.putString("nick_name", "");
        Prefs.putString("company", "");
        Prefs.putString("user_token", "");
        Prefs.putBoolean("driver", false);
        Prefs.putBoolean("passenger", false);
        // Always opens the sign screen with role "passenger", whatever role was stored before.
        ARouter.getInstance()
            .build("/feature/sign")
            .withString("role", "passenger")
            .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
            .navigation(this);
        //base finish current activity
        finish();
        break;
      default:
        break;
    }
  }

  @Override protected void initializeViewsAndData(Bundle savedInstanceState) {
    ((SettingPresenter) getPresenter()).loadData();
    provideToolbar();
    setTitle(getString(R.string.setting));
    getToolbarHelper().setLeftBackButton(this);
    // Only views passed here reach dealClickAction, so a new row must be added both here and to
    // the switch.
    setSomeOnClickListeners(mAccountSecurityLayout, mPrivateSettingLayout,
        mEmergencyPeopleLayout, mPolicyLawLayout, mAboutAppLayout,
        mSignOutTextView ,mFeedbackLayout);
  }

  @Override protected int provideLayoutResourceID() {
    return R.layout.activity_setting;
  }

  /**
   * Filled by the generated ViewBinder from these ids, and null before binding.
   */
  @Bind(R.id.account_security) LinearLayout mAccountSecurityLayout;
  @Bind(R.id.private_setting) LinearLayout mPrivateSettingLayout;
  @Bind(R.id.emergency_people) LinearLayout mEmergencyPeopleLayout;
  @Bind(R.id.policy_law) LinearLayout mPolicyLawLayout;
  @Bind(R.id.about_app) LinearLayout mAboutAppLayout;
  @Bind(R.id.setting_sign_out) Button mSignOutTextView;
  @Bind(R.id.feedback) LinearLayout mFeedbackLayout;

  /**
   * Zero means no recent tap is being timed, so the next tap only starts the clock.
   */
  private long lastClickTime = 0;
  private int tapCount = 0;

  // Five quick taps on "about" open the debug screen
  private void checkDebugTap() {
    // Trace with gaps under 500 ms: tap 1 only records the time, and taps 2 to 6 raise the count
    // to 1 through 5, so the sixth tap opens the debug screen and resets the count.
    if (lastClickTime > 0) {
      long diff = SystemClock.uptimeMillis() - lastClickTime;
      if (diff < 500) {
        tapCount++;
        if (tapCount >= 5) {
          tapCount = 0;
          DebugActivity.start(this, new Bundle());
        }
      } else {
        // A gap between 500 and 2000 ms keeps the count without adding to it, while a gap above
        // 2000 ms starts over from zero.
        lastClickTime = 0;
        if (diff > 2000) {
          tapCount = 0;
        }
      }
    }
    lastClickTime = SystemClock.uptimeMillis();
  }

  /**
   * Delegates to newPresenter, which always builds a new SettingPresenter.
   */
  @Override public Presenter createPresenter() {
    return newPresenter();
  }

  public SettingPresenter newPresenter() {
    return new SettingPresenter();
  }
}
