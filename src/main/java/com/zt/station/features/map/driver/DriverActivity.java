/*
 * Runs the driver's trip screen in stages: choosing start and end stations, picking a planned
 * driving route, running a published trip with spoken pickup and drop-off alerts, and showing the
 * end-of-trip summary. Trip state such as the stations, current position, station markers and
 * publish status lives in routePresenter, which the activity also gives to its base classes as
 * their presenter. The activity reads that state and calls presenter methods, and the
 * DriverMapView callbacks such as showRoutes, showPublishTrip and onFinishTrip update the screen.
 * Setup binds views, restores stations from the intent and draws them, and only then requests
 * location.
 */
package com.zt.station.features.map.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.Passengers;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.features.driverTripFinish.TripMember;
import com.zt.station.features.driverTripFinish.TripSummary;
import com.zt.station.features.main.adapter.DriverRoadsAdapter;
import com.zt.station.features.map.common.LocationAndLineAndMapActivity;
import com.zt.station.features.map.common.presenter.MapBasePresenter;
import com.zt.station.features.map.driver.adapter.PassengerAvatarAdapter;
import com.zt.station.features.map.driver.view.DriverMapView;
import com.zt.station.features.map.driver.route.DriverRoutePresenter;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.MapHelper;

import java.util.ArrayList;
import java.util.List;

public class DriverActivity extends LocationAndLineAndMapActivity implements DriverMapView {

    /**
     * This is the single presenter instance. createMapPresenter, and createPresenter through it,
     * both return it, so the base classes and this activity act on the same stations, markers and
     * trip status.
     */
    public DriverRoutePresenter routePresenter = new DriverRoutePresenter();

    private TextView tripingView;
    private LinearLayout selectStationLayout;
    private LinearLayout selectLineLayout;
    private HorizontalListView publishListView;
    private TextView originStopView;
    private TextView endStopView;
    private Button confirmButton;
    private Marker startMarker;
    private Marker endMarker;
    private LinearLayout tripFinishLayout;
    private TextView totalTimeView;
    private TextView totalPeopleView;
    private TextView serviceAmountView;
    private TextView gasAmountView;
    private TextView sponsorView;
    private TextView incentiveView;
    private LinearLayout takePassReminderLayout;
    private TextView comingStationView;
    private TextView hasInPassView;
    private TextView notInPassView;
    private TextView hasOffPassView;
    private TextView noOffPassView;
    private HorizontalListView outCarListView;
    private HorizontalListView inCarListView;
    private LinearLayout tripingLayout;

    /**
     * Turns the finish response into display strings by adding unit suffixes. For example,
     * tripTime 25 becomes "25分钟" (minutes), passengerNumber 3 becomes "3人" and serviceAmount 12
     * becomes "12元".
     */
    private TripSummary buildTripFinishInfo(DriverFinishEntity finish) {
        TripSummary info = new TripSummary();

        info.setDuration(finish.data.tripTime + "分钟");
        info.setPeopleCount(finish.data.passengerNumber + "人");
        // Trip type and remark are constant strings, not fields of finish. showDriverFinish puts
        // them into the sponsor and incentive lines.
        info.setTripType("某某某");
        info.setServiceFee(finish.data.serviceAmount + "元");
        info.setGasFee(finish.data.earnAmount + "元");
        info.setRemark("0.88");

        List<TripMember> members = new ArrayList<>();
        // Builds one member per passenger, in the order of the response, holding only the company
        // full name and the name.
        for (Passengers passenger : finish.data.passengers) {
            TripMember member = new TripMember();
            member.setCompany(passenger.companyFullName);
            member.setName(passenger.name);
            members.add(member);
        }
        info.setMembers(members);

        return info;
    }

    /**
     * This is the level-0 approach notice from showPublishStationAt; it speaks but shows no
     * reminder panel. With 2 boarding and 1 alighting at station S, the spoken text is
     * "前方S有2位乘客上车1位乘客下车". The off part is appended with no separator. When both lists are empty,
     * nothing is spoken.
     */
    private void showPassengerNotice(DriverPublishStationResultEntity result, DriverPullInEntity pullIn) {
        selectLineLayout.setVisibility(View.GONE);
        tripingLayout.setVisibility(View.GONE);

        // The two layouts are hidden before this check, so they stay hidden even when there is no
        // passenger data.
        if (pullIn == null || pullIn.data == null) return;

        String tip = "";
        if (pullIn.data.inPassengers.size() > 0) {
            tip = pullIn.data.inPassengers.size() + "位乘客上车";
        }
        if (pullIn.data.offPassengers.size() > 0) {
            tip += pullIn.data.offPassengers.size() + "位乘客下车";
        }
        if (!TextUtils.isEmpty(tip)) {
            tip = "前方" + result.name + "有" + tip;
            routePresenter.speak(tip);
        }
    }

    /**
     * Replaces any start marker this method placed before, so it keeps at most one on the map. A
     * null station leaves the current marker where it is.
     */
    private void showStartMarker(StationInfo station) {
        if (station != null) {
            if (startMarker != null) {
                startMarker.remove();
            }
            startMarker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(station.lat, station.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_start))
                    .title(station.title));
            startMarker.setClickable(false);
        }
    }

    /**
     * Uses the same replacement rule as showStartMarker, but for the end station and with its own
     * icon.
     */
    private void showEndMarker(StationInfo station) {
        if (station != null) {
            if (endMarker != null) {
                endMarker.remove();
            }
            endMarker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(station.lat, station.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_end))
                    .title(station.title));
            endMarker.setClickable(false);
        }
    }

    /**
     * Draws the stations restored from the intent. When both are present, the confirm step is
     * skipped: the button is hidden and handleRouteResult(null) is called, just as the
     * btn_confirm_driver click does.
     */
    private void applyPendingStations() {
        if (routePresenter.startStation != null) {
            showStartMarker(routePresenter.startStation);
            originStopView.setText(routePresenter.startStation.title);
        }
        if (routePresenter.endStation != null) {
            showEndMarker(routePresenter.endStation);
            endStopView.setText(routePresenter.endStation.title);
        }

        routePresenter.showStation(null);

        if (routePresenter.hasBothStations()) {
            confirmButton.setVisibility(View.GONE);
            routePresenter.handleRouteResult(null);
        }
    }

    /**
     * Must run before any method that touches these fields, which is why initializeViewsAndData
     * calls it first. Every listener set here is this activity, so all the clicks arrive in
     * onClick.
     */
    private void bindViews() {
        selectStationLayout = (LinearLayout) findViewById(R.id.ll_select_station);
        originStopView = (TextView) findViewById(R.id.origin_stop);
        endStopView = (TextView) findViewById(R.id.end_stop);
        confirmButton = (Button) findViewById(R.id.btn_confirm_driver);
        selectLineLayout = (LinearLayout) findViewById(R.id.ll_select_line);
        publishListView = (HorizontalListView) findViewById(R.id.diver_publish_horizontalListView);
        ((Button) findViewById(R.id.publish_tip)).setOnClickListener(this);

        tripFinishLayout = (LinearLayout) findViewById(R.id.driver_trip_finish);
        Button closeButton = (Button) findViewById(R.id.driver_trip_finish_close);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        totalPeopleView = (TextView) findViewById(R.id.total_people);
        serviceAmountView = (TextView) findViewById(R.id.service_amount);
        gasAmountView = (TextView) findViewById(R.id.gas_amount);
        sponsorView = (TextView) findViewById(R.id.sponsor);
        incentiveView = (TextView) findViewById(R.id.pop_incentive_fund);

        takePassReminderLayout = (LinearLayout) findViewById(R.id.driver_trip_take_pass_reminder);
        comingStationView = (TextView) findViewById(R.id.coming_station_name);
        hasInPassView = (TextView) findViewById(R.id.has_in_pass_text);
        notInPassView = (TextView) findViewById(R.id.not_in_pass_text);
        hasOffPassView = (TextView) findViewById(R.id.has_off_pass_text);
        noOffPassView = (TextView) findViewById(R.id.no_off_pass_text);
        outCarListView = (HorizontalListView) findViewById(R.id.driver_triping_out_car_listView);
        inCarListView = (HorizontalListView) findViewById(R.id.driver_triping_in_car_listView);
        tripingLayout = (LinearLayout) findViewById(R.id.driver_triping_layout);
        tripingView = (TextView) findViewById(R.id.driver_triping);
        // Cancel and close need only their click listeners, so they are kept as locals.
        LinearLayout cancelTrip = (LinearLayout) findViewById(R.id.driver_trip_cancel);

        originStopView.setOnClickListener(this);
        endStopView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelTrip.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * An unpublished trip exits at once. Otherwise a dialog asks first. The negative handler has
     * an empty body. The positive one ends the trip through the presenter, then closes with a
     * slide-to-right animation.
     */
    private void confirmExit() {
        if (routePresenter.isTripNotPublished()) {
            finish();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.create()
                    .setTitle(getString(R.string.routes_publish_cancel))
                    .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            routePresenter.finishTrip();
                            DriverActivity.this.finish();
                            DriverActivity.this.overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns the marker so the caller can keep it and remove it later, for example through
     * removeMarkers.
     */
    @Override
    public Marker addCarMarker(LatLng latLng, String title, int resId) {
        return map.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .title(title));
    }

    /**
     * Gives the shared routePresenter to the map base class instead of creating a new presenter.
     */
    @Override
    public MapBasePresenter createMapPresenter() {
        return routePresenter;
    }

    /**
     * Every fix updates currentPosition. The camera follows the driver only while a station is
     * still missing. A fix becomes the start station, named after its POI, only while the
     * presenter has no start station.
     */
    @Override
    protected void onLocation(AMapLocation loc) {
        super.onLocation(loc);
        routePresenter.currentPosition = new LatLng(loc.getLatitude(), loc.getLongitude());
        if (!routePresenter.hasBothStations()) {
            moveCameraTo(routePresenter.currentPosition);
        }
        if (routePresenter.startStation == null) {
            originStopView.setText(loc.getPoiName());
            StationInfo station = new StationInfo();
            station.title = loc.getPoiName();
            station.lat = loc.getLatitude();
            station.lon = loc.getLongitude();
            showStartMarker(station);
            routePresenter.setStartStationAndShow(station);
        }
    }

    /**
     * A tapped POI becomes the start station only while the route list is hidden and the trip is
     * unpublished. During route choice or a running trip, a tap only gets the base handling.
     */
    @Override
    public void showPoi(Poi poi) {
        super.showPoi(poi);
        if (selectLineLayout.getVisibility() != View.VISIBLE && routePresenter.isTripNotPublished()) {
            originStopView.setText(poi.getName());
            StationInfo station = new StationInfo();
            station.title = poi.getName();
            station.lat = poi.getCoordinate().latitude;
            station.lon = poi.getCoordinate().longitude;
            showStartMarker(station);
            routePresenter.setStartStationAndShow(station);
        }
    }

    /**
     * A null response leaves the summary hidden, but the in-trip layout is hidden either way.
     */
    @Override
    public void showDriverFinish(DriverFinishEntity data) {
        if (data != null) {
            setTitle("行程结束");
            tripFinishLayout.setVisibility(View.VISIBLE);
            TripSummary info = buildTripFinishInfo(data);
            totalTimeView.setText(info.getDuration());
            totalPeopleView.setText(info.getPeopleCount());
            serviceAmountView.setText(info.getServiceFee());
            gasAmountView.setText(info.getGasFee());
            sponsorView.setText("本次行程由 " + info.getTripType() + " 企业赞助");
            incentiveView.setText("您获得 " + info.getRemark() + " 鼓励金");
        }
        tripingLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the full reminder panel for a station. Each passenger list switches its "has" or
     * "none" text and its avatar row on its own. With 1 alighting and 2 boarding at S, the spoken
     * text is "到达：S有1位乘客下车，2位乘客上车". When both lists are empty, the panel is hidden and nothing is
     * spoken.
     */
    @Override
    public void showPublishStation(DriverPublishStationResultEntity result, DriverPullInEntity pullIn) {
        String outTip = "";
        String inTip = "";
        PassengerAvatarAdapter adapter;
        if (pullIn.data.offPassengers.size() > 0) {
            hasOffPassView.setVisibility(View.VISIBLE);
            noOffPassView.setVisibility(View.GONE);
            outCarListView.setVisibility(View.VISIBLE);
            adapter = new PassengerAvatarAdapter(this, pullIn.data.offPassengers);
            outCarListView.setAdapter(adapter);
            // The count is turned into a string to fill the %s slot.
            outTip = String.format("%s位乘客下车", pullIn.data.offPassengers.size() + "");
        } else {
            hasOffPassView.setVisibility(View.GONE);
            noOffPassView.setVisibility(View.VISIBLE);
            outCarListView.setVisibility(View.GONE);
        }

        if (pullIn.data.inPassengers.size() > 0) {
            hasInPassView.setVisibility(View.VISIBLE);
            notInPassView.setVisibility(View.GONE);
            inCarListView.setVisibility(View.VISIBLE);
            adapter = new PassengerAvatarAdapter(this, pullIn.data.inPassengers);
            inCarListView.setAdapter(adapter);
            inTip = String.format("，%s位乘客上车", pullIn.data.inPassengers.size() + "");
        } else {
            hasInPassView.setVisibility(View.GONE);
            notInPassView.setVisibility(View.VISIBLE);
            inCarListView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(outTip) || !TextUtils.isEmpty(inTip)) {
            takePassReminderLayout.setVisibility(View.VISIBLE);
            comingStationView.setText(result.name);
            routePresenter.speak("到达：" + result.name + "有" + outTip + inTip);
        } else {
            takePassReminderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Level 0 gives only the spoken approach notice; any other level fills the full panel.
     */
    @Override
    public void showPublishStationAt(DriverPublishStationResultEntity result, DriverPullInEntity pullIn, int level) {
        if (level == 0) {
            showPassengerNotice(result, pullIn);
        } else {
            showPublishStation(result, pullIn);
        }
    }

    /**
     * Switches to the in-trip state. The route list is hidden and the trip layout shown, then the
     * base content and the my-location layer are enabled. After that, submitPosition and
     * updateRemainingText run and the start is announced.
     */
    @Override
    public void showPublishTrip(DriverPublishTripEntity data) {
        setTitle("行程中");
        selectLineLayout.setVisibility(View.GONE);
        tripingLayout.setVisibility(View.VISIBLE);
        inflateContent();
        enableMyLocation();
        routePresenter.submitPosition();
        routePresenter.updateRemainingText();
        routePresenter.speak("行程开始");
    }

    /**
     * A null station hides the button and the route list but leaves the camera where it is.
     */
    @Override
    public void showStation(StationInfo station) {
        confirmButton.setVisibility(View.GONE);
        selectLineLayout.setVisibility(View.GONE);
        if (station != null) {
            moveCameraTo(new LatLng(station.lat, station.lon));
        }
    }

    @Override
    public void showTip(String tip) {
    }

    /**
     * Removes each marker from the map and then empties the list, so the same list can be filled
     * again. showRoutes passes the presenter's station markers here.
     */
    public void removeMarkers(ArrayList<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * The message shows only when it is non-empty and the in-trip layout is visible. Otherwise the
     * status line is hidden, so an empty message clears it.
     */
    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg) && tripingLayout.getVisibility() == View.VISIBLE) {
            tripingView.setVisibility(View.VISIBLE);
            tripingView.setText(msg);
        } else {
            tripingView.setVisibility(View.GONE);
        }
    }

    /**
     * One result is a single route to follow: only its first path stays on the map, the start
     * marker is redrawn, the station markers are removed and the presenter updates the trip.
     * Several results are a choice: the first path of each usable result is drawn, and the list
     * lets the driver pick one, starting at index 0.
     */
    @Override
    public void showRoutes(ArrayList<DriveRouteResult> data) {
        if (data.size() == 1) {
            // Earlier routes are cleared so only this path is drawn. Both branches read
            // startStation and endStation, so both must be set by the time routes arrive.
            clearRoutes();
            addRoute(data.get(0).getPaths().get(0),
                    new LatLonPoint(routePresenter.startStation.lat, routePresenter.startStation.lon),
                    new LatLonPoint(routePresenter.endStation.lat, routePresenter.endStation.lon));
            selectRoute(0);
            showStartMarker(routePresenter.startStation);
            removeMarkers(routePresenter.stationMarkers);
            routePresenter.updateTrip();
        } else {
            selectStationLayout.setVisibility(View.GONE);
            for (DriveRouteResult result : data) {
                // Failed searches and results with no paths are skipped when drawing, but they are
                // still passed to the adapter.
                if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                    addRoute(result.getPaths().get(0),
                            new LatLonPoint(routePresenter.startStation.lat, routePresenter.startStation.lon),
                            new LatLonPoint(routePresenter.endStation.lat, routePresenter.endStation.lon));
                }
            }

            selectLineLayout.setVisibility(View.VISIBLE);

            final DriverRoadsAdapter adapter = routePresenter.buildRouteAdapter(data);

            publishListView.setAdapter(adapter);
            publishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Keeps the list highlight and the drawn selection in step.
                    adapter.setSelectedIndex(position);
                    selectRoute(position);
                }
            });

            // Preselects the first route in both the list and the map.
            adapter.setSelectedIndex(0);
            selectRoute(0);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages are shown as the screen title.
        setTitle(message);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public Presenter createPresenter() {
        return createMapPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.driver_trip_layout;
    }

    /**
     * Shows the confirm button and fits the camera to both stations, so both must be non-null
     * here.
     */
    @Override
    public void onStartTrip() {
        confirmButton.setVisibility(View.VISIBLE);
        selectLineLayout.setVisibility(View.GONE);
        MapHelper.animateToBounds(
                map,
                new LatLng(routePresenter.startStation.lat, routePresenter.startStation.lon),
                new LatLng(routePresenter.endStation.lat, routePresenter.endStation.lon));
    }

    /**
     * The order matters. Views are bound before restored stations are drawn into them. Location is
     * requested last, so onLocation already sees a restored start and does not replace it.
     */
    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        super.initializeViewsAndData(savedInstanceState);
        setTitle("设置行程");
        bindViews();
        routePresenter.restoreState(getIntent().getExtras());
        applyPendingStations();
        requestLocation();
    }

    /**
     * Stops the my-location display and switches the UI to the finished state right away. The
     * announcement and finishTrip follow after the delay below.
     */
    @Override
    public void onFinishTrip() {
        if (map != null) {
            map.getMyLocationStyle().showMyLocation(false);
            map.setMyLocationEnabled(false);
        }
        tripingLayout.setVisibility(View.GONE);
        setTitle("行程结束");

        // Announce the arrival and end the trip 20 s later, unless the activity is already destroyed
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices the
                // runnable runs even after the activity is gone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                String tip = "到达终点站：" + routePresenter.endStation.title + "行程结束";
                routePresenter.speak(tip);
                routePresenter.finishTrip();
            }
        };
        // The Handler uses the calling thread's looper. The delay is 20 * 1000 = 20000 ms.
        new Handler().postDelayed(runnable, 20 * 1000);
    }

    /**
     * Brings back the in-trip layout and hides the station reminder panel.
     */
    @Override
    public void onCancelTrip() {
        tripingLayout.setVisibility(View.VISIBLE);
        takePassReminderLayout.setVisibility(View.GONE);
    }

    /**
     * Returns to station selection: the markers are removed and their stop text cleared, routes
     * are erased and the toolbar's right text is hidden. The marker fields still point at the
     * removed markers until the next showStartMarker or showEndMarker replaces them.
     */
    @Override
    public void onRefresh() {
        if (startMarker != null) {
            startMarker.remove();
            originStopView.setText("");
        }
        if (endMarker != null) {
            endMarker.remove();
            endStopView.setText("");
        }
        selectLineLayout.setVisibility(View.GONE);
        selectStationLayout.setVisibility(View.VISIBLE);
        clearRoutes();
        getToolbarHelper().hideRightText();
    }

    /**
     * Handles the station pickers opened from onClick: request code 130 sets the start and 131
     * sets the end. The chosen StationInfo arrives as the serializable extra "station". Cancelled
     * picks and missing data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            StationInfo selectedStation = (StationInfo) data.getSerializableExtra("station");
            if (requestCode == 130) {
                originStopView.setText(selectedStation.title);
                hideInput(originStopView);
                showStartMarker(selectedStation);
                routePresenter.setStartStationAndShow(selectedStation);
            } else if (requestCode == 131) {
                endStopView.setText(selectedStation.title);
                hideInput(endStopView);
                showEndMarker(selectedStation);
                routePresenter.setEndStationWithShow(selectedStation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_right_text_btn:
                // The toolbar's right button recentres the camera on the presenter's currentLatLng
                // and resets the route.
                moveCameraTo(routePresenter.currentLatLng);
                routePresenter.resetRoute();
                break;
            case R.id.driver_trip_cancel:
                routePresenter.finishTrip();
                break;
            case R.id.btn_confirm_driver:
                // Confirm hides itself before handing on, so it cannot be pressed again while the
                // presenter continues.
                confirmButton.setVisibility(View.GONE);
                routePresenter.handleRouteResult(null);
                break;
            case R.id.origin_stop:
                // Opens the trip picker in driver mode for the start station. The choice comes
                // back to onActivityResult with code 130.
                ARouter.getInstance()
                        .build("/feature/set_trip")
                        .withString("search_role", "driver")
                        .withString("search_type", "START")
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this, 130);
                break;
            case R.id.end_stop:
                // Opens the same picker for the end station, answered with code 131.
                ARouter.getInstance()
                        .build("/feature/set_trip")
                        .withString("search_role", "driver")
                        .withString("search_type", "END")
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this, 131);
                break;
            case R.id.publish_tip:
                routePresenter.publishTrip();
                break;
            case R.id.driver_trip_finish_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech is released once here, while onStart sets it up on every start.
        routePresenter.releaseSpeech();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the exit prompt only, so onBackPressed does not show it a second time.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        routePresenter.initSpeech();
    }
}
