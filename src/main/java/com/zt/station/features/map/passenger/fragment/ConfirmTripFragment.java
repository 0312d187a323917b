/*
 * Shows the trip's start and end station names and publishes the trip through the presenter when
 * the publish tip is tapped. The presenter comes from setPresenter, not from the host.
 * refreshStations runs once when the view is created and can be called again later. It fills the
 * names only when a presenter is set and canPublish is true, and it needs bindViews to have run
 * first.
 */
package com.zt.station.features.map.passenger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.station.R;
import com.zt.station.features.map.passenger.presenter.PassengerMapPresenter;

public class ConfirmTripFragment extends Fragment implements View.OnClickListener{

    private PassengerMapPresenter presenter;

    private LinearLayout root;

    private TextView startStopText;
    private TextView endStopText;

    private void bindViews() {
        root.findViewById(R.id.set_location_publish_tip).setOnClickListener(this);

        startStopText = (TextView) root.findViewById(R.id.set_location_start_stop);
        endStopText = (TextView) root.findViewById(R.id.set_location_end_stop);

    }

    public void refreshStations() {
        if (presenter != null && presenter.canPublish()) {
            // The configured replace string is removed from both station titles before they are
            // shown.
            startStopText.setText(presenter.getStartStation().title.replace(getString(R.string.passenger_setting_start_end_replace), ""));
            endStopText.setText(presenter.getEndStation().title.replace(getString(R.string.passenger_setting_start_end_replace), ""));
        }
    }

    public void setPresenter(PassengerMapPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_location_publish_tip:
                // setPresenter must have been called before the user can tap this, because
                // presenter is not checked here.
                presenter.publishTrip();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (LinearLayout) inflater.inflate(R.layout.passenger_confirm_trip_layout, container, false);
        bindViews();

        refreshStations();

        return root;
    }
}
