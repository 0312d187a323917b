/*
 * Shows the summary of a finished driver trip. The activity inflates its layout and wires itself
 * into a DriverTripPresenter. It then asks the presenter for trip data, which comes back through
 * showTripSummary to fill the text views and the member list. The presenter reaches the activity
 * both through its view interface and through a direct activity field, so that field must be set
 * before anything builds the member adapter.
 */
package com.zt.station.features.driverTripFinish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;

public class DriverTripActivity extends BaseMvpActivity implements DriverTripView {
    @Bind(R.id.total_time)
    TextView mTotalTimeTextView;
    @Bind(R.id.total_people)
    TextView mTotalPeopleTextView;
    @Bind(R.id.service_amount)
    TextView mServiceAmountTextView;
    @Bind(R.id.gas_amount)
    TextView mGasAmountTextView;
    @Bind(R.id.save_as_regular_roads)
    TextView mSaveAsRegularRoadsTextView;
    @Bind(R.id.close)
    TextView mCloseTextView;
    @Bind(R.id.sponsor)
    TextView mSponsorTextView;
    @Bind(R.id.horizontalListView)
    HorizontalListView mHorizontalListView;

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {

        ((DriverTripPresenter) getPresenter()).activity = this;
        ((DriverTripPresenter) getPresenter()).start();
        provideToolbar();
        setTitle(getString(R.string.trip_finish));
        getToolbarHelper().setLeftBackButton(this);

        setSomeOnClickListeners(mSaveAsRegularRoadsTextView,mCloseTextView);
        ((DriverTripPresenter) getPresenter()).loadTripData();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_driver_trip_finish;
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public DriverTripPresenter newPresenter() {
        return new DriverTripPresenter();
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showTripSummary(TripSummary summary) {
        mTotalTimeTextView.setText(summary.getDuration());
        mTotalPeopleTextView.setText(summary.getPeopleCount());
        mServiceAmountTextView.setText(summary.getServiceFee());
        mGasAmountTextView.setText(summary.getGasFee());
        // The sponsor line puts the trip type and the service fee shown above into one fixed
        // sentence.
        mSponsorTextView.setText("感谢你为环保出行出份力！\n 本次行程由" + summary.getTripType() +   "企业赞助 \n已为您免去平台服务费" + summary.getServiceFee() +  "元");
        // A new adapter is built on each call, over the members of the summary the presenter last
        // loaded.
        mHorizontalListView.setAdapter(((DriverTripPresenter) getPresenter()).createAdapter(mHorizontalListView));
    }
}
