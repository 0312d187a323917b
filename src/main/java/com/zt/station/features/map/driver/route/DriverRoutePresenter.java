/*
 * Runs the driver's side of a trip, from planning routes between two stations to publishing one
 * and following it with location updates. Route planning chains one asynchronous drive search per
 * entry in STRATEGIES through searchRoute and handleRouteResult, then turns each result into a
 * DriverRoads summary. publishTrip sends the summary picked in the activity together with its
 * flattened polyline. Each location fix then goes through updateLocation, which checks arrival,
 * may ask the server for through points and reroute, and otherwise submits the position, refreshes
 * the remaining distance and time and checks the stations. Station checks request pull-in data
 * ahead of each stop and read it out or show it on arrival, using a speech synthesizer set up on a
 * background thread.
 */
package com.zt.station.features.map.driver.route;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.TripCarEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.remote.driverfinish.DriverFinishRemoteDataSource;
import com.example.mylibrary.remote.driverpublish.DriverPublishTripRemoteDataSource;
import com.example.mylibrary.remote.driverpullin.DriverPullInRemoteDataSource;
import com.example.mylibrary.remote.driversubmitposition.DriverSubmitPositionRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.request.driverPullIn.DriverPullInRequest;
import com.example.mylibrary.domain.model.request.driverSubmitPosition.DriverSubmitPositionRequest;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;
import com.example.mylibrary.domain.usecase.driverfinish.DriverFinishUseCase;
import com.example.mylibrary.domain.usecase.driverpublish.DriverPublishTripUseCase;
import com.example.mylibrary.domain.usecase.driverpullin.DriverPullInUseCase;
import com.example.mylibrary.domain.usecase.driversubmit.DriverSubmitPositionUseCase;
import com.socks.library.KLog;
import com.zt.station.AppApplication;
import com.zt.station.R;
import com.zt.station.features.main.adapter.DriverRoadsAdapter;
import com.zt.station.features.main.entity.DriverRoads;
import com.zt.station.features.map.common.presenter.DriveRoutePresenter;
import com.zt.station.features.map.driver.DriverActivity;
import com.zt.station.features.map.driver.view.DriverMapView;
import com.zt.station.features.map.driver.entity.request.TripThroughRequest;
import com.zt.station.features.map.driver.entity.request.TripUpdateRequest;
import com.zt.station.features.map.driver.entity.response.TripThroughResponse;
import com.zt.station.features.map.driver.entity.response.TripUpdateResponse;
import com.zt.station.features.setEndStation.location.LineInfo;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

/**
 * Extends DriveRoutePresenter, whose updateLocation runs before this class's and whose sendRequest
 * carries the trip update and trip-through calls.
 */
public class DriverRoutePresenter extends DriveRoutePresenter {
    /**
     * Origin of every route search; reportTripThrough overwrites its lat and lon with the car's
     * current position before a reroute.
     */
    public StationInfo startStation;

    /**
     * Destination of every route search and the target of the 20 m arrival check.
     */
    public StationInfo endStation;

    /**
     * 当前坐标
     */
    public LatLng currentPosition;
    /**
     * 路径点表格
     */

    private ArrayList<LatLng> routePoints = new ArrayList<LatLng>();
    /**
     * Holds the same points as routePoints in the same order, kept as LineInfo so they can be
     * serialized to JSON as the route of the publish and trip-update requests.
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<LineInfo>();


    //站点在地图上的标记
    public ArrayList<Marker> stationMarkers = new ArrayList<Marker>();
    /**
     * Reused for every pull-in call, so its stationID is the station last requested; checkArrival
     * compares it with the trip's final station.
     */
    private DriverPullInRequest pullInRequest;
    private DriverPullInUseCase pullInUseCase;

    /**
     * One summary per route result. buildRouteAdapter appends to it, a reroute replaces it with a
     * single entry, and updateRemainingText reads the entry at routeIndex.
     */
    private List<DriverRoads> driverRoads = new ArrayList<DriverRoads>();
    /**
     * Counts finished strategy searches, which selects the STRATEGIES entry for the next query. It
     * is reset to 0 once all routes are shown or a reroute result is built.
     */
    private int routeIndex = 0;
    //驾车策略：最快、最短、规避拥堵路段
    private static final int[] STRATEGIES = new int[]{0, 2, 17};
    private DriverPublishTripUseCase publishTripUseCase;
    /**
     * Set when a publish response arrives and again on each reroute; updateRemainingText measures
     * elapsed seconds from it.
     */
    private long tripStartTime;
    private DriverPublishTripEntity tripEntity;
    private ArrayList<DriveRouteResult> driveRouteResults = new ArrayList<DriveRouteResult>();
    private Dialog loadingDialog;
    /**
     * Starts at 0, so the first off-route check is never held back by the two-minute limit.
     */
    private long lastRerouteTime;

    private DriverSubmitPositionUseCase submitPositionUseCase;
    /**
     * Meters moved between accepted positions. The compound += truncates to int, so 120 plus a
     * 55.7 m step gives 175.
     */
    private int travelledDistance;
    /**
     * Last pull-in response; checkStations shows it when the car enters a station that needStation
     * marks as a stop.
     */
    private DriverPullInEntity pullInEntity;
    private SpeechSynthesizer speechSynthesizer;
    private DriverSubmitPositionRequest submitPositionRequest;
    private DriverFinishUseCase finishTripUseCase;

    /**
     * Copies one DrivePath into a DriverRoads row: distance in kilometers as text and in meters,
     * duration in seconds and formatted, light and step counts, the steps themselves and the
     * strategy.
     */
    private DriverRoads buildRoads(DrivePath drivePath) {

        DriverRoads driverRoads = new DriverRoads();
        driverRoads.distance = ((CommonUtils.metersToKilometers(drivePath.getDistance())) + "公里");
        driverRoads.time = drivePath.getDuration();
        driverRoads.estimateTime = CommonUtils.formatDuration(drivePath.getDuration());
        driverRoads.count = "5";
        driverRoads.distance_meter = "" + drivePath.getDistance();
        // Coordinate strings are written longitude first, "lon,lat", as in the publish, update and
        // position requests; LatLonPoint takes latitude first.
        driverRoads.origin = startStation.lon + "," + startStation.lat;
        driverRoads.destination = endStation.lon + "," + endStation.lat;
        driverRoads.trafficLightSize = drivePath.getTotalTrafficlights();
        driverRoads.stepSize = drivePath.getSteps().size();
        driverRoads.steps = drivePath.getSteps();
        // searchRoute stamps each path with "0", "2" or "17". Tested with contains in this order,
        // each tag reaches only its own branch: "17" contains neither "0" nor "2" and falls
        // through to 17.
        if (drivePath.getStrategy().contains("0")) {
            driverRoads.strategy_desc = "最快";
            driverRoads.strategy = 0;
        } else if (drivePath.getStrategy().contains("2")) {
            driverRoads.strategy_desc = "最短";
            driverRoads.strategy = 2;
        } else if (drivePath.getStrategy().contains("17")) {
            driverRoads.strategy_desc = "规避拥堵路段";
            driverRoads.strategy = 17;
        }
        return driverRoads;
    }

    /**
     * Flattens the polyline of every step, in step order, into both lists. Clearing first keeps
     * points of an earlier route out of the route sent to the server and out of the off-route
     * check.
     */
    private void fillRoutePoints(DriverRoads driverRoads) {
        routePoints.clear();
        lineInfos.clear();

        List<DriveStep> steps = driverRoads.steps;
        for (DriveStep driveStep : steps) {
            List<LatLonPoint> polyline = driveStep.getPolyline();
            for (LatLonPoint latLonPoint : polyline) {
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                routePoints.add(latLng);
                lineInfos.add(new LineInfo(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
        }

    }


    /**
     * 判断是否需要重规划=true
     *
     * @param location
     */
    private boolean shouldReroute(Location location) {
        // Answers true at most once per two minutes, and only when the fix lies more than 200 m
        // from the nearest route point. Example: 250 m off-route three minutes after the last
        // reroute gives true and restarts the timer; another 250 m fix 30 s later gives false.
        boolean shouldReroute = false;
        if (location != null && System.currentTimeMillis() - lastRerouteTime >= 2 * 60 * 1000) {
            Pair<Integer, LatLng> nearestPoint = SpatialRelationUtil.calShortestDistancePoint(routePoints, new LatLng(location.getLatitude(), location.getLongitude()));
            if (nearestPoint != null) {
                float shortestDistance = AMapUtils.calculateLineDistance(nearestPoint.second, new LatLng(location.getLatitude(), location.getLongitude()));
                if (shortestDistance > 200) {
                    shouldReroute = true;
                    // Recording the time here, and only on a positive answer, is what enforces the
                    // two-minute gap between reroutes.
                    lastRerouteTime = System.currentTimeMillis();
                }
            }
        }
        return shouldReroute;
    }


    /**
     * 搜索路径
     */
    private void searchRoute(final ArrayList<LatLonPoint> wayPoints) {
        // Runs a single asynchronous query with the strategy at routeIndex. The callback re-enters
        // handleRouteResult, which decides whether another search follows, so the searches for the
        // strategies run one after another rather than in parallel.
        RouteSearch routeSearch = new RouteSearch(getView().context());

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                if (driveRouteResult != null && !driveRouteResult.getPaths().isEmpty()) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // routeIndex is still this query's index at this point, so the stamped
                    // strategy matches the one the query used.
                    drivePath.setStrategy("" + STRATEGIES[routeIndex]);
                }

                // Appended even when null or pathless, so the list holds one entry per finished
                // search; consumers skip entries without paths.
                driveRouteResults.add(driveRouteResult);
                routeIndex++;
                handleRouteResult(wayPoints);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

            }
        });

        LatLonPoint fromLatLonPoint = new LatLonPoint(startStation.lat, startStation.lon);
        LatLonPoint toLatLonPoint = new LatLonPoint(endStation.lat, endStation.lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromLatLonPoint,
                toLatLonPoint);
        // The strategy is read from routeIndex at query time; the callback increments it after the
        // result arrives.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, STRATEGIES[routeIndex],
                wayPoints, null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * With a null location, a pull-in at the published trip's last station ends the trip on the
     * spot and returns true. Otherwise it returns true only when a real fix lies within 20 m of
     * endStation.
     */
    private boolean checkArrival(Location location) {
        if (location == null && pullInRequest != null && tripEntity != null) {
            if (tripEntity.data != null && tripEntity.data.stationModelList != null) {
                List<DriverPublishStationResultEntity> stationModelList = tripEntity.data.stationModelList;
                if (stationModelList.size() > 0) {
                    DriverPublishStationResultEntity stationResultEntity = stationModelList.get(stationModelList.size() - 1);
                    if (stationResultEntity.stationID == pullInRequest.stationID) {
                        ((DriverMapView) getView()).onFinishTrip();
                        com.zt.station.features.setEndStation.location.Location.stopLocation();
                        com.zt.station.features.setEndStation.location.Location.destroy();
                        return true;
                    }
                }
            }
        }
        // Straight-line distance to the end station: 18.5 m counts as arrived, 25 m does not.
        if (endStation != null) {
            LatLng endLatLng = new LatLng(endStation.lat, endStation.lon);
            if (location == null) {
                return false;
            }
            LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
            float distance = AMapUtils.calculateLineDistance(currentPosition, endLatLng);
            return distance <= 20;
        }
        return false;
    }


    /**
     * Sets the application-wide isNeedReloadDataFromDB flag; publishTrip calls this as soon as its
     * request is sent, before any response.
     */
    private void markNeedReloadFromDb() {
        AppApplication.getInstance().isNeedReloadDataFromDB = true;
    }


    /**
     * Adds one green stop marker per station of the published trip and keeps it in stationMarkers.
     * A station whose coordinates do not parse is skipped after logging the stack trace.
     */
    private void addStationMarkers() {
        if (tripEntity == null || tripEntity.data == null || tripEntity.data.stationModelList.isEmpty()) {
            return;
        }

        List<DriverPublishStationResultEntity> stationModelList = tripEntity.data.stationModelList;
        for (DriverPublishStationResultEntity station : stationModelList) {
            try {
                double lat = Double.parseDouble(station.latitude);
                double lon = Double.parseDouble(station.longitude);
                DriverMapView driverMapView = (DriverMapView) getView();
                Marker marker = driverMapView.addCarMarker(new LatLng(lat, lon), station.name, R.drawable.bus_stop_green_map);
                stationMarkers.add(marker);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据车速检查车辆与各站点的距离，处理进站、到站提醒和离站
     *
     * @param speed
     */
    public void checkStations(float speed) {
        // The radii scale with speed in m/s: arrival covers 10 s of travel and the reminder 30 s.
        // At 12 m/s that gives 120 m and 360 m; at speed 0 fixed radii of 50 m and 200 m apply.
        // Each branch that acts returns, so one call handles at most one station. It measures from
        // currentPosition, which updateLocation sets before calling it.
        DriverMapView driverMapView = (DriverMapView) getView();
        if (tripEntity == null || tripEntity.data == null || tripEntity.data.stationModelList.isEmpty()) {
            return;
        }

        List<DriverPublishStationResultEntity> stationModelList = tripEntity.data.stationModelList;

        for (DriverPublishStationResultEntity station : stationModelList) {
            LatLng stationLatLng = new LatLng(Double.parseDouble(station.latitude), Double.parseDouble(station.longitude));
            float distance = AMapUtils.calculateLineDistance(currentPosition, stationLatLng);
            int arriveSeconds = 10, remindSeconds = 30;
            // The int cast truncates, so 8.7 m/s gives radii of 87 m and 261 m.
            int arriveRadius = speed != 0 ? (int) (speed * arriveSeconds) : 50, remindRadius = speed != 0 ? (int) (speed * remindSeconds) : 200;
            //靠近站
            if (distance <= arriveRadius) {
                // hasInStation makes the entry handling run once per station.
                if (!station.hasInStation) {
                    Log.d("车辆进站", station.latitude + "," + station.longitude);
                    station.hasInStation = true;
                    // requestPullIn only ever sets 0 or 1, so -1 means no pull-in answer has
                    // arrived yet for this station; one is fetched in station mode.
                    if (station.needStation == -1) {
                        requestPullIn(tripEntity.data.carOwnerTripId, station, 1);
                        return;
                    }

                    // 0 means the pull-in answer listed no passengers, so the stop is announced by
                    // voice instead of being shown.
                    if (station.needStation == 0) {
                        String s = station.name + "没有乘客上下车";
                        speechSynthesizer.speak(s);
                        return;
                    }

                    if (station.needStation == 1 && pullInEntity != null) {
                        driverMapView.showPublishStation(station, pullInEntity);
                        return;
                    }
                }
            } else {
                //在站外，未提醒过
                if (distance <= remindRadius && !station.hasRemindInStation) {
                    station.hasRemindInStation = true;
                    Log.d("到站接人提醒", station.latitude + "," + station.longitude);
                    requestPullIn(tripEntity.data.carOwnerTripId, station, 0);
                    return;
                }
                //离站
                if (station.hasInStation) {
                    Log.d("车辆离站", station.latitude + "," + station.longitude);
                    driverMapView.onCancelTrip();
                }
            }


        }
    }

    /**
     *
     * @param carOwnerTripId
     * @param station DriverPublishStationResultEntity
     * @param mode 1-站内, 0-站外
     */
    public void requestPullIn(int carOwnerTripId, final DriverPublishStationResultEntity station, final int mode) {
        // Creates the request and use case on first use and reuses them afterwards. The request
        // carries the trip id, the station, the stored token and appType 2. Errors are only
        // printed, which leaves needStation unchanged.
        if (pullInRequest == null) {
            pullInRequest = new DriverPullInRequest();
        }
        if (pullInUseCase == null) {
            pullInUseCase = new DriverPullInUseCase(new DriverPullInRemoteDataSource());
        }
        pullInRequest.carOwnerTripId = carOwnerTripId;
        pullInRequest.stationID = station.stationID;
        pullInRequest.token = Prefs.getString("user_token");
        pullInRequest.appType = 2;
        pullInUseCase.execute(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            public void handleResult(DriverPullInEntity driverPullInEntity) {
                DriverMapView driverMapView = (DriverMapView) getView();
                // A null answer, null data or two empty passenger lists all mean nobody gets on or
                // off, so needStation becomes 0; any passenger in either list makes it 1.
                if (driverPullInEntity == null || driverPullInEntity.data == null || (driverPullInEntity.data.inPassengers.isEmpty() && driverPullInEntity.data.offPassengers.isEmpty())) {
                    station.needStation = 0;
                } else {
                    station.needStation = 1;
                }
                driverMapView.showPublishStationAt(station, driverPullInEntity, mode);
                // Stored after the view has shown it, for checkStations to reuse when the car
                // enters this station.
                pullInEntity = driverPullInEntity;
                // Lets an in-station pull-in at the trip's final station end the trip; the reminder
                // comes about 30 s before the car is there.
                if (mode == 1) {
                    checkArrival(null);
                }
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer delivers Object, which is cast to the pull-in entity before
                // handling.
                handleResult((DriverPullInEntity) o);
            }
        }, pullInRequest);
    }




    @Override
    public void updateLocation(Location location) {
        // The superclass handles the fix first; everything below builds on it.
        super.updateLocation(location);

        // Arrival within 20 m of the end station finishes the trip and stops and destroys location
        // updates.
        if (checkArrival(location)) {
            ((DriverMapView) getView()).onFinishTrip();
            com.zt.station.features.setEndStation.location.Location.stopLocation();
            com.zt.station.features.setEndStation.location.Location.destroy();
        }

        // A reroute takes the place of the normal update for this fix. currentPosition is not
        // moved here, so the reroute starts from the last accepted position.
        if (shouldReroute(location)) {
            reportTripThrough();
            return;
        } else {
            LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            float distance = AMapUtils.calculateLineDistance(newLatLng, currentPosition);
            // Fixes less than 50 m from the last accepted position are ignored. Example: 30 m away
            // is dropped, while a later fix 60 m from the same point is accepted and adds 60 to
            // travelledDistance.
            if (distance >= 50) {
                travelledDistance += distance;
                // Set before checkStations, which measures station distances from currentPosition.
                currentPosition = newLatLng;
                submitPosition();
                updateRemainingText();
                checkStations(location.getSpeed());
            }
        }
    }


    /**
     * @param savedInstanceState
     */
    public void restoreState(Bundle savedInstanceState) {
        // Restores the saved title and both stations without showing them on the map.
        if (savedInstanceState != null) {
            DriverMapView driverMapView = (DriverMapView) getView();
            String title = savedInstanceState.getString("title");
            if (!TextUtils.isEmpty(title)) {
                driverMapView.showMessage(title);
            }
            StationInfo startStation = (StationInfo) savedInstanceState.getSerializable("extrasStartInfo");
            StationInfo endStation = (StationInfo) savedInstanceState.getSerializable("extrasEndInfo");
            if (startStation != null) {
                setStartStation(startStation, false);
            }
            if (endStation != null) {
                setEndStation(endStation, false);
            }
        }
    }

    /**
     * @param stationInfo
     */
    public void showStation(StationInfo stationInfo) {
        // With both stations set, the trip view starts; setting the second station with show true
        // therefore moves the view to the trip instead of showing that station.
        DriverMapView driverMapView = (DriverMapView) getView();
        if (startStation != null && endStation != null) {
            driverMapView.onStartTrip();
        } else {
            if (stationInfo != null) {
                driverMapView.showStation(stationInfo);
            }
        }
    }

    /**
     * @param startStation
     * @param show         是否显示在地图上 true-显示
     */
    public void setStartStation(StationInfo startStation, boolean show) {
        this.startStation = startStation;
        if (show) {
            showStation(startStation);
        }
    }


    /**
     * @param msg
     */
    public void speak(String msg) {
        // Does nothing until initSpeech's background thread has stored the synthesizer.
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(msg);
        }
    }

    /**
     * @param wayPoints
     */
    public void handleRouteResult(ArrayList<LatLonPoint> wayPoints) {
        // A null wayPoints list means first planning over all strategies; a non-null list, even an
        // empty one, means a reroute through those points.
        if (wayPoints == null) {
            // Traced from routeIndex 0: the first call searches strategy 0, the callbacks raise
            // the index to 1 and 2 and search 2 and 17, and at 3, equal to STRATEGIES.length, the
            // three results go to the view and the index and list are reset.
            if (routeIndex >= STRATEGIES.length) {
                ((DriverMapView) getView()).showRoutes(driveRouteResults);
                routeIndex = 0;
                driveRouteResults.clear();
                loadingDialog.dismiss();
            } else {
                if (loadingDialog == null) {
                    loadingDialog = DialogUtil.showLoadingDialog(getView().context(), "正在规划路径...", false, true);
                }
                searchRoute(wayPoints);
            }

        } else {
            // An empty result list on the reroute path means no search has run yet, so one runs
            // with the strategy at routeIndex.
            if (driveRouteResults.isEmpty()) {
                if (loadingDialog == null) {
                    loadingDialog = DialogUtil.showLoadingDialog(getView().context(), "正在规划路径...", false, true);
                }
                searchRoute(wayPoints);
            } else {
                // Only the first result's first path is used; a null or pathless result leaves the
                // current route unchanged.
                if (driveRouteResults.get(0) != null && driveRouteResults.get(0).getPaths() != null && !driveRouteResults.get(0).getPaths().isEmpty()) {
                    // Resetting to 0 makes updateRemainingText read the single new summary at
                    // index 0.
                    routeIndex = 0;
                    driverRoads.clear();
                    driverRoads.add(buildRoads(driveRouteResults.get(0).getPaths().get(0)));

                    // Refreshes routePoints so later off-route checks compare against the new
                    // path.
                    fillRoutePoints(driverRoads.get(0));
                    ((DriverMapView) getView()).showRoutes(driveRouteResults);
                }
            }
        }
    }

    /**
     * Stays true until a non-null publish response has been stored in tripEntity.
     */
    public boolean isTripNotPublished() {
        return tripEntity == null;
    }

    /**
     * Appends one summary per result that has a path to the shared driverRoads list and builds the
     * list adapter on that list, the same one publishTrip indexes with the activity's selection.
     */
    public DriverRoadsAdapter buildRouteAdapter(ArrayList<DriveRouteResult> driveRouteResults) {

        for (DriveRouteResult driveRouteResult : driveRouteResults) {

            List<DrivePath> drivePaths = driveRouteResult == null ? null : driveRouteResult.getPaths();
            if (drivePaths != null && drivePaths.size() > 0) {
                driverRoads.add(buildRoads(drivePaths.get(0)));
            }
        }

        return new DriverRoadsAdapter((Activity) (getView().context()), driverRoads);

    }



    /**
     * 发布行程
     */
    public void publishTrip() {
        // Builds the publish request from the chosen summary and both stations, using the stored
        // token and appType 2. The loading dialog is dismissed on both the result and the error
        // path.
        final DriverActivity driverActivity = (DriverActivity) getView().context();
        // selectedIndex indexes driverRoads, which buildRouteAdapter fills in the order of
        // the route results, skipping results without a path.
        DriverRoads driverRoads = this.driverRoads.get(driverActivity.selectedIndex);

        DriverPublishTripRequest tripRequest = new DriverPublishTripRequest();
        tripRequest.destination = driverRoads.destination;
        tripRequest.distance = driverRoads.distance_meter;
        tripRequest.origin = driverRoads.origin;
        tripRequest.originName = startStation.title;
        tripRequest.destinationName = endStation.title;
        tripRequest.startPoiId1 = startStation.poiId1;
        tripRequest.startPoiId2 = startStation.poiId2;
        tripRequest.endPoiId1 = endStation.poiId1;
        tripRequest.endPoiId2 = endStation.poiId2;
        tripRequest.stepSize = driverRoads.stepSize;
        tripRequest.strategy = "" + driverRoads.strategy;
        tripRequest.trafficLightSize = driverRoads.trafficLightSize;
        tripRequest.token = Prefs.getString("user_token");
        tripRequest.appType = 2;
        // Must run before lineInfos is serialized below; it also leaves routePoints holding the
        // chosen path for the off-route check.
        fillRoutePoints(driverRoads);
        tripRequest.route = GsonManager.getInstance().getGson().toJson(lineInfos);
        KLog.d("driverRoads.destination : " + driverRoads.destination + "driverRoads.distance_meter : " + driverRoads.distance_meter + "driverRoads.origin : " + driverRoads.origin + "driverRoads.stepSize : " + driverRoads.stepSize + "driverRoads.strategy : " + driverRoads.strategy + "driverRoads.trafficLightSize : " + driverRoads.trafficLightSize);
        final Dialog dialog = DialogUtil.showLoadingDialog(getView().context(), getView().context().getString(R.string.routes_publish_loading), false, true);

        if (publishTripUseCase == null) {
            publishTripUseCase = new DriverPublishTripUseCase(new DriverPublishTripRemoteDataSource());
        }
        publishTripUseCase.execute(new Observer() {
            public void handleResult(DriverPublishTripEntity driverPublishTripEntity) {
                dialog.dismiss();
                // Stored even when null; only a non-null response starts the clock, shows the trip
                // and adds station markers.
                tripEntity = driverPublishTripEntity;
                KLog.e("passPublishTrip---onNext " + driverPublishTripEntity);
                if (driverPublishTripEntity != null) {
                    tripStartTime = System.currentTimeMillis();
                    ((DriverMapView) getView()).showPublishTrip(driverPublishTripEntity);
                    addStationMarkers();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                KLog.e("passPublishTrip---onError " + e.toString());
                ((DriverMapView) getView()).showError(e.toString());
                ExceptionHandler.resolveMessage(getView().context(), e);
            }

            @Override
            public void onNext(Object o) {
                handleResult((DriverPublishTripEntity) o);
            }
        }, tripRequest);
        // Runs right after execute returns, without waiting for the response.
        markNeedReloadFromDb();
    }

    public void setStartStationAndShow(StationInfo startStation) {
        setStartStation(startStation, true);
    }

    public void setEndStation(StationInfo endStation, boolean show) {
        this.endStation = endStation;
        if (show) {
            showStation(endStation);
        }
    }

    /**
     * Needs a published trip and a current position. It sends the position as the new origin along
     * with the current lineInfos route. On success the station list is replaced with the server's
     * stations, and a marker is added for each one.
     */
    public void updateTrip() {
        ((DriverMapView) getView()).addCarMarker(null, null, R.drawable.bus_stop_green_map);

        TripUpdateRequest tripUpdateRequest = new TripUpdateRequest();
        tripUpdateRequest.carOwnerTripId = tripEntity.data.carOwnerTripId;
        tripUpdateRequest.origin = currentPosition.longitude + "," + currentPosition.latitude;
        tripUpdateRequest.destination = endStation.lon + "," + endStation.lat;
        tripUpdateRequest.token = Prefs.getString("user_token");
        tripUpdateRequest.route = GsonManager.getInstance().getGson().toJson(lineInfos);
        sendRequest(TripCarEndpoint.TRIP_UPDATE, tripUpdateRequest, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                final TripUpdateResponse tripUpdateResponse = result.parseBody(TripUpdateResponse.class);
                if (tripUpdateResponse.data != null) {
                    // Cleared only when the response has data, so a response without data keeps
                    // the old stations.
                    tripEntity.data.stationModelList.clear();
                    for (TripUpdateResponse.Station station : tripUpdateResponse.data.stationModelList) {
                        DriverMapView driverMapView = (DriverMapView) getView();
                        double lat = Double.parseDouble(station.latitude);
                        double lon = Double.parseDouble(station.longitude);
                        driverMapView.addCarMarker(new LatLng(lat, lon), station.name, R.drawable.bus_stop_green_map);

                        // Copies only coordinates, id, name and index; the remaining fields of
                        // each new entry keep whatever the entity's constructor gives them.
                        // Markers added in this loop are not kept in stationMarkers.
                        DriverPublishStationResultEntity publishStation = new DriverPublishStationResultEntity();
                        publishStation.latitude = station.latitude;
                        publishStation.longitude = station.longitude;
                        publishStation.stationID = station.stationId;
                        publishStation.name = station.name;
                        publishStation.indexField = station.indexField;
                        tripEntity.data.stationModelList.add(publishStation);
                    }
                }
            }

            @Override
            public void onFailure(ApiResult result) {

            }
        });
    }

    /**
     * @param endStation
     */
    public void setEndStationWithShow(StationInfo endStation) {
        setEndStation(endStation, true);
    }

    /**
     * Reuses one request object. The trip id is -1 before a trip is published, and when
     * currentPosition is null the location from the previous call stays.
     */
    private DriverSubmitPositionRequest buildSubmitPositionRequest() {
        int tripId = -1;
        if (tripEntity != null && tripEntity.data != null) {
            tripId = tripEntity.data.carOwnerTripId;
        }
        if (submitPositionRequest == null) {
            submitPositionRequest = new DriverSubmitPositionRequest();
        }
        submitPositionRequest.carOwnerTripId = tripId;
        if (currentPosition != null) {
            submitPositionRequest.location = currentPosition.longitude + "," + currentPosition.latitude;
        }
        submitPositionRequest.token = Prefs.getString("user_token");
        submitPositionRequest.appType = 2;
        return submitPositionRequest;
    }


    /**
     * Sends the position without using the answer: handleResult is empty, and only errors reach
     * the user through ExceptionHandler.
     */
    public void submitPosition() {
        DriverSubmitPositionRequest driverSubmitPositionRequest = buildSubmitPositionRequest();
        if (submitPositionUseCase == null) {
            submitPositionUseCase = new DriverSubmitPositionUseCase(new DriverSubmitPositionRemoteDataSource());
        }
        submitPositionUseCase.execute(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionHandler.resolveMessage(getView().context(), e);
            }

            public void handleResult(DriverSubmitPositionEntity driverSubmitPositionEntity) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((DriverSubmitPositionEntity) o);
            }
        }, driverSubmitPositionRequest);
    }

    /**
     * Needs a published trip and a current position. On success, the server's through points
     * become waypoints and the route is searched again from the car's position.
     */
    public void reportTripThrough() {
        TripThroughRequest tripThroughRequest = new TripThroughRequest();
        tripThroughRequest.carOwnerTripId = tripEntity.data.carOwnerTripId;
        tripThroughRequest.token = Prefs.getString("user_token");
        sendRequest(TripCarEndpoint.TRIP_THROUGH, tripThroughRequest, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                final TripThroughResponse tripThroughResponse = result.parseBody(TripThroughResponse.class);
                if (tripThroughResponse != null) {
                    ArrayList<LatLonPoint> wayPoints = new ArrayList<LatLonPoint>();
                    // Points whose coordinates do not parse are dropped. Even an empty list is
                    // non-null, so it still takes handleRouteResult's reroute branch.
                    for (TripThroughResponse.LocationDTO location : tripThroughResponse.dataList) {
                        try {
                            double lat = Double.parseDouble(location.latitude);
                            double lon = Double.parseDouble(location.longitude);
                            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                            wayPoints.add(latLonPoint);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    driveRouteResults.clear();
                    // The reroute starts from the car's current position, so elapsed time and
                    // travelled distance count from here. Clearing the results sends
                    // handleRouteResult into its search branch.
                    startStation.lat = currentPosition.latitude;
                    startStation.lon = currentPosition.longitude;
                    tripStartTime = System.currentTimeMillis();
                    travelledDistance = 0;
                    handleRouteResult(wayPoints);
                }
            }

            @Override
            public void onFailure(ApiResult result) {

            }
        });
    }

    /**
     * The trip id, token and appType are filled only when a trip exists. Both a result and an
     * error end in showDriverFinish, with null on error, and each is guarded against a detached
     * view.
     */
    public void finishTrip() {
        DriverFinishRequest request = new DriverFinishRequest();
        if (tripEntity != null && tripEntity.data != null) {
            request.carOwnerTripId = tripEntity.data.carOwnerTripId;
            request.token = Prefs.getString("user_token");
            request.appType = 2;
        }
        if (finishTripUseCase == null) {
            finishTripUseCase = new DriverFinishUseCase(new DriverFinishRemoteDataSource());
        }
        finishTripUseCase.execute(new Subscriber() {

            public void handleResult(final DriverFinishEntity driverFinishEntity) {
                if (getView() != null) {
                    ((DriverMapView) getView()).showDriverFinish(driverFinishEntity);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    ExceptionHandler.resolveMessage(getView().context(), e);
                    ((DriverMapView) getView()).showDriverFinish(null);
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((DriverFinishEntity) o);
            }
        }, request);
    }

    /**
     * Runs on a new thread and does nothing if a synthesizer is already stored. Setup takes place
     * in this order: context, listener, credentials and model files, then authorization in MIX
     * mode, then initTts. A failed authorization is only logged.
     */
    public void initSpeech() {

        new Thread() {
            public void run() {
                super.run();
                if (speechSynthesizer == null) {
                    // The field is assigned before setup finishes, so speak may reach the
                    // synthesizer while the rest of this thread is still running.
                    speechSynthesizer = SpeechSynthesizer.getInstance();
                    if (speechSynthesizer != null) {

                        speechSynthesizer.setContext(getView().context());
                        if (speechSynthesizer != null) {
                            speechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
                                @Override
                                public void onSynthesizeStart(String utteranceId) {

                                }

                                @Override
                                public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {

                                }

                                @Override
                                public void onSynthesizeFinish(String utteranceId) {

                                }

                                @Override
                                public void onSpeechStart(String utteranceId) {

                                }

                                @Override
                                public void onSpeechProgressChanged(String utteranceId, int progress) {

                                }

                                @Override
                                public void onSpeechFinish(String utteranceId) {

                                }

                                @Override
                                public void onError(String utteranceId, SpeechError speechError) {

                                }
                            });
                            if (speechSynthesizer != null) {
                                speechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
                                speechSynthesizer.setAppId("YOUR_APP_ID");

                                AppApplication app = (AppApplication) getView().context().getApplicationContext();
                                // The text model and the female speech model are read from the
                                // voice directory path held by the application object.
                                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, app.mVoiceDirPath + "/bd_etts_ch_text.dat");
                                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, app.mVoiceDirPath + "/bd_etts_ch_speech_female.dat");
                            }


                            if (speechSynthesizer != null) {
                                if (speechSynthesizer.auth(TtsMode.MIX).isSuccess()) {
                                    if (speechSynthesizer != null) {
                                        try {
                                            speechSynthesizer.initTts(TtsMode.MIX);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // 授权失败
                                    Log.d("语音授权", "授权失败！！！");
                                }
                            }
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Releases the synthesizer if one was obtained; the field keeps its reference.
     */
    public void releaseSpeech() {
        if (speechSynthesizer != null) {
            speechSynthesizer.release();
        }
    }

    /**
     * Remaining distance is the route's meters minus travelledDistance, and remaining time is the
     * route's seconds minus the elapsed seconds. Each part is shown only when positive. Example:
     * 12000 m and 3500 m travelled leave 8500 m; 1800 s with 600 s elapsed leaves 1200 s; the two
     * are joined by a full-width comma.
     */
    public void updateRemainingText() {
        DriverMapView driverMapView = (DriverMapView) getView();
        double distance = 0;
        long time = 0;
        // Guards the index: during first planning routeIndex can be 1 to 3 while driverRoads holds
        // fewer entries.
        if (driverRoads == null || driverRoads.size() <= routeIndex) {
            return;
        }
        try {
            distance = Double.parseDouble(driverRoads.get(routeIndex).distance_meter);
        } catch (NumberFormatException e) {
            // A distance that does not parse stays 0, so only the time part can appear.
            e.printStackTrace();
        }
        time = driverRoads.get(routeIndex).time;
        // Seconds since the trip or the last reroute started, the unit of the route's time.
        long timeCost = (System.currentTimeMillis() - tripStartTime) / 1000;
        String remaining = "";
        if (distance - travelledDistance > 0) {
            remaining = String.format("剩余%s公里", "" + CommonUtils.metersToKilometers((float) (distance - travelledDistance)));
        }
        if (time - timeCost > 0) {
            if (TextUtils.isEmpty(remaining)) {
                remaining = "剩余" + CommonUtils.formatDuration(time - timeCost);
            } else {
                remaining += "，" + CommonUtils.formatDuration(time - timeCost);
            }
        }
        driverMapView.showTip(remaining);
    }

    /**
     * True once both stations are set, the condition under which showStation starts the trip view.
     */
    public boolean hasBothStations() {
        return startStation != null && endStation != null;
    }

    /**
     * Both setters run with show true, but with the stations now null, showStation neither starts
     * a trip nor shows a station. The view is then refreshed with the route summaries cleared.
     */
    public void resetRoute() {
        setStartStation(null, true);
        setEndStation(null, true);
        if (driverRoads != null) {
            driverRoads.clear();
        }
        ((DriverMapView) getView()).onRefresh();

    }
}
