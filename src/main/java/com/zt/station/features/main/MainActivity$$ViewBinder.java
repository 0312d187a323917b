/*
 * Copies the views of MainActivity's inflated layout into its @Bind fields, then clears them
 * again. ButterKnife calls bind with a Finder and a source. Each ID is looked up there and the
 * result is cast to the field's declared type. unbind sets the same nineteen fields back to null.
 * The IDs, field names and quoted descriptions here must stay in step with the @Bind annotations
 * in MainActivity, since each pair of lines mirrors one annotated field.
 */
package com.zt.station.features.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zt.station.R;

/**
 * The bound on T lets bind and unbind assign MainActivity's fields directly, so those fields must
 * stay non-private and in this package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.drawer_layout, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.pull_view, "field 'pullView'");
    target.pullView = finder.castView(view, R.id.pull_view, "field 'pullView'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.username, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mMobileNumberTextView'");
    target.mMobileNumberTextView = finder.castView(view, R.id.mobile_number, "field 'mMobileNumberTextView'");
    view = finder.findRequiredView(source, R.id.company, "field 'mCompanyTextView'");
    target.mCompanyTextView = finder.castView(view, R.id.company, "field 'mCompanyTextView'");
    view = finder.findRequiredView(source, R.id.edit_info, "field 'mEditInfoTextView'");
    target.mEditInfoTextView = finder.castView(view, R.id.edit_info, "field 'mEditInfoTextView'");
    view = finder.findRequiredView(source, R.id.drawer_setting, "field 'mDrawerSetting'");
    target.mDrawerSetting = finder.castView(view, R.id.drawer_setting, "field 'mDrawerSetting'");
    view = finder.findRequiredView(source, R.id.drawer_wallet, "field 'mDrawerWallet'");
    target.mDrawerWallet = finder.castView(view, R.id.drawer_wallet, "field 'mDrawerWallet'");
    view = finder.findRequiredView(source, R.id.drawer_trip, "field 'mDrawerTrip'");
    target.mDrawerTrip = finder.castView(view, R.id.drawer_trip, "field 'mDrawerTrip'");
    view = finder.findRequiredView(source, R.id.drawer_feedback, "field 'mDrawerFeedback'");
    target.mDrawerFeedback = finder.castView(view, R.id.drawer_feedback, "field 'mDrawerFeedback'");
    view = finder.findRequiredView(source, R.id.sponsor, "field 'mSponsorTextView'");
    target.mSponsorTextView = finder.castView(view, R.id.sponsor, "field 'mSponsorTextView'");
    view = finder.findRequiredView(source, R.id.driver_friends, "field 'mDriverFriendsTextView'");
    target.mDriverFriendsTextView = finder.castView(view, R.id.driver_friends, "field 'mDriverFriendsTextView'");
    view = finder.findRequiredView(source, R.id.about, "field 'mAboutTextView'");
    target.mAboutTextView = finder.castView(view, R.id.about, "field 'mAboutTextView'");
    view = finder.findRequiredView(source, R.id.head, "field 'mHeadImageView'");
    target.mHeadImageView = finder.castView(view, R.id.head, "field 'mHeadImageView'");
    view = finder.findRequiredView(source, R.id.passenger, "field 'mPassengerTextView'");
    target.mPassengerTextView = finder.castView(view, R.id.passenger, "field 'mPassengerTextView'");
    view = finder.findRequiredView(source, R.id.driver, "field 'mDriverTextView'");
    target.mDriverTextView = finder.castView(view, R.id.driver, "field 'mDriverTextView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // The two underline fields are declared as plain View, so the found view is stored as is, with
    // no cast step.
    view = finder.findRequiredView(source, R.id.pass_line, "field 'mViewPassLIne'");
    target.mViewPassLIne = view;
    view = finder.findRequiredView(source, R.id.driver_line, "field 'mViewDriverLine'");
    target.mViewDriverLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mDrawer = null;
    target.pullView = null;
    target.mUserNameTextView = null;
    target.mMobileNumberTextView = null;
    target.mCompanyTextView = null;
    target.mEditInfoTextView = null;
    target.mDrawerSetting = null;
    target.mDrawerWallet = null;
    target.mDrawerTrip = null;
    target.mDrawerFeedback = null;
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
