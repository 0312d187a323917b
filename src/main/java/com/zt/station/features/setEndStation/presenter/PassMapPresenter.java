/*
 * Handles the passenger side of a trip for PassMapView: it turns stations into entities, keeps
 * local trip and route records, and sends the server calls for each step. A trip log row is
 * inserted first, and its ID travels with the publish request so the answer can update that row.
 * The view then starts a 20 s matching poll; each non-empty match draws the first car's route, and
 * the first such match also starts a 10 s position poll for that car. Payment stops car tracking,
 * and cancel and pay answers go back to the view. The log's from field holds a status code: "0"
 * saved, "1" published, and later codes written by the view.
 */
package com.zt.station.features.setEndStation.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.example.lib_db.dao.RoutesLogManager;
import com.example.lib_db.dao.TransLogManager;
import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.entity.TransLog;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.DateUtils;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.TripCarEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.remote.passcancel.PassCancelRemoteDataSource;
import com.example.mylibrary.remote.passmatched.PassMatchedCarRemoteDataSource;
import com.example.mylibrary.remote.passpay.PassPayRemoteDataSource;
import com.example.mylibrary.remote.passpay.PassPaySuccessRemoteDataSource;
import com.example.mylibrary.remote.passpublish.PassPublishRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.interactor.passapplypay.PassPaySuccessUseCase;
import com.example.mylibrary.domain.interactor.passapplypay.PassPayUseCase;
import com.example.mylibrary.domain.interactor.passcancel.PassCancelUseCase;
import com.example.mylibrary.domain.interactor.passmatchedcar.PassMatchedCarUseCase;
import com.example.mylibrary.domain.interactor.passpublishtrip.PassPublishUseCase;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPayRequest;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPaySuccessRequest;
import com.example.mylibrary.domain.model.request.passCancel.PassCancelRequest;
import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPaySuccessEntity;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.google.gson.Gson;
import com.zt.station.AppApplication;
import com.zt.station.features.setEndStation.bean.request.CarPositionRequest;
import com.zt.station.features.setEndStation.bean.response.CarPositionResponse;
import com.zt.station.features.setEndStation.bean.response.TripRouteResponse;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.view.PassMapView;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for choosing an end station and following a passenger trip through publish, car
 * matching, live car tracking, payment and cancel. initUseCases must run before any request
 * method, because every use case and request field starts out null.
 */
public class PassMapPresenter extends BasePresenter<PassMapView> {

    /**
     * One use case and one request object per server call. Each sending method overwrites its
     * request's fields and reuses the same object, so repeated calls of one kind share it.
     */
    private PassPublishUseCase passPublishUseCase;
    private PassPublishRequest publishRequest;

    private PassMatchedCarUseCase matchedCarUseCase;
    private PassMatchedCarRequest matchedCarRequest;

    private PassPayUseCase payUseCase;
    private PassPayRequest payRequest;
    private PassCancelUseCase cancelUseCase;
    private PassCancelRequest cancelRequest;
    private PassPaySuccessRequest paySuccessRequest;
    private PassPaySuccessUseCase paySuccessUseCase;

    /**
     * Interval that drives matched-car polling. startPollingMatchedCars replaces it and
     * releaseUseCases stops it.
     */
    Subscription requestSubscription;
    private Context hostContext;

    private Dialog loadingDialog;
    /**
     * Ten-second car-position timer. It stays null until the first non-empty match, and it is not
     * reset to null after being stopped.
     */
    private Subscription locationSubscription = null;

    /**
     * Each success parses the car's latitude and longitude strings into a map marker. A response
     * with no body or no data is ignored.
     */
    private ResponseCallback carLocationCallback = new ResponseCallback() {
        @Override
        public void onSuccess(ApiResult result) {
            CarPositionResponse locationResponse = result.parseBody(CarPositionResponse.class);
            if (locationResponse != null && locationResponse.data != null) {
                // Both strings must hold numbers: "39.9" parses to 39.9, a non-numeric text throws
                // NumberFormatException, and null throws NullPointerException.
                double latitude = Double.parseDouble(locationResponse.data.latitude);
                double longitude = Double.parseDouble(locationResponse.data.longitude);
                getView().showLocation(new LatLng(latitude, longitude));
            }
        }

        @Override
        public void onFailure(ApiResult result) {
        }
    };

    /**
     * Expects a JSON array of objects with string "lat" and "lon" fields. An empty string gives an
     * empty list, and routeString must not be null. For example, [{"lat":"39.9","lon":"116.4"}]
     * gives one point at 39.9, 116.4.
     */
    public static ArrayList<LatLng> parseLatLngList(String routeString) throws JSONException, NumberFormatException {
        ArrayList<LatLng> list = new ArrayList<>();
        // Only the exact empty string is skipped. Whitespace or any other non-JSON text reaches
        // JSONArray and throws JSONException.
        if (!routeString.equals("")) {
            JSONArray jsonArray = new JSONArray(routeString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject and getString throw JSONException when an element is not an object
                // or lacks "lat" or "lon", so one bad point fails the whole list.
                JSONObject obj = jsonArray.getJSONObject(i);
                String lat = obj.getString("lat");//纬度
                String lon = obj.getString("lon");//经度
                // Points keep their array order, so the list follows the route from its first
                // point to its last.
                LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                list.add(point);
            }

        }
        return list;
    }

    /**
     * The route is drawn once per successful match response. If the points string is not valid
     * JSON, an empty polyline is shown instead.
     */
    private ResponseCallback routeCallback = new ResponseCallback() {

        @Override
        public void onSuccess(ApiResult result) {
            TripRouteResponse routeResponse = result.parseBody(TripRouteResponse.class);
            if (routeResponse != null && routeResponse.data != null) {
                //绘制路线轨迹
                ArrayList<LatLng> list = new ArrayList<>();
                try {
                    list = parseLatLngList(routeResponse.data.points);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getView().showPolyline(list);
            }
        }

        @Override
        public void onFailure(ApiResult result) {
        }
    };

    /**
     * The start station is always index 0 and flagged as start only. A null stationInfo gives a
     * default entity with none of these fields set.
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
            stationEntity.poiId1 = stationInfo.poiId1;
            stationEntity.poiId2 = stationInfo.poiId2;
        }
        return stationEntity;
    }

    /**
     * The end station gets the fixed index 99999, above the start's 0, and is flagged as end only.
     */
    public StationEntity toEndStationEntity(StationInfo stationInfo) {
        StationEntity stationEntity = new StationEntity();
        if (stationInfo != null) {
            stationEntity.busStationName = stationInfo.title;
            stationEntity.busStationRouteIndex = 99999;
            stationEntity.busStartStation = false;
            stationEntity.busEndStation = true;
            stationEntity.busStationLongitude = stationInfo.lon;
            stationEntity.busStationLatitude = stationInfo.lat;
            stationEntity.poiId1 = stationInfo.poiId1;
            stationEntity.poiId2 = stationInfo.poiId2;
        }
        return stationEntity;
    }

    /**
     * Stores both stations as a JSON list in remark and the creation time as yyyyMMddHHmmss in
     * carrier. The status in from starts at "0". The insert happens before publishTrip, so the
     * publish callback can find the row by this ID. If either station is null, nothing is saved or
     * sent and -1 is returned.
     */
    public Long saveTripRecord(StationEntity startStation, StationEntity endStation) {
        // -1 means nothing was saved or sent. The activity keeps whatever is returned as its
        // record ID.
        Long recordID = -1L;
        if (startStation != null && endStation != null) {
            List<StationEntity> list = new ArrayList<>();
            list.add(startStation);
            list.add(endStation);
            String stationsStr = GsonManager.getInstance().toJson(list);

            // The log's fields are reused for trip data: transNo holds the phone from the "phone"
            // pref, to the status label, driver "P" (the same code the route methods use), and
            // amount the fixed fare of 4.
            TransLog transLog = new TransLog.TransLogBuilder()
                    .setTransNo(Prefs.getString("phone"))
                    .setFrom("0")
                    .setTo("未发布")
                    .setCarrier(DateUtils.format(new Date(), "yyyyMMddHHmmss"))
                    .setDriver("P")
                    .setRemark(stationsStr)
                    .setAmount(4d)
                    .build();
            recordID = TransLogManager.getInstance().insertTransLog(transLog);
            //发布行程请求
            publishTrip(startStation, endStation, recordID);
        }
        return recordID;
    }

    /**
     * Stores the matched car as JSON in the log's timestamp field. An unknown ID is ignored, and
     * id must not be null.
     */
    public void updateCarInfo(CarEntity carEntity, Long id) {
        TransLog transLog = TransLogManager.getInstance().findTransLog(id.toString());
        if (transLog != null) {
            transLog.setTimestamp(GsonManager.getInstance().toJsonWithType(carEntity, CarEntity.class));
            TransLogManager.getInstance().updateTransLog(transLog);
        }
    }

    /**
     * Writes a status code into from and its label into to. The activity calls it with "2" on
     * payment, "4" on finish and "5" on cancel. An unknown ID is ignored, and recordID must not be
     * null.
     */
    public void updateTripRecord(String from, String to, Long recordID) {
        TransLog transLog = TransLogManager.getInstance().findTransLog(recordID.toString());
        if (transLog != null) {
            transLog.setFrom(from);
            transLog.setTo(to);
            TransLogManager.getInstance().updateTransLog(transLog);
        }
    }

    /**
     * Returns the from field, which holds the status, or null when no log has this ID.
     */
    public String getTripStatus(Long recordID) {
        String status = null;
        TransLog transLog = TransLogManager.getInstance().findTransLog(recordID.toString());
        if (transLog != null) {
            status = transLog.getFrom();
        }
        return status;
    }

    /**
     * Flags are checked in order, so isOnWork wins over isOffWork. isEveryOne and no flag both
     * read "other_routes".
     */
    public RoutesLog findRouteRecord(boolean isOnWork, boolean isOffWork, boolean isEveryOne) {
        RoutesLog routesLog;
        if (isOnWork) {
            routesLog = RoutesLogManager.getInstance().findLastRoute("P", "on_work", Prefs.getString("phone"));
        } else if (isOffWork) {
            routesLog = RoutesLogManager.getInstance().findLastRoute("P", "off_work", Prefs.getString("phone"));
        } else if (isEveryOne) {
            routesLog = RoutesLogManager.getInstance().findLastRoute("P", "other_routes", Prefs.getString("phone"));
        } else {
            routesLog = RoutesLogManager.getInstance().findLastRoute("P", "other_routes", Prefs.getString("phone"));
        }
        return routesLog;
    }

    /**
     * Inserts a new route when none exists yet for this type or when save is true. Otherwise the
     * latest route of the type is overwritten. The start station goes in extra and the end station
     * in status.
     */
    public void saveRouteRecord(StationEntity startStation, StationEntity endStation, String routeType, boolean save) {
        RoutesLog routesLog;
        // Routes are kept per user by the phone stored under the "phone" pref. With save true
        // every call inserts a row, so other_routes builds up rows while a commute type keeps
        // rewriting its latest one.
        if (RoutesLogManager.getInstance().findLastRoute("P", routeType, Prefs.getString("phone")) == null || save) {
            routesLog = new RoutesLog.RoutesLogBuilder()
                    .setOrigin(Prefs.getString("phone"))
                    .setDestination("P")
                    .setRouteType(routeType)
                    .setFinished(true)
                    .setExtra(new Gson().toJson(startStation))
                    .setStatus(new Gson().toJson(endStation))
                    .build();
            RoutesLogManager.getInstance().insertRoute(routesLog);
        } else {
            // Looked up a second time rather than reused from the check above. The row found is
            // updated in place.
            routesLog = RoutesLogManager.getInstance().findLastRoute("P", routeType, Prefs.getString("phone"));
            routesLog.setExtra(GsonManager.getInstance().toJsonWithType(startStation, StationEntity.class));
            routesLog.setStatus(GsonManager.getInstance().toJsonWithType(endStation, StationEntity.class));
            RoutesLogManager.getInstance().updateRoute(routesLog);
        }
    }

    private String ipToString(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF);
        sb.append(".");
        sb.append((ip >> 8) & 0xFF);
        sb.append(".");
        sb.append((ip >> 16) & 0xFF);
        sb.append(".");
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Asks for the current position of one driver trip. The answer goes to carLocationCallback,
     * which moves the car marker on the view.
     */
    private void requestCarPosition(int tripId) {
        CarPositionRequest positionRequest = new CarPositionRequest();
        positionRequest.token = Prefs.getString("user_token");
        positionRequest.tripId = tripId;
        sendRequest(TripCarEndpoint.CAR_POSITION, positionRequest, carLocationCallback);
    }

    /**
     * The matched car list must hold at least one car; only the first car's route is requested.
     */
    private void requestTripRoute(PassMatchedCarResultEntity result) {
        CarPositionRequest positionRequest = new CarPositionRequest();
        positionRequest.token = Prefs.getString("user_token");
        // Index 0 would throw on an empty list. The only caller reaches this only after checking
        // that the list is non-empty.
        positionRequest.tripId = result.carModelList.get(0).carOwnerTripId;
        sendRequest(TripCarEndpoint.TRIP_ROUTE, positionRequest, routeCallback);
    }

    /**
     * Sends one matching request for the passenger trip, with the device's current position. A
     * non-empty answer updates the car list, requests the first car's route and may start car
     * tracking. An empty answer only hides progress.
     */
    private void requestMatchedCars(final int passengerTripId, final boolean isDemo) {
        matchedCarRequest.passengerTripId = passengerTripId;
        matchedCarRequest.token = Prefs.getString("user_token");
        matchedCarRequest.isDemo = isDemo;
        // appType 2 is sent by every request this class builds.
        matchedCarRequest.appType = 2;
        // Sent as "longitude,latitude" from the values the activity's location listener stores,
        // for example "116.4,39.9". Before the first fix it carries whatever the application
        // object holds by default.
        matchedCarRequest.location = AppApplication.getInstance().getCurrentLongitude() + "," + AppApplication.getInstance().getCurrentLatitude();
        // Callbacks run from the 20 s poll, so each poll reuses and overwrites the same
        // matchedCarRequest.
        matchedCarUseCase.execute(new Observer<PassMatchedCarEntity>() {
                                      @Override
                                      public void onCompleted() {
                                          com.socks.library.KLog.e("requestEveryOne---------onCompleted--- ");
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          com.socks.library.KLog.e("requestEveryOne---------onError--- ");
                                          // A poll can fail after the view has detached, so the
                                          // error is resolved only while a view is still attached.
                                          if(getView() != null)
                                            ExceptionHandler.resolveMessage(getView().context(), e);
                                      }

                                      @Override
                                      public void onNext(final PassMatchedCarEntity entity) {
                                          com.socks.library.KLog.e("requestEveryOne---------onNext--- ");
                                          // Also guards late answers that arrive after the view
                                          // has detached, so nothing below touches a missing view.
                                          if (getView() == null) {
                                              return;
                                          }
                                          // An empty match list only hides progress. The loading
                                          // dialog is dismissed in both branches.
                                          if (entity.data != null && entity.data.carModelList != null && entity.data.carModelList.size() > 0) {
                                              getView().showMatchedCars(entity.data.carModelList);
                                              // Runs on every non-empty answer, so the first car's
                                              // route is requested again on each 20 s poll.
                                              requestTripRoute(entity.data);
                                              // Started at most once, because the field is never
                                              // set back to null. The timer keeps polling the
                                              // first car of the match that started it, every 10 s
                                              // from now.
                                              if (locationSubscription == null) {
                                                  // observeOn(Schedulers.newThread()) delivers each
                                                  // tick on a new thread, so every position request
                                                  // starts off the main thread. The first tick fires
                                                  // at once.
                                                  locationSubscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                                                          .subscribeOn(AndroidSchedulers.mainThread())
                                                          .observeOn(Schedulers.newThread())
                                                          .subscribe(new Subscriber() {

                                                              @Override
                                                              public void onCompleted() {

                                                              }

                                                              @Override
                                                              public void onError(Throwable e) {

                                                              }

                                                              @Override
                                                              public void onNext(Object aLong) {
                                                                  requestCarPosition(entity.data.carModelList.get(0).carOwnerTripId);
                                                              }
                                                          });
                                              }
                                          } else {
                                              getView().hideProgress();
                                          }
                                          DialogUtil.dismissDialog(loadingDialog);
                                      }
                                  }

                , matchedCarRequest);
    }

    /**
     * Creates a fresh use case and request object for every call type. Calling it again replaces
     * all of them; subscriptions held by the old use cases are not touched here.
     */
    public void initUseCases() {
        passPublishUseCase = new PassPublishUseCase(new PassPublishRemoteDataSource());
        publishRequest = new PassPublishRequest();
        matchedCarUseCase = new PassMatchedCarUseCase(new PassMatchedCarRemoteDataSource());
        matchedCarRequest = new PassMatchedCarRequest();
        payRequest = new PassPayRequest();
        payUseCase = new PassPayUseCase(new PassPayRemoteDataSource());
        cancelRequest = new PassCancelRequest();
        cancelUseCase = new PassCancelUseCase(new PassCancelRemoteDataSource());
        paySuccessRequest = new PassPaySuccessRequest();
        paySuccessUseCase = new PassPaySuccessUseCase(new PassPaySuccessRemoteDataSource());
    }

    /**
     * The first request is sent at once, then every 20 s, off the main thread. The earlier
     * interval is passed to unsubscribeQuietly before the field is overwritten, so its reference
     * is not lost.
     */
    public void startPollingMatchedCars(final int passengerTripId, final boolean isDemo) {
        CommonUtils.unsubscribeUseCase(matchedCarUseCase);
        CommonUtils.unsubscribeQuietly(requestSubscription);
        // Ticks 0, 1, 2 arrive at 0 s, 20 s and 40 s. The tick value is only logged, and every
        // tick sends the same passengerTripId and isDemo.
        requestSubscription = Observable.interval(0, 20, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aLong) {
                        com.socks.library.KLog.e("requestEveryOne--------- " + aLong);
                        // Each tick overwrites the shared matchedCarRequest before it is executed.
                        requestMatchedCars(passengerTripId, isDemo);
                    }
                });
    }

    /**
     * Fills the shared payRequest for the chosen car, passenger trip and channel, then requests
     * payment data. The answer goes to showPay, which either finishes a balance payment or starts
     * Ping++.
     */
    public void doPay(int carOwnerTripId, int passengerTripId, Activity activity, String channel) {
        // The fixed amount 4 matches the 4d stored in the trip log by saveTripRecord.
        payRequest.amount = 4;
        payRequest.carOwnerTripId = carOwnerTripId;
        payRequest.passengerTripId = passengerTripId;
        payRequest.token = Prefs.getString("user_token");
        // The client IP is taken from the Wi-Fi connection only.
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        payRequest.clientIP = ipToString(ipAddress);
        payRequest.channel = channel;
        // Body and subject are fixed texts sent with every payment.
        payRequest.body = "站台测试";
        payRequest.subject = "subject";
        payRequest.appType = 2;
        com.socks.library.KLog.e("+++++" +
                        "amount: " + payRequest.amount +
                        "+++" +
                        "carOwnerTripId: " + payRequest.carOwnerTripId +
                        "+" +
                        "+++" +
                        "passengerTripId: " + payRequest.passengerTripId +
                        " channel--- " + payRequest.channel
        );
        payUseCase.execute(new Observer<PassPayEntity>() {
            @Override
            public void onCompleted() {
                com.socks.library.KLog.e("passDoPay---onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                com.socks.library.KLog.e("passDoPay---onError ");
                // Errors are shown as a message dialog with the exception text, and car tracking
                // keeps running.
                getView().showMessage(e.toString());
            }

            @Override
            public void onNext(PassPayEntity payEntity) {
                com.socks.library.KLog.e("passDoPay---onNext ");
                // showPay runs first, so the paid state or the Ping++ screen is set up before
                // tracking stops.
                getView().showPay(payEntity);
                // Once payment data arrives, car tracking stops and the route is cleared, but only
                // while the tracker is still running.
                if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                    locationSubscription.unsubscribe();
                    getView().clearRoute();
                }
            }
        }, payRequest);
    }

    /**
     * showView is passed through unchanged to showCancel.
     */
    public void cancelRoute(int passengerTripId, boolean showView) {
        cancelRequest.passengerTripId = passengerTripId;
        cancelRequest.token = Prefs.getString("user_token");
        cancelRequest.appType = 2;
        // On success showCancel updates the record and the screen. Errors only show a toast, and
        // the trip stays as it was.
        cancelUseCase.execute(new Observer<PassCancelEntity>() {
            @Override
            public void onCompleted() {
                com.socks.library.KLog.e("doCancelRoutesTransLog---onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                com.socks.library.KLog.e("doCancelRoutesTransLog---onError " + e.toString());
                getView().showToast(e.toString());
            }

            @Override
            public void onNext(PassCancelEntity entity) {
                getView().showCancel(entity, showView);
            }
        }, cancelRequest);
    }

    /**
     * Fire-and-forget: the result and any error are ignored.
     */
    public void requestPaySuccess(String orderNumber) {
        paySuccessRequest.orderNumber = orderNumber;
        paySuccessRequest.token = Prefs.getString("user_token");
        paySuccessRequest.appType = 2;
        paySuccessUseCase.execute(new Subscriber<PassPaySuccessEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PassPaySuccessEntity entity) {

            }
        }, paySuccessRequest);
    }

    public void setContext(Context context) {
        this.hostContext = context;
    }

    /**
     * Does nothing when either entity is null. On success the view is switched first, and then the
     * local log row is marked published.
     */
    public void publishTrip(StationEntity startEntity, StationEntity endEntity, final Long recordId) {
        if (startEntity != null && endEntity != null) {
            // Coordinates are sent as "longitude,latitude", for example "116.4,39.9".
            publishRequest.destination = endEntity.busStationLongitude + "," + endEntity.busStationLatitude;
            publishRequest.origin = startEntity.busStationLongitude + "," + startEntity.busStationLatitude;
            // Names and both POI IDs of each stop are copied as they are, and may be empty.
            publishRequest.startStationName = startEntity.busStationName;
            publishRequest.destinationName = endEntity.busStationName;
            publishRequest.appType = 2;
            publishRequest.startPoiId1 = startEntity.poiId1;
            publishRequest.startPoiId2 = startEntity.poiId2;
            publishRequest.endPoiId1 = endEntity.poiId1;
            publishRequest.endPoiId2 = endEntity.poiId2;

            // A stop with neither POI ID is only logged. The request is sent either way.
            if ((TextUtils.isEmpty(publishRequest.startPoiId1) && TextUtils.isEmpty(publishRequest.startPoiId2)) ||
                    (TextUtils.isEmpty(publishRequest.endPoiId1) && TextUtils.isEmpty(publishRequest.endPoiId2))) {
                Log.d("起始点校验", "错误" + GsonManager.getInstance().getGson().toJson(publishRequest));
            } else {
                Log.d("起始点校验", "正确" + GsonManager.getInstance().getGson().toJson(publishRequest));
            }

            // Set after the log lines, so the session token and the device location do not appear
            // in the logged request.
            publishRequest.token = Prefs.getString("user_token");
            publishRequest.location = AppApplication.getInstance().getCurrentLongitude() + "," + AppApplication.getInstance().getCurrentLatitude();

            passPublishUseCase.execute(new Observer<PassPublishEntity>() {
                @Override
                public void onCompleted() {
                    com.socks.library.KLog.e("passPublishTrip---onCompleted ");
                }

                @Override
                public void onError(Throwable e) {
                    com.socks.library.KLog.e("passPublishTrip---onError " + e.toString());
                    // showError also dismisses the activity's loading dialog, so a failed publish
                    // does not leave it showing.
                    getView().showError(e.toString());
                }

                @Override
                public void onNext(PassPublishEntity publishEntity) {
                    com.socks.library.KLog.e("passPublishTrip---onNext " + publishEntity);
                    if (publishEntity != null) {
                        // The view is updated before the record, so matching starts even when the
                        // log row is not found.
                        getView().showPublish(publishEntity);
                        TransLog transLog = TransLogManager.getInstance().findTransLog(recordId.toString());
                        // Only a log still at "0" moves to "1" and gets the passenger trip ID, so
                        // a log already at a later status is not reset. publishEntity.data must be
                        // non-null here.
                        if (transLog != null && "0".equals(transLog.getFrom())) {
                            transLog.setCurrency(publishEntity.data.passengerTripId + "");
                            transLog.setFrom("1");
                            transLog.setTo("已发布");
                            TransLogManager.getInstance().updateTransLog(transLog);
                        }
                    }
                }
            }, publishRequest);
        }
    }

    /**
     * Only this method stops the matched-car interval; destroy leaves it running.
     */
    public void releaseUseCases() {
        // Stops the publish and matching use cases and the polling interval. The car-position
        // timer is left running.
        CommonUtils.unsubscribeUseCase(passPublishUseCase);
        CommonUtils.unsubscribeUseCase(matchedCarUseCase);
        CommonUtils.unsubscribeQuietly(requestSubscription);
    }

    /**
     * Stops the publish and matching use cases and, if it is running, the car tracker. Pay, cancel
     * and pay-success calls are not unsubscribed here.
     */
    @Override
    public void destroy() {
        super.destroy();
        CommonUtils.unsubscribeUseCase(passPublishUseCase);
        CommonUtils.unsubscribeUseCase(matchedCarUseCase);
        // Stops car tracking if it was started and is still running.
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }
}
