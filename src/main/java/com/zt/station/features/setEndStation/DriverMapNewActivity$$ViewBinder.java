/*
 * Connects each view field of DriverMapNewActivity to the view with the matching layout id and
 * casts it to the field's type. Only ids are resolved here; visibility and listeners are set later
 * by the activity. unbind then clears the same fields so the activity stops holding its views.
 * bind must run after the layout is inflated, and the activity's fields stay null between unbind
 * and the next bind.
 */
package com.zt.station.features.setEndStation;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.zt.station.R;
import com.zt.station.features.setEndStation.view.DirectionBar;
import com.zt.station.features.setEndStation.view.ThrottleView;

/**
 * Typed on the activity so bind and unbind can assign its fields directly, which means those
 * fields cannot be private.
 */
public class DriverMapNewActivity$$ViewBinder<T extends com.zt.station.features.setEndStation.DriverMapNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description only feeds the error message; binding itself depends on the id
        // and on the cast type alone.
        target.mDriverPassLyout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_pass_layout, "field 'mDriverPassLyout'"), R.id.driver_pass_layout, "field 'mDriverPassLyout'");
        target.mSelectLocation = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.select_location, "field 'mSelectLocation'"), R.id.select_location, "field 'mSelectLocation'");
        target.mPublishTip = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.publish_tip_layout, "field 'mPublishTip'"), R.id.publish_tip_layout, "field 'mPublishTip'");
        target.driverTriping = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_triping_layout, "field 'driverTriping'"), R.id.driver_triping_layout, "field 'driverTriping'");
        target.driverCancelTriping = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_trip_cancel, "field 'driverCancelTriping'"), R.id.driver_trip_cancel, "field 'driverCancelTriping'");
        // Holds the remaining distance and time text written by startTrip and updateRemainingTips
        // while driving.
        target.driverTripingTips = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.driver_triping, "field 'driverTripingTips'"), R.id.driver_triping, "field 'driverTripingTips'");
        target.hasPassReminder = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_trip_has_pass_reminder, "field 'hasPassReminder'"), R.id.driver_trip_has_pass_reminder, "field 'hasPassReminder'");
        target.takePass = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_trip_take_pass_reminder, "field 'takePass'"), R.id.driver_trip_take_pass_reminder, "field 'takePass'");
        target.driverHasPay = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_has_pay, "field 'driverHasPay'"), R.id.driver_has_pay, "field 'driverHasPay'");
        target.driverPassOutCar = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_pass_out_car, "field 'driverPassOutCar'"), R.id.driver_pass_out_car, "field 'driverPassOutCar'");
        target.driverTripFinish = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.driver_trip_finish, "field 'driverTripFinish'"), R.id.driver_trip_finish, "field 'driverTripFinish'");
        // updateRouteOrCamera shows this once both stations are set, and confirming a route plan
        // hides it again.
        target.mConfirmBtn = (Button) finder.castView((View)finder.findRequiredView(source, R.id.btn_confirm_driver, "field 'mConfirmBtn'"), R.id.btn_confirm_driver, "field 'mConfirmBtn'");
        // The activity refuses to publish while this is unchecked; showPublishView checks it by
        // default.
        target.mPubTripConfirm = (CheckBox) finder.castView((View)finder.findRequiredView(source, R.id.driver_confirm_policy, "field 'mPubTripConfirm'"), R.id.driver_confirm_policy, "field 'mPubTripConfirm'");
        target.mBack = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.toolbar_left_text_btn, "field 'mBack'"), R.id.toolbar_left_text_btn, "field 'mBack'");
        target.mTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'"), R.id.toolbar_title, "field 'mTitle'");
        target.mStartStopTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.origin_stop, "field 'mStartStopTextView'"), R.id.origin_stop, "field 'mStartStopTextView'");
        target.mEndStopTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.end_stop, "field 'mEndStopTextView'"), R.id.end_stop, "field 'mEndStopTextView'");
        // refreshPassList looks this id up again and reassigns the field, so both assignments
        // refer to the same view.
        target.mDriverPassStateListview = (HorizontalListView) finder.castView((View)finder.findRequiredView(source, R.id.pass_listview, "field 'mDriverPassStateListview'"), R.id.pass_listview, "field 'mDriverPassStateListview'");
        target.mSetLocStarTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.set_loc_origin, "field 'mSetLocStarTitle'"), R.id.set_loc_origin, "field 'mSetLocStarTitle'");
        target.mSetLocEndTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.set_loc_end, "field 'mSetLocEndTitle'"), R.id.set_loc_end, "field 'mSetLocEndTitle'");
        target.mDriverPublishTrip = (HorizontalListView) finder.castView((View)finder.findRequiredView(source, R.id.diver_publish_horizontalListView, "field 'mDriverPublishTrip'"), R.id.diver_publish_horizontalListView, "field 'mDriverPublishTrip'");
        // showPublishView finds the same id as a TextView and sets the same listener; this works
        // because Button extends TextView.
        target.mPublishTripButton = (Button) finder.castView((View)finder.findRequiredView(source, R.id.publish_tip, "field 'mPublishTripButton'"), R.id.publish_tip, "field 'mPublishTripButton'");
        // Shown only in tracking mode, where its direction events move the simulated car position.
        target.mDirectionBar = (DirectionBar) finder.castView((View)finder.findRequiredView(source, R.id.db_home, "field 'mDirectionBar'"), R.id.db_home, "field 'mDirectionBar'");
        // Shown only in tracking mode, where its throttle value sets the simulated step size.
        target.mThrottleView = (ThrottleView) finder.castView((View)finder.findRequiredView(source, R.id.tv_home, "field 'mThrottleView'"), R.id.tv_home, "field 'mThrottleView'");
        // Filled by showFinish with the trip members through a TripFinishAdapter.
        target.mHorizontalListView = (HorizontalListView) finder.castView((View)finder.findRequiredView(source, R.id.horizontalListView, "field 'mHorizontalListView'"), R.id.horizontalListView, "field 'mHorizontalListView'");
        target.mTotalTimeTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.total_time, "field 'mTotalTimeTextView'"), R.id.total_time, "field 'mTotalTimeTextView'");
        target.mTotalPeopleTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.total_people, "field 'mTotalPeopleTextView'"), R.id.total_people, "field 'mTotalPeopleTextView'");
        target.mServiceAmountTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.service_amount, "field 'mServiceAmountTextView'"), R.id.service_amount, "field 'mServiceAmountTextView'");
        target.mGasAmountTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.gas_amount, "field 'mGasAmountTextView'"), R.id.gas_amount, "field 'mGasAmountTextView'");
        // showFinish looks this id up as a Button and sets the click listener again.
        target.mCloseTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.driver_trip_finish_close, "field 'mCloseTextView'"), R.id.driver_trip_finish_close, "field 'mCloseTextView'");
        target.mSponsorTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.sponsor, "field 'mSponsorTextView'"), R.id.sponsor, "field 'mSponsorTextView'");
        target.mFundTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.pop_incentive_fund, "field 'mFundTextView'"), R.id.pop_incentive_fund, "field 'mFundTextView'");
        // A click here starts modifying the stations and pass points in onClick.
        target.mModifyStop = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.modify_stop, "field 'mModifyStop'"), R.id.modify_stop, "field 'mModifyStop'");
    }

    @Override
    public void unbind(T target) {
        target.mDriverPassLyout = null;
        target.mSelectLocation = null;
        target.mPublishTip = null;
        target.driverTriping = null;
        target.driverCancelTriping = null;
        target.driverTripingTips = null;
        target.hasPassReminder = null;
        target.takePass = null;
        target.driverHasPay = null;
        target.driverPassOutCar = null;
        target.driverTripFinish = null;
        target.mConfirmBtn = null;
        target.mPubTripConfirm = null;
        target.mBack = null;
        target.mTitle = null;
        target.mStartStopTextView = null;
        target.mEndStopTextView = null;
        target.mDriverPassStateListview = null;
        target.mSetLocStarTitle = null;
        target.mSetLocEndTitle = null;
        target.mDriverPublishTrip = null;
        target.mPublishTripButton = null;
        target.mDirectionBar = null;
        target.mThrottleView = null;
        target.mHorizontalListView = null;
        target.mTotalTimeTextView = null;
        target.mTotalPeopleTextView = null;
        target.mServiceAmountTextView = null;
        target.mGasAmountTextView = null;
        target.mCloseTextView = null;
        target.mSponsorTextView = null;
        target.mFundTextView = null;
        target.mModifyStop = null;
    }
}
