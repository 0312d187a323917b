/*
 * Holds the waiting-time view on the car-matching screen and lets the host show or hide it.
 */
package com.zt.station.features.map.passenger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.station.R;

public class WaitTimeFragment extends Fragment{

    private RelativeLayout root;

    private TextView waitTimeView;

    private void bindViews() {
        waitTimeView = (TextView) root.findViewById(R.id.tv_wait_time);
    }

    /**
     * status is a View visibility constant such as VISIBLE or GONE. Calls made before onCreateView
     * are ignored, since waitTimeView is still null then.
     */
    public void setWaitTimeVisibility(int status){
        if(waitTimeView != null){
            waitTimeView.setVisibility(status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (RelativeLayout) inflater.inflate(R.layout.passenger_match_car_layout, container, false);
        bindViews();
        return root;
    }
}
