/*
 * Connects MainNewActivity's view fields to views in its inflated layout. bind looks up each id in
 * source through the Finder and stores the view in the matching field of target, and unbind sets
 * those same fields back to null. The ids and field names here match the @Bind annotations on
 * MainNewActivity one for one, so a field added there with no line here stays null.
 */
package com.zt.station.features.main;

import butterknife.ButterKnife;

import com.zt.station.R;

/**
 * T is bounded by MainNewActivity, so every field assigned below can be reached on target without
 * casting the target itself.
 */
public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids stops binding at that line. castView then
    // converts the found View to the field's declared type, here a DrawerLayout.
    target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'"), R.id.drawer_layout, "field 'mDrawer'");
    target.pullView = finder.castView(finder.findRequiredView(source, R.id.pull_view, "field 'pullView'"), R.id.pull_view, "field 'pullView'");
    target.mUserNameTextView = finder.castView(finder.findRequiredView(source, R.id.username, "field 'mUserNameTextView'"), R.id.username, "field 'mUserNameTextView'");
    target.mMobileNumberTextView = finder.castView(finder.findRequiredView(source, R.id.mobile_number, "field 'mMobileNumberTextView'"), R.id.mobile_number, "field 'mMobileNumberTextView'");
    target.mCompanyTextView = finder.castView(finder.findRequiredView(source, R.id.company, "field 'mCompanyTextView'"), R.id.company, "field 'mCompanyTextView'");
    target.mEditInfoTextView = finder.castView(finder.findRequiredView(source, R.id.edit_info, "field 'mEditInfoTextView'"), R.id.edit_info, "field 'mEditInfoTextView'");
    target.mDrawerSetting = finder.castView(finder.findRequiredView(source, R.id.drawer_setting, "field 'mDrawerSetting'"), R.id.drawer_setting, "field 'mDrawerSetting'");
    target.mDrawerWallet = finder.castView(finder.findRequiredView(source, R.id.drawer_wallet, "field 'mDrawerWallet'"), R.id.drawer_wallet, "field 'mDrawerWallet'");
    target.mDrawerTrip = finder.castView(finder.findRequiredView(source, R.id.drawer_trip, "field 'mDrawerTrip'"), R.id.drawer_trip, "field 'mDrawerTrip'");
    target.mSponsorTextView = finder.castView(finder.findRequiredView(source, R.id.sponsor, "field 'mSponsorTextView'"), R.id.sponsor, "field 'mSponsorTextView'");
    target.mDriverFriendsTextView = finder.castView(finder.findRequiredView(source, R.id.driver_friends, "field 'mDriverFriendsTextView'"), R.id.driver_friends, "field 'mDriverFriendsTextView'");
    target.mAboutTextView = finder.castView(finder.findRequiredView(source, R.id.about, "field 'mAboutTextView'"), R.id.about, "field 'mAboutTextView'");
    target.mHeadImageView = finder.castView(finder.findRequiredView(source, R.id.head, "field 'mHeadImageView'"), R.id.head, "field 'mHeadImageView'");
    target.mPassengerTextView = finder.castView(finder.findRequiredView(source, R.id.passenger, "field 'mPassengerTextView'"), R.id.passenger, "field 'mPassengerTextView'");
    target.mDriverTextView = finder.castView(finder.findRequiredView(source, R.id.driver, "field 'mDriverTextView'"), R.id.driver, "field 'mDriverTextView'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    // The two indicator lines are declared as plain View in the activity, so they need no castView
    // step.
    target.mViewPassLIne = finder.findRequiredView(source, R.id.pass_line, "field 'mViewPassLIne'");
    target.mViewDriverLine = finder.findRequiredView(source, R.id.driver_line, "field 'mViewDriverLine'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the activity let go of its views after unbind; any code that
    // reads these fields afterwards sees null.
    target.mDrawer = null;
    target.pullView = null;
    target.mUserNameTextView = null;
    target.mMobileNumberTextView = null;
    target.mCompanyTextView = null;
    target.mEditInfoTextView = null;
    target.mDrawerSetting = null;
    target.mDrawerWallet = null;
    target.mDrawerTrip = null;
    target.mSponsorTextView = null;
    target.mDriverFriendsTextView = null;
    target.mAboutTextView = null;
    target.mHeadImageView = null;
    target.mPassengerTextView = null;
    target.mDriverTextView = null;
    target.mViewPager = null;
    target.mViewPassLIne = null;
    target.mViewDriverLine = null;
  }
}
