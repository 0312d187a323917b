/*
 * Connects each view field of DriverTripActivity to the layout view with the matching id, and
 * later releases them. bind looks up every view through the supplied Finder, which searches the
 * given source, casts it to the field's declared type and stores it on the target; unbind sets the
 * same eight fields back to null. The quoted field names serve only to describe a failed lookup or
 * cast.
 */
package com.zt.station.features.driverTripFinish;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.zt.station.R;

public class DriverTripActivity$$ViewBinder<T extends DriverTripActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the field, when the id is absent from the source, so
        // every one of these views must exist in the layout the activity inflates.
        target.mTotalTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.total_time, "field 'mTotalTimeTextView'"), R.id.total_time, "field 'mTotalTimeTextView'");
        target.mTotalPeopleTextView = finder.castView((View) finder.findRequiredView(source, R.id.total_people, "field 'mTotalPeopleTextView'"), R.id.total_people, "field 'mTotalPeopleTextView'");
        target.mServiceAmountTextView = finder.castView((View) finder.findRequiredView(source, R.id.service_amount, "field 'mServiceAmountTextView'"), R.id.service_amount, "field 'mServiceAmountTextView'");
        target.mGasAmountTextView = finder.castView((View) finder.findRequiredView(source, R.id.gas_amount, "field 'mGasAmountTextView'"), R.id.gas_amount, "field 'mGasAmountTextView'");
        target.mSaveAsRegularRoadsTextView = finder.castView((View) finder.findRequiredView(source, R.id.save_as_regular_roads, "field 'mSaveAsRegularRoadsTextView'"), R.id.save_as_regular_roads, "field 'mSaveAsRegularRoadsTextView'");
        target.mCloseTextView = finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'mCloseTextView'"), R.id.close, "field 'mCloseTextView'");
        target.mSponsorTextView = finder.castView((View) finder.findRequiredView(source, R.id.sponsor, "field 'mSponsorTextView'"), R.id.sponsor, "field 'mSponsorTextView'");
        target.mHorizontalListView = finder.castView((View) finder.findRequiredView(source, R.id.horizontalListView, "field 'mHorizontalListView'"), R.id.horizontalListView, "field 'mHorizontalListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected even while the target object lives
        // on; any use of these fields after unbind meets null.
        target.mTotalTimeTextView = null;
        target.mTotalPeopleTextView = null;
        target.mServiceAmountTextView = null;
        target.mGasAmountTextView = null;
        target.mSaveAsRegularRoadsTextView = null;
        target.mCloseTextView = null;
        target.mSponsorTextView = null;
        target.mHorizontalListView = null;
    }
}
