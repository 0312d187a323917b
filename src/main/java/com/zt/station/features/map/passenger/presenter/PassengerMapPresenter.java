/*
 * Drives the passenger's side of the map screen: it picks a start bus stop near a point, publishes
 * a trip between the two stations, then polls the server every 20 seconds for a matched car until
 * stopPolling runs, which confirmPayment and destroy both do. A successful publish stores
 * publishTrip, whose passengerTripId the match, cancel and pay requests all read; pay stores
 * payEntity, whose order number confirmPayment sends. Each location update is checked against the
 * end station, and coming within 20 metres vibrates the phone and ends location tracking. Results
 * reach the screen through casts of getView() to PassengerMapView.
 */
package com.zt.station.features.map.passenger.presenter;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.OrderPayEndpoint;
import com.example.mylibrary.station.api.PassengerTripEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPayRequest;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPaySuccessRequest;
import com.example.mylibrary.domain.model.request.passCancel.PassCancelRequest;
import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.zt.station.R;
import com.zt.station.features.map.common.presenter.DriveRoutePresenter;
import com.zt.station.features.map.passenger.view.PassengerMapView;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.LocationStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassengerMapPresenter extends DriveRoutePresenter {

    /**
     * Start and end stops. publishTrip reads their coordinates, titles and POI ids directly, so
     * both must be set before it is called; canPublish reports exactly that.
     */
    private StationInfo startStation;
    private StationInfo endStation;

    /**
     * Server reply to the trip publication, null until publishTrip succeeds. Its
     * data.passengerTripId keys the match, cancel and pay requests.
     */
    private PassPublishEntity publishTrip;

    /**
     * Car chosen for payment, set from outside through setMatchedCar; pay shows a toast and sends
     * nothing while it is null.
     */
    private CarEntity matchedCar;

    /**
     * Reply to the pay request; confirmPayment reads its order number and amount, so pay must have
     * succeeded first.
     */
    private PassPayEntity payEntity;

    /**
     * Current 20-second match poll, or null before the first startPolling; start, stop and destroy
     * each unsubscribe it, so at most one poll runs.
     */
    private Subscription pollingTimer;

    private String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * True only when an end station and a current position both exist and the straight-line
     * distance is at most maxDistance metres. Otherwise false.
     */
    private boolean isNearDestination(float maxDistance) {
        if (endStation != null) {

            LatLng target = new LatLng(endStation.lat, endStation.lon);
            if (this.currentLatLng != null) {
                if (AMapUtils.calculateLineDistance(this.currentLatLng, target) <= maxDistance) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过网络查询匹配的车
     */
    private void queryMatchedCar() {
        PassMatchedCarRequest carRequest = new PassMatchedCarRequest();
        // Without a published trip id (null reply, null data or id 0) no request is sent, so poll
        // ticks before a successful publish do nothing.
        if (publishTrip == null || publishTrip.data == null || publishTrip.data.passengerTripId == 0) {
            return;
        } else {
            carRequest.passengerTripId = publishTrip.data.passengerTripId;
        }

        carRequest.token = Prefs.getString("user_token");
        carRequest.appType = 2;
        // Sent as "longitude,latitude", e.g. 116.4 and 39.9 become "116.4,39.9"; left unset while
        // there is no fix.
        if (this.currentLatLng != null) {
            carRequest.location = this.currentLatLng.longitude + "," + this.currentLatLng.latitude;
        }
        sendRequest(PassengerTripEndpoint.MATCH_THE_CAR, carRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // Only a parsed body with data reaches the view; failures and empty replies are
                // dropped, and the next poll tick asks again.
                PassMatchedCarEntity carEntity = apiResult.parseBody(PassMatchedCarEntity.class);
                if (carEntity != null && carEntity.data != null) {
                    PassengerMapView view = (PassengerMapView) getView();
                    view.showMatchedCar(carEntity.data);
                }

            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    public CarEntity getMatchedCar() {
        return matchedCar;
    }

    @Override
    public void updateLocation(Location location) {
        // The superclass call runs first; the distance check then reads currentLatLng from the
        // superclass state.
        super.updateLocation(location);
        if (isNearDestination(20)) {
            Vibrator vibrator = (Vibrator) getView().context().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on times in milliseconds: wait 100, buzz 400, wait
            // 100, buzz 400. Repeat index -1 plays it once.
            vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
            com.zt.station.features.setEndStation.location.Location.stopLocation();
            com.zt.station.features.setEndStation.location.Location.destroy();
            ((PassengerMapView) getView()).showArrival();
        }
    }

    public void searchStation(final LatLng latLng) {
        // Searches for bus stops (keyword 公交站) in the city of the stored location, asking for the
        // first page of up to 15 results.
        PoiSearch.Query query = new PoiSearch.Query("公交站", "", LocationStore.getInstance().getLocation().getCityCode());
        query.setPageSize(15);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(getView().context(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem item, int resultCode) {

            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                PassengerMapView view = (PassengerMapView) getView();
                // A missing or empty result leaves startStation unchanged and shows nothing.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    return;
                }
                // The first POI in the result becomes the start station. poiId2 is not set here,
                // so it keeps the initial value of the new StationInfo.
                startStation = new StationInfo();
                startStation.title = poiResult.getPois().get(0).getTitle();
                startStation.lat = poiResult.getPois().get(0).getLatLonPoint().getLatitude();
                startStation.lon = poiResult.getPois().get(0).getLatLonPoint().getLongitude();
                startStation.poiId1 = poiResult.getPois().get(0).getPoiId();
                view.showPoi(poiResult.getPois().get(0));
            }
        });
        // Limits the search to a 1000-metre radius around the given point; the bound is set before
        // searchPOIAsyn starts the query.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
        poiSearch.searchPOIAsyn();
    }

    public void setMatchedCar(CarEntity matchedCar) {
        this.matchedCar = matchedCar;
    }

    public void setStartStation(StationInfo startStation) {
        this.startStation = startStation;
    }

    public void pay(String channel) {

        // The matched car and the published trip both supply ids to the request, so if either is
        // missing the method stops here with a toast asking for the trip to be republished.
        if (matchedCar == null || publishTrip == null || publishTrip.data == null) {
            ToastUtils.show(getView().context(), "行程发布异常，请重新发布行程！");
            return;
        }

        PassPayRequest payRequest = new PassPayRequest();
        // The amount is fixed at 4 and does not depend on the trip or the car.
        payRequest.amount = 4;
        payRequest.carOwnerTripId = matchedCar.carOwnerTripId;
        payRequest.passengerTripId = publishTrip.data.passengerTripId;
        payRequest.token = Prefs.getString("user_token");
        // clientIP comes from the Wi-Fi connection info; intToIp turns the packed int into text.
        WifiManager wifiManager = (WifiManager) getView().context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        payRequest.clientIP = intToIp(ipAddress);
        payRequest.channel = channel;
        payRequest.body = "站台测试";
        payRequest.subject = "subject";
        payRequest.appType = 2;
        sendRequest(OrderPayEndpoint.PAY, payRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // Stored before it is shown, so that confirmPayment can later read the order
                // number from it.
                payEntity = apiResult.parseBody(PassPayEntity.class);
                PassengerMapView view = (PassengerMapView) getView();
                view.showPay(payEntity);
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    public PassPayEntity getPayEntity() {
        return payEntity;
    }

    public void setEndStation(StationInfo endStation) {
        this.endStation = endStation;
    }

    public PassPublishEntity getPublishTrip() {
        return publishTrip;
    }

    /**
     * True once both stations are set, which are the fields publishTrip reads.
     */
    public boolean canPublish() {
        return startStation != null && endStation != null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the match poll so that no further ticks call queryMatchedCar after the presenter
        // is destroyed.
        if (pollingTimer != null && !pollingTimer.isUnsubscribed()) {
            pollingTimer.unsubscribe();
        }
    }

    public void publishTrip() {
        PassPublishRequest publish = new PassPublishRequest();
        // Coordinates go longitude first, as in the location field, e.g. "116.4,39.9".
        publish.destination = endStation.lon + "," + endStation.lat;
        publish.origin = startStation.lon + "," + startStation.lat;
        publish.startStationName = startStation.title;
        publish.startPoiId1 = startStation.poiId1;
        publish.startPoiId2 = startStation.poiId2;
        publish.destinationName = endStation.title;
        publish.endPoiId1 = endStation.poiId1;
        publish.endPoiId2 = endStation.poiId2;
        publish.token = Prefs.getString("user_token");
        publish.appType = 2;

        if (this.currentLatLng != null) {
            publish.location = this.currentLatLng.longitude + "," + this.currentLatLng.latitude;
        }

        sendRequestWithDialog(PassengerTripEndpoint.TRIP_PUBLISH, publish, getView().context().getString(R.string.passenger_trip_publish), new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // publishTrip is assigned before startPolling because the first poll tick fires
                // with no delay, and queryMatchedCar needs the new trip id.
                publishTrip = apiResult.parseBody(PassPublishEntity.class);
                startPolling();
                PassengerMapView view = (PassengerMapView) getView();
                view.hideLoading();
                view.showPublishResult(publishTrip);
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    public void cancelTrip() {
        // There is nothing to cancel until a trip has been published; the cancel reply is ignored
        // either way.
        if (publishTrip == null || publishTrip.data == null) {
            return;
        }
        PassCancelRequest cancelRequest = new PassCancelRequest();
        cancelRequest.passengerTripId = publishTrip.data.passengerTripId;
        cancelRequest.token = Prefs.getString("user_token");
        cancelRequest.appType = 2;
        sendRequest(PassengerTripEndpoint.TRIP_CANCEL, cancelRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    public void startPolling() {
        // Cancels any running poll, so repeated calls never leave two timers querying.
        if (pollingTimer != null && !pollingTimer.isUnsubscribed()) {
            pollingTimer.unsubscribe();
        }

        // 每20秒查询一次匹配的车
        pollingTimer = Observable.interval(0, 20, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the Rx subscription, so no more queries run until startPolling
                    // is called again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks are numbered from 0 and delivered on a thread from
                        // Schedulers.newThread, so queryMatchedCar starts off the main thread.
                        queryMatchedCar();
                    }
                });
    }

    public void stopPolling() {
        if (pollingTimer != null && !pollingTimer.isUnsubscribed()) {
            pollingTimer.unsubscribe();
        }
    }

    public StationInfo getStartStation() {
        return startStation;
    }

    public StationInfo getEndStation() {
        return endStation;
    }

    public void confirmPayment() {
        PassPaySuccessRequest successRequest = new PassPaySuccessRequest();
        // Needs an earlier successful pay call, because the order number comes from payEntity.
        successRequest.orderNumber = payEntity.data.orderNumber;
        successRequest.token = Prefs.getString("user_token");
        successRequest.appType = 2;
        sendRequest(OrderPayEndpoint.PAY_CONFIRM, successRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                //支付成功
                ((PassengerMapView) getView()).showMessage(payEntity.data.payAmount + "");
                // The payment is confirmed, so matching stops.
                stopPolling();
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                //支付失败
                ToastUtils.show(getView().context(), "支付失败！");
            }
        });
    }
}
