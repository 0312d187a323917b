/*
 * Shows a published trip's start and end stations and a status line that changes as the user's
 * location is tracked against the start station. The presenter comes from createPresenter and is
 * initialised first, then given the start station to begin locating. It renders status HTML back
 * through showMatchState.
 */
package com.zt.station.features.pass;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.domain.model.response.StationEntity;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;

/**
 * 我的行程-匹配车辆
 */
public class PassMatchedCarActivity extends BaseMvpActivity implements PassMatchedCarView{

    @Bind(R.id.match_car_state_text)
    TextView mMatchCarStateText;
    @Bind(R.id.matched_car_origin_stop)
    TextView mMatchCarOriginStopText;
    @Bind(R.id.matched_car_end_stop)
    TextView mMatchCarEndStopText;
    @Bind(R.id.match_car_list)
    ListView mHasMatchedCarLV;
    @Bind(R.id.has_matched_car_list)
    LinearLayout mHasMatchedCarLL;

    private StationEntity startStation;
    private StationEntity endStation;

    private void showStations() {
        mMatchCarEndStopText.setText(endStation.busStationName);
        mMatchCarOriginStopText.setText(startStation.busStationName);
    }

    public PassMatchedCarPresenter newPresenter() {
        return new PassMatchedCarPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {

        ((PassMatchedCarPresenter) getPresenter()).init();

        provideToolbar();
        setTitle(getString(R.string.matched_car));
        getToolbarHelper().setLeftBackButton(this);

        // Both extras must hold StationEntity objects, since showStations dereferences them
        // straight away.
        startStation = (StationEntity) getIntent().getSerializableExtra("mStartStation");
        endStation = (StationEntity) getIntent().getSerializableExtra("mEndStation");

        // Stations are displayed before locating starts. The locating call that follows receives
        // only the start station and the application context, so the location client holds no
        // reference to this activity.
        showStations();
        ((PassMatchedCarPresenter) getPresenter()).startLocating(this.getApplicationContext(), startStation);
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_pass_matched_car;
    }

    @Override
    public void showMatchState(String message) {
        // The presenter builds the message with font, strong and br tags, so it is parsed as HTML
        // rather than set as plain text.
        mMatchCarStateText.setText(Html.fromHtml(message));
    }

    @Override
    public com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter createPresenter() {
        // The casts to PassMatchedCarPresenter in initializeViewsAndData rely on getPresenter
        // returning this instance.
        return newPresenter();
    }
}
