/*
 * Binds the twelve views of WriteInfoActivity's layout to its fields by id in bind, and sets those
 * fields back to null in unbind. Each lookup goes through findRequiredView, so a layout that lacks
 * any of these ids fails at bind time with the quoted field name in the message. castView also
 * fails if a view's type does not match its field.
 */
package com.zt.station.features.driverVerification;

import android.view.View;

import butterknife.ButterKnife;

import com.zt.station.R;

/**
 * T is bounded by WriteInfoActivity so that bind can assign that activity's package-private fields
 * directly. Those fields must therefore stay non-private.
 */
public class WriteInfoActivity$$ViewBinder<T extends com.zt.station.features.driverVerification.WriteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. The quoted string is the description reported if
    // that id is absent.
    View view;
    view = finder.findRequiredView(source, R.id.real_name, "field 'mRealNameEditText'");
    target.mRealNameEditText = finder.castView(view, R.id.real_name, "field 'mRealNameEditText'");
    view = finder.findRequiredView(source, R.id.identity_card_id, "field 'mIdentityCardId'");
    target.mIdentityCardId = finder.castView(view, R.id.identity_card_id, "field 'mIdentityCardId'");
    view = finder.findRequiredView(source, R.id.car_number, "field 'mCarNumber'");
    target.mCarNumber = finder.castView(view, R.id.car_number, "field 'mCarNumber'");
    view = finder.findRequiredView(source, R.id.car_brand, "field 'mVehicleBrand'");
    target.mVehicleBrand = finder.castView(view, R.id.car_brand, "field 'mVehicleBrand'");
    view = finder.findRequiredView(source, R.id.car_owner_name, "field 'mCarOwnerName'");
    target.mCarOwnerName = finder.castView(view, R.id.car_owner_name, "field 'mCarOwnerName'");
    view = finder.findRequiredView(source, R.id.car_city, "field 'mCarCity'");
    target.mCarCity = finder.castView(view, R.id.car_city, "field 'mCarCity'");
    view = finder.findRequiredView(source, R.id.driving_license, "field 'mDrivingLicenseImageView'");
    target.mDrivingLicenseImageView = finder.castView(view, R.id.driving_license, "field 'mDrivingLicenseImageView'");
    view = finder.findRequiredView(source, R.id.driver_license, "field 'mDriverLicenseImageView'");
    target.mDriverLicenseImageView = finder.castView(view, R.id.driver_license, "field 'mDriverLicenseImageView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitTextView'");
    target.mSubmitTextView = finder.castView(view, R.id.submit, "field 'mSubmitTextView'");
    view = finder.findRequiredView(source, R.id.more_detail, "field 'mMoreInfoLayout'");
    target.mMoreInfoLayout = finder.castView(view, R.id.more_detail, "field 'mMoreInfoLayout'");
    view = finder.findRequiredView(source, R.id.other_verification, "field 'mOtherVerification'");
    target.mOtherVerification = finder.castView(view, R.id.other_verification, "field 'mOtherVerification'");
    view = finder.findRequiredView(source, R.id.arrow_image, "field 'mArrowImage'");
    target.mArrowImage = finder.castView(view, R.id.arrow_image, "field 'mArrowImage'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mRealNameEditText = null;
    target.mIdentityCardId = null;
    target.mCarNumber = null;
    target.mVehicleBrand = null;
    target.mCarOwnerName = null;
    target.mCarCity = null;
    target.mDrivingLicenseImageView = null;
    target.mDriverLicenseImageView = null;
    target.mSubmitTextView = null;
    target.mMoreInfoLayout = null;
    target.mOtherVerification = null;
    target.mArrowImage = null;
  }
}
