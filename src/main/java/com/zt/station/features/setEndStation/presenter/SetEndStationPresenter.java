/*
 * Drives the driver's end-station screen: it turns station data into StationEntity objects, keeps
 * trip records in the local TransLog table and chosen routes in RoutesLog, and calls remote use
 * cases to publish a trip, pull in at a station, submit a position and finish a trip. initUseCases
 * must run before any remote call or destroy, since those methods dereference the fields it
 * creates. A TransLog record's from field moves from "0" at save, to "1" when publishTrip
 * succeeds, to "4" when finishTrip succeeds, and getRecordStatus reads it back. searchRoutes
 * chains one asynchronous drive query per strategy, sharing strategyIndex and routeResults across
 * callbacks, and hands the gathered results to the view at the end.
 */
package com.zt.station.features.setEndStation.presenter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.entity.TransLog;
import com.example.lib_db.dao.RoutesLogManager;
import com.example.lib_db.dao.TransLogManager;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.DateUtils;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.remote.driverfinish.DriverFinishRemoteDataSource;
import com.example.mylibrary.remote.driverpublish.DriverPublishTripRemoteDataSource;
import com.example.mylibrary.remote.driverpublish.DriverReadyPublishTripRemoteDataSource;
import com.example.mylibrary.remote.driverpullin.DriverPullInRemoteDataSource;
import com.example.mylibrary.remote.driversubmitposition.DriverSubmitPositionRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.request.driverPullIn.DriverPullInRequest;
import com.example.mylibrary.domain.model.request.driverSubmitPosition.DriverSubmitPositionRequest;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;
import com.example.mylibrary.domain.usecase.driverfinish.DriverFinishUseCase;
import com.example.mylibrary.domain.usecase.driverpublish.DriverPublishTripUseCase;
import com.example.mylibrary.domain.usecase.driverpublish.DriverReadyPublishTripUseCase;
import com.example.mylibrary.domain.usecase.driverpullin.DriverPullInUseCase;
import com.example.mylibrary.domain.usecase.driversubmit.DriverSubmitPositionUseCase;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.view.DriverTripView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

/**
 * 设置终点站：行程记录存取、发布行程、进站、提交位置、完成行程与驾车路线规划
 */
public class SetEndStationPresenter extends BasePresenter<DriverTripView> {
    /**
     * Use case and request fields stay null until initUseCases runs. Each request object is reused
     * and overwritten in place on every call.
     */
    private DriverSubmitPositionUseCase submitUseCase;
    private DriverSubmitPositionRequest submitPositionRequest;
    private DriverPublishTripUseCase publishTripUseCase;
    private DriverPublishTripRequest publishTripRequest;
    private DriverReadyPublishTripUseCase stationUseCase;
    private DriverFinishUseCase finishUseCase;
    private DriverFinishRequest finishRequest;
    private DriverPullInUseCase pullInUseCase;
    private DriverPullInRequest pullInRequest;
    //驾车路线策略，依次查询
    public static final int[] DRIVING_STRATEGIES = {0, 2, 17};
    /**
     * Index into DRIVING_STRATEGIES of the query now in flight; it is shared with routeResults by
     * every searchRoutes callback, so only one search chain should run at a time.
     */
    public int strategyIndex = 0;
    /**
     * Holds one entry per strategy tried, null results included, until searchRoutes hands the list
     * to the view and clears it.
     */
    public ArrayList<DriveRouteResult> routeResults = new ArrayList<>();

    /**
     * Loads the newest driver route of one type for the logged-in phone. Flags are checked in the
     * order on, off, temp, so the first true one wins, and temp or no flag both read
     * "other_routes".
     */
    public RoutesLog findTripRecord(boolean isTypeOn, boolean isTypeOff, boolean isTypeTemp) {
        if (isTypeOn) {
            //上班
            return RoutesLogManager.getInstance().findLastRoute("D", "on_work", Prefs.getString("phone"));
        }

        if (isTypeOff) {
            //下班
            return RoutesLogManager.getInstance().findLastRoute("D", "off_work", Prefs.getString("phone"));
        }

        if (isTypeTemp) {
            //临时
            return RoutesLogManager.getInstance().findLastRoute("D", "other_routes", Prefs.getString("phone"));

        }

        return RoutesLogManager.getInstance().findLastRoute("D", "other_routes", Prefs.getString("phone"));
    }

    /**
     * Maps a published-trip station into a StationEntity flagged as neither start nor end; a null
     * input yields an entity holding only default field values.
     */
    public StationEntity toStationEntity(DriverPublishStationResultEntity stationResultEntity) {
        StationEntity stationEntity = new StationEntity();
        if (stationResultEntity != null) {
            stationEntity.busStationName = stationResultEntity.name;
            stationEntity.busStationRouteIndex = stationResultEntity.indexField;
            stationEntity.busStartStation = false;
            stationEntity.busEndStation = false;
            stationEntity.busStationLongitude = new Double(stationResultEntity.longitude);
            stationEntity.busStationLatitude = new Double(stationResultEntity.latitude);
        }
        return stationEntity;
    }

    /**
     * The start station always gets route index 0 and the start flag; a null input returns an
     * entity with defaults only.
     */
    public StationEntity toStartStationEntity(StationInfo stationInfo) {
        StationEntity stationEntity = new StationEntity();
        if (stationInfo != null) {
            stationEntity.busStationName = stationInfo.title;
            stationEntity.busStationRouteIndex = 0;
            stationEntity.busStartStation = true;
            stationEntity.busEndStation = false;
            stationEntity.busStationLongitude = stationInfo.lon;
            stationEntity.busStationLatitude = stationInfo.lat;
        }
        return stationEntity;
    }

    public StationEntity toEndStationEntity(StationInfo stationInfo) {
        StationEntity stationEntity = new StationEntity();
        if (stationInfo != null) {
            stationEntity.busStationName = stationInfo.title;
            // The end station gets the fixed index 99999, against 0 for the start in
            // toStartStationEntity.
            stationEntity.busStationRouteIndex = 99999;
            stationEntity.busStartStation = false;
            stationEntity.busEndStation = true;
            stationEntity.busStationLongitude = stationInfo.lon;
            stationEntity.busStationLatitude = stationInfo.lat;
        }
        return stationEntity;
    }

    /**
     * Stores an unpublished trip whose remark holds the start and end stations as a two-element
     * JSON list. Returns the new record id, or -1 when either station is null, in which case
     * nothing is written.
     */
    public Long saveTripRecord(StationEntity startStation, StationEntity endStation) {
        if (startStation != null && endStation != null) {
            List<StationEntity> stationEntityList = new ArrayList<>();
            stationEntityList.add(startStation);
            stationEntityList.add(endStation);
            String transInfo = GsonManager.getInstance().toJson(stationEntityList);
            // The "0" in from marks the unpublished state that publishTrip checks for later;
            // carrier holds the creation time as a 14-digit yyyyMMddHHmmss string.
            TransLog transLog = new TransLog.TransLogBuilder()
                    .setTransNo(Prefs.getString("phone"))
                    .setFrom("0")
                    .setTo("\u672a\u53d1\u5e03")
                    .setCarrier(DateUtils.format(new Date(), "yyyyMMddHHmmss"))
                    .setDriver("D")
                    .setRemark(transInfo)
                    .setAmount(0.0)
                    .build();
            return TransLogManager.getInstance().insertTransLog(transLog);
        }

        return -1L;
    }

    /**
     * Returns the record's from code ("0", "1" or "4" as set in this class), or null when no
     * record matches; transactionId must not be null because it is converted with toString.
     */
    public String getRecordStatus(Long transactionId) {
        TransLog transLog = TransLogManager.getInstance().findTransLog(transactionId.toString());
        return transLog != null ? transLog.getFrom() : null;
    }

    /**
     * Must run before pullInStation, submitPosition, finishTrip, publishTrip or destroy, since
     * each of them dereferences fields created here.
     */
    public void initUseCases() {
        //发布行程
        publishTripUseCase = new DriverPublishTripUseCase(new DriverPublishTripRemoteDataSource());
        publishTripRequest = new DriverPublishTripRequest();

        //驾驶员准备发布行程
        stationUseCase = new DriverReadyPublishTripUseCase(new DriverReadyPublishTripRemoteDataSource());

        //驾驶员提交位置
        submitUseCase = new DriverSubmitPositionUseCase(new DriverSubmitPositionRemoteDataSource());
        submitPositionRequest = new DriverSubmitPositionRequest();

        //驾驶员进站
        pullInUseCase = new DriverPullInUseCase(new DriverPullInRemoteDataSource());
        pullInRequest = new DriverPullInRequest();

        //驾驶员完成行程
        finishUseCase = new DriverFinishUseCase(new DriverFinishRemoteDataSource());
        finishRequest = new DriverFinishRequest();
    }

    /**
     * 行程进站点
     */
    public void pullInStation(final int carOwnerTripId, final DriverPublishStationResultEntity station, final int type) {
        // The shared pull-in request is mutated in place, so station must not be null. Errors are
        // only printed, and the view is not told.
        pullInRequest.carOwnerTripId = carOwnerTripId;
        pullInRequest.stationID = station.stationID;
        pullInRequest.token = Prefs.getString("user_token");
        pullInRequest.appType = 2;

        pullInUseCase.execute(new Observer<DriverPullInEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(DriverPullInEntity driverPullInEntity) {
                // Passes the caller's station and type through unchanged alongside the server
                // response.
                getView().showPublishStation(station, driverPullInEntity, type);
            }
        }, pullInRequest);
    }

    /**
     * 提交位置
     */
    public void submitPosition(final int carOwnerTripId, String location) {
        // Fills the reused request; appType 2 matches the value the pull-in request sends.
        submitPositionRequest.carOwnerTripId = carOwnerTripId;
        submitPositionRequest.location = location;
        submitPositionRequest.token = Prefs.getString("user_token");
        submitPositionRequest.appType = 2;

        submitUseCase.execute(new Observer<DriverSubmitPositionEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {

                // Failures go to ExceptionHandler with the view's context; a successful reply
                // triggers nothing.
                ExceptionHandler.resolveMessage(getView().context(), e);
            }

            @Override
            public void onNext(DriverSubmitPositionEntity positionEntity) {



            }
        }, submitPositionRequest);
    }

    /**
     * 完成行程
     */
    public void finishTrip(DriverFinishRequest finishRequest, Long transactionId) {
        // The caller's request replaces the stored finishRequest and is sent as is; transactionId
        // is only used to find the local record afterwards.
        this.finishRequest = finishRequest;
        finishUseCase.execute(new Subscriber<DriverFinishEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Without a view there is no context to resolve the message with, so the error is
                // dropped.
                if (getView() == null) {
                    return;
                }
                ExceptionHandler.resolveMessage(getView().context(), e);
            }

            @Override
            public void onNext(DriverFinishEntity finishEntity) {
                // Returning here also skips the local status update below, so a finish that
                // completes after the view detaches leaves the record unchanged.
                if (getView() == null) {
                    return;
                }
                getView().showFinish(finishEntity);
                // Marks the matching record as finished with code "4"; if no record is found, the
                // update is skipped.
                TransLog transLog = TransLogManager.getInstance().findTransLog(transactionId.toString());
                if (transLog != null) {
                    //4-已完成
                    transLog.setFrom("4");
                    transLog.setTo("\u5df2\u5b8c\u6210");
                    TransLogManager.getInstance().updateTransLog(transLog);
                }
            }

        }, this.finishRequest);
    }

    public void publishTrip(DriverPublishTripRequest publishTripRequest, Long transactionId) {
        // As in finishTrip, the caller's request replaces the stored one before it is sent.
        this.publishTripRequest = publishTripRequest;
        publishTripUseCase.execute(new Observer<DriverPublishTripEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.e("passPublishTrip---onError " + e.toString());
                // An error is both shown raw on the view and passed to ExceptionHandler for a
                // resolved message.
                getView().showError(e.toString());

                ExceptionHandler.resolveMessage(getView().context(), e);
            }

            @Override
            public void onNext(DriverPublishTripEntity publishTripEntity) {
                KLog.e("passPublishTrip---onNext " + publishTripEntity);
                if (publishTripEntity != null) {
                    getView().showPublishTrip(publishTripEntity);
                    //行程站点
                    List<DriverPublishStationResultEntity> stationModelList = publishTripEntity.data.stationModelList;
                    List<StationEntity> stationEntityList = new ArrayList<>();

                    //更新sqlite
                    TransLog transLog = TransLogManager.getInstance().findTransLog(transactionId.toString());
                    // Only a record still at "0" (saved but not yet published) gets the trip id,
                    // code "1" and the station list, so a repeated success does not overwrite a
                    // record that is already published or finished.
                    if (transLog != null && "0".equals(transLog.getFrom())) {
                        //Currency 存行程id carOwnerTripId
                        transLog.setCurrency(publishTripEntity.data.carOwnerTripId + "");
                        //from 存1-已发布
                        transLog.setFrom("1");
                        transLog.setTo("\u5df2\u53d1\u5e03");
                        //status 存站点数据
                        if (stationModelList != null && stationModelList.size() > 0) {
                            // Stations are converted in server order; when there are none, an
                            // empty list is serialized into status.
                            for (int i = 0; i < stationModelList.size(); i++) {
                                StationEntity station = toStationEntity(stationModelList.get(i));
                                stationEntityList.add(station);
                            }
                        }
                        String statusInfo = GsonManager.getInstance().toJson(stationEntityList);
                        transLog.setStatus(statusInfo);
                    }
                    TransLogManager.getInstance().updateTransLog(transLog);
                }
            }
        }, this.publishTripRequest);
    }

    /**
     * Records the chosen start and end stations for a route type. A new RoutesLog is inserted when
     * none exists for this phone or when isDialog is true; otherwise the newest one is
     * overwritten. The start JSON goes in extra and the end JSON in status.
     */
    public void saveStations(StationEntity startEntity, StationEntity endEntity, final String type, boolean isDialog) {
        RoutesLog routesLog = RoutesLogManager.getInstance().findLastRoute("D", type, Prefs.getString("phone"));
        if (routesLog == null || isDialog) {
            //插入出行路线
            routesLog = new RoutesLog.RoutesLogBuilder()
                    .setOrigin(Prefs.getString("phone"))
                    .setDestination("D")
                    .setRouteType(type)
                    .setFinished(true)
                    .setExtra(new Gson().toJson(startEntity))
                    .setStatus(new Gson().toJson(endEntity))
                    .build();
            RoutesLogManager.getInstance().insertRoute(routesLog);

        } else {
            //更新最后一次出行路线
            RoutesLog oldRoutesLog = RoutesLogManager.getInstance().findLastRoute("D", type, Prefs.getString("phone"));
            //路线描述
            oldRoutesLog.setExtra(GsonManager.getInstance().toJson(startEntity, StationEntity.class));
            oldRoutesLog.setStatus(GsonManager.getInstance().toJson(endEntity, StationEntity.class));
            RoutesLogManager.getInstance().updateRoute(oldRoutesLog);
        }
    }

    /**
     * Runs drive route queries one after another, one per entry of DRIVING_STRATEGIES, each
     * started from the previous callback. For {0, 2, 17}, calls at index 0, 1 and 2 query
     * strategies 0, 2 and 17; the fourth call sees index 3, shows the three collected results and
     * resets.
     */
    public void searchRoutes(final StationInfo startEntity, final StationInfo endEntity, final ArrayList<LatLng> via) {

        // End of the chain: deliver the collected results, then reset the index and the list for
        // the next search.
        if (strategyIndex >= DRIVING_STRATEGIES.length) {
            getView().showRoutes(routeResults);
            strategyIndex = 0;
            routeResults.clear();
            return;
        }

        // A new RouteSearch is built for each step, and its listener captures the same start, end
        // and via for the recursive call.
        final RouteSearch routeSearch = new RouteSearch(getView().context());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // Writes the strategy number as a string onto the first path, e.g. "17" at the
                // last step, so the result carries the strategy that produced it; null or empty
                // results get no tag but are still added.
                if (driveRouteResult != null && !driveRouteResult.getPaths().isEmpty()) {
                    //存储策略
                    driveRouteResult.getPaths().get(0).setStrategy(""+DRIVING_STRATEGIES[strategyIndex]);
                }
                routeResults.add(driveRouteResult);
                // Advancing before recursing moves the chain to the next strategy and is what
                // eventually ends it.
                strategyIndex ++;
                searchRoutes(startEntity, endEntity, via);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

            }
        });
        // Endpoints and via points are all converted to LatLonPoint with latitude first.
        LatLonPoint fromPoint = new LatLonPoint(startEntity.lat, startEntity.lon);
        LatLonPoint toPoint = new LatLonPoint(endEntity.lat, endEntity.lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);

        ArrayList<LatLonPoint> passedRoutePoints = new ArrayList<>();
        // via is iterated directly, so it may be empty but must not be null.
        for (LatLng latLng : via) {
            passedRoutePoints.add(new LatLonPoint(latLng.latitude, latLng.longitude));
        }

        // Avoid areas are passed as null and the avoid-road string as empty, so the only
        // constraints are the strategy and the via points.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, DRIVING_STRATEGIES[strategyIndex], passedRoutePoints, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    @Override
    public void destroy() {
        // Unsubscribes all four remote use cases used here; initUseCases must have run first,
        // since each field is dereferenced.
        super.destroy();
        submitUseCase.unsubscribe();
        publishTripUseCase.unsubscribe();
        pullInUseCase.unsubscribe();
        finishUseCase.unsubscribe();
    }
}
