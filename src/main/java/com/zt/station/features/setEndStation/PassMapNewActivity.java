/*
 * Runs the passenger screen: the passenger picks a start and an end station, publishes a trip,
 * picks a matched car, pays, and is followed until arrival. Work is handed to PassMapPresenter,
 * and the answers come back through the PassMapView methods. showPublish starts matching,
 * showMatchedCars fills the car list, showPay either goes to Ping++ or marks the trip paid, and
 * showCancel either resets the screen or closes it. Three values tie these steps together:
 * requestId (the local trip record ID), passengerTripId (the server trip ID) and the paid flag.
 * After payment, a location fix near the end station or a geofence broadcast finishes the trip.
 */
package com.zt.station.features.setEndStation;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.lib_db.entity.RoutesLog;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.pingplusplus.android.Pingpp;
import com.zt.station.AppApplication;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.main.adapter.MatchedCarAdapter;
import com.zt.station.features.setEndStation.location.LocationBroadcastReceiver;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.presenter.PassMapPresenter;
import com.zt.station.features.setEndStation.view.PassMapView;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.MapHelper;
import com.zt.station.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客线路设置：发布行程、匹配车辆、支付、取消行程和到站
 */
public class PassMapNewActivity extends BaseMvpActivity implements PassMapView {

  private MapView mapView;
  private AMap aMap;
  private TextView mTitle;
  private TextView mStartStopTextView;
  private TextView mEndStopTextView;
  private Button mPublishButton;
  private View mSelectLayout;
  private View mMatchingLayout;
  private View mFinishLayout;
  /**
   * Adapter for the matched-car list. showMatchedCars replaces its data together with matchedCars,
   * so a tapped row maps to the same car in both.
   */
  private MatchedCarAdapter carAdapter;

  // 输入的起点及终点
  private StationInfo startStation;
  private StationInfo endStation;
  /**
   * Each station marker is replaced rather than added again, so at most one start and one end
   * marker are on the map.
   */
  private Marker startMarker;
  private Marker endMarker;
  /**
   * Live position of the matched car. showLocation creates it on the first position and moves it
   * after that, and clearRoute removes it.
   */
  private Marker carMarker;

  /**
   * Local trip record id from saveTripRecord, null until the publish button is pressed.
   */
  private Long requestId;
  /**
   * Server-side trip ID taken from the publish answer. It stays 0 until then and is the ID used
   * for matching, paying and cancelling.
   */
  private int passengerTripId;
  /**
   * Replaced on every matching poll. A list tap reads the car at the tapped position from here.
   */
  private List<CarEntity> matchedCars = new ArrayList<>();
  /**
   * Latest pay answer. showPaid reads its amount and the Ping++ result reads its order number, so
   * it must be set before either runs.
   */
  private PassPayEntity payEntity;
  /**
   * Set once the fare is paid; only then does arrival near the end station finish the trip.
   */
  private boolean paid;
  /**
   * Loading dialog shown while publishing. showError, showPublish and hideProgress dismiss it.
   */
  private Dialog loadingDialog;
  private LocationBroadcastReceiver geofenceReceiver;

  String title;
  String routesCategory;
  /**
   * True when routesCategory is "other_routes". In that case no saved route is restored, and every
   * publish inserts a new route record instead of overwriting the last one.
   */
  private boolean otherRoutes;

  @Override
  protected int provideLayoutResourceID() {
    return R.layout.activity_gaode_map_passenger;
  }

  @Override
  public Presenter createPresenter() {
    return new PassMapPresenter();
  }

  private PassMapPresenter presenter() {
    return (PassMapPresenter) getPresenter();
  }

  @Override
  protected void initializeViewsAndData(Bundle savedInstanceState) {
    // Both extras come from the intent that opened the screen. A missing title leaves the toolbar
    // text null.
    title = getIntent().getStringExtra("title");
    routesCategory = getIntent().getStringExtra("routes_category");
    otherRoutes = "other_routes".equals(routesCategory);
    // Runs before anything can send a request, because the presenter's use cases and request
    // objects start out null.
    presenter().initUseCases();
    // The map must exist before initViews, because restoring a saved route calls showStations,
    // which adds markers to aMap.
    initMap(savedInstanceState);
    initViews();
    // 电子围栏广播
    geofenceReceiver = new LocationBroadcastReceiver(this);
    registerReceiver(geofenceReceiver, new IntentFilter(LocationBroadcastReceiver.GEOFENCE_BROADCAST_ACTION));
  }

  /**
   * Every fix is kept as the current position, which publishing and matching send. After payment a
   * fix within 20 m of the end station finishes the trip.
   */
  private void initMap(Bundle savedInstanceState) {
    mapView = (MapView) findViewById(R.id.gaode_map_view);
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    aMap.getUiSettings().setRotateGesturesEnabled(false);
    aMap.getUiSettings().setZoomControlsEnabled(false);

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationType(5);
    // Asks for a fix every 1000 ms, so arrival is checked about once a second.
    myLocationStyle.interval(1000);
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
      @Override
      public void onMyLocationChange(android.location.Location location) {
        // Stored on the application object. publishTrip and requestMatchedCars in the presenter
        // read it back as a "longitude,latitude" text.
        AppApplication.getInstance().setCurrentLatitude(location.getLatitude());
        AppApplication.getInstance().setCurrentLongitude(location.getLongitude());
        if (paid && isNearEndStation(new LatLng(location.getLatitude(), location.getLongitude()))) {
          showFinish();
        }
      }
    });
    aMap.setMyLocationEnabled(true);
  }

  private void initViews() {
    mTitle = (TextView) findViewById(R.id.toolbar_title);
    mTitle.setText(title);
    mStartStopTextView = (TextView) findViewById(R.id.origin_stop);
    mEndStopTextView = (TextView) findViewById(R.id.end_stop);
    mPublishButton = (Button) findViewById(R.id.pass_publish_trip);
    mSelectLayout = findViewById(R.id.pass_select_layout);
    mMatchingLayout = findViewById(R.id.pass_matching_layout);
    mFinishLayout = findViewById(R.id.pass_trip_finish_layout);

    ListView carListView = (ListView) findViewById(R.id.pass_matched_car_list);
    carAdapter = new MatchedCarAdapter(this, carListView);
    carListView.setAdapter(carAdapter);
    // The tapped position indexes matchedCars, which is filled from the same list as the adapter.
    carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPayChannelDialog(matchedCars.get(position));
      }
    });
    // Registers the toolbar back button, both station fields, the publish button, the cancel
    // button and the finish close button. Their ids are the ones handled in dealClickAction.
    setSomeOnClickListeners(findViewById(R.id.toolbar_left_text_btn), mStartStopTextView, mEndStopTextView, mPublishButton,
        findViewById(R.id.pass_trip_cancel), findViewById(R.id.pass_trip_finish_close));

    // 上下班路线：还原上次保存的站点
    if (!otherRoutes) {
      // At most one flag is true for a commute category. For example, "on_work" reads the last
      // on_work route, and any other category that is not "other_routes" reads other_routes,
      // because both flags are false.
      RoutesLog savedRoute = presenter().findRouteRecord("on_work".equals(routesCategory), "off_work".equals(routesCategory), false);
      if (savedRoute != null) {
        // The start station JSON is read from extra and the end station JSON from status, the same
        // fields that saveRouteRecord writes.
        startStation = toStationInfo(GsonManager.getInstance().fromJson(savedRoute.getExtra(), StationEntity.class));
        endStation = toStationInfo(GsonManager.getInstance().fromJson(savedRoute.getStatus(), StationEntity.class));
        showStations();
      }
    }
  }

  /**
   * Copies the name, coordinates and both POI IDs into the form the map code uses. entity must be
   * non-null.
   */
  private StationInfo toStationInfo(StationEntity entity) {
    StationInfo station = new StationInfo();
    station.title = entity.busStationName;
    station.lat = entity.busStationLatitude;
    station.lon = entity.busStationLongitude;
    station.poiId1 = entity.poiId1;
    station.poiId2 = entity.poiId2;
    return station;
  }

  /**
   * With both stations set, the publish button appears and the map fits both.
   */
  private void showStations() {
    if (startStation != null) {
      mStartStopTextView.setText(startStation.title);
      // Stores the returned marker so the next call removes this one first.
      startMarker = addStationMarker(startMarker, startStation, R.drawable.driver_start);
    }
    if (endStation != null) {
      mEndStopTextView.setText(endStation.title);
      endMarker = addStationMarker(endMarker, endStation, R.drawable.driver_end);
    }
    if (startStation != null && endStation != null) {
      mPublishButton.setVisibility(View.VISIBLE);
      MapHelper.animateToBounds(aMap, new LatLng(startStation.lat, startStation.lon), new LatLng(endStation.lat, endStation.lon));
    }
  }

  /**
   * Removes the old marker, if any, before adding the new one, and returns the new one for the
   * caller to keep. The marker is set not clickable and carries the station name as its title.
   */
  private Marker addStationMarker(Marker oldMarker, StationInfo station, int icon) {
    if (oldMarker != null) {
      oldMarker.remove();
    }
    Marker marker = aMap.addMarker(new MarkerOptions()
        .position(new LatLng(station.lat, station.lon))
        .icon(BitmapDescriptorFactory.fromResource(icon))
        .title(station.title));
    marker.setClickable(false);
    return marker;
  }

  @Override
  protected void dealClickAction(View view) {
    switch (view.getId()) {
      case R.id.toolbar_left_text_btn:
        onBackPressed();
        break;
      case R.id.origin_stop: // 跳转到输入起点站信息界面
        // The request codes 130 and 131 let onActivityResult tell a start pick from an end pick.
        openStationSearch("START", 130);
        break;
      case R.id.end_stop: // 跳转到输入终点站信息界面
        openStationSearch("END", 131);
        break;
      case R.id.pass_publish_trip:
        publishTrip();
        break;
      case R.id.pass_trip_cancel:
        // Passing false keeps the page open after cancelling, so the same stations can be
        // published again.
        showCancelPublishDialog(false);
        break;
      case R.id.pass_trip_finish_close:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Opens the station search for the passenger role. The picked station comes back through
   * onActivityResult as a serialized StationInfo under "station".
   */
  private void openStationSearch(String searchType, int requestCode) {
    ARouter.getInstance().build("/feature/set_trip")
        .withString("search_role", "passenger")
        .withString("search_type", searchType)
        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
        .navigation(this, requestCode);
  }

  /**
   * The route is saved first, then the trip record, whose save also sends the publish request.
   */
  private void publishTrip() {
    // Dismissed by showPublish on success, by showError on failure, or by hideProgress.
    loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.passenger_trip_publish), false, true);
    // Tells the application to reload its data from the database, since the route and trip records
    // are about to change.
    AppApplication.getInstance().isNeedReloadDataFromDB = true;
    StationEntity startEntity = presenter().toStartStationEntity(startStation);
    StationEntity endEntity = presenter().toEndStationEntity(endStation);
    presenter().saveRouteRecord(startEntity, endEntity, routesCategory, otherRoutes);
    // The ID would be -1 with a missing station, but the publish button is shown only once both
    // stations are set.
    requestId = presenter().saveTripRecord(startEntity, endEntity);
  }

  // 选择支付方式：余额 balance、支付宝 alipay、微信 wx
  private void showPayChannelDialog(final CarEntity car) {
    // Writes the chosen car into the local trip record before paying. requestId is set by then,
    // because cars are listed only after a publish.
    presenter().updateCarInfo(car, requestId);
    View contentView = LayoutInflater.from(this).inflate(R.layout.view_select_pay_channel, null);
    final Dialog payChannelDialog = new Dialog(this, R.style.TransDialogStyle);
    payChannelDialog.setContentView(contentView);
    View.OnClickListener channelListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The balance row maps to "balance" and the Alipay row to "alipay". Any other view, in
        // practice the WeChat row, maps to "wx".
        String channel = v.getId() == R.id.yue_pay_ll ? "balance" : v.getId() == R.id.ali_pay_ll ? "alipay" : "wx";
        payChannelDialog.dismiss();
        // The answer comes back through showPay, or through a message dialog on error.
        presenter().doPay(car.carOwnerTripId, passengerTripId, PassMapNewActivity.this, channel);
      }
    };
    contentView.findViewById(R.id.yue_pay_ll).setOnClickListener(channelListener);
    contentView.findViewById(R.id.ali_pay_ll).setOnClickListener(channelListener);
    contentView.findViewById(R.id.weixin_pay_ll).setOnClickListener(channelListener);
    payChannelDialog.show();
  }

  // 提示乘客是否撤销本次行程：从返回键确认时取消后关闭页面
  private void showCancelPublishDialog(final boolean closePage) {
    new AlertDialogBuilder(this)
        .create()
        .setTitle(getString(R.string.routes_publish_cancel))
        .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        }).setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The result arrives in showCancel, which receives closePage unchanged and uses it to
        // choose between closing and resetting.
        presenter().cancelRoute(passengerTripId, closePage);
      }
    }).show();
  }

  /**
   * A published trip that is not paid yet ("1") asks whether to cancel it; otherwise the page
   * closes at once.
   */
  @Override
  public void onBackPressed() {
    // requestId is null until the first publish, so before that the back key simply closes the
    // page.
    if (requestId != null && "1".equals(presenter().getTripStatus(requestId))) {
      showCancelPublishDialog(true);
    } else {
      finish();
      // 返回右侧进来的
      overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null result intent is ignored both for payment and for station searches.
    if (data == null) {
      return;
    }
    if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      // 支付回调结果：只有 success 表示已支付
      if ("success".equals(data.getStringExtra("pay_result"))) {
        showPaid();
        // Reports the order number from the latest showPay. The request's result and any error are
        // ignored.
        presenter().requestPaySuccess(payEntity.data.orderNumber);
      } else {
        // Every result other than "success" shows the same failure message, including a cancelled
        // payment.
        showMessage("支付失败");
      }
    } else if (resultCode == RESULT_OK) {
      // 130 and 131 are the request codes of the start and end searches.
      StationInfo station = (StationInfo) data.getSerializableExtra("station");
      if (requestCode == 130) {
        // A result with any other request code still calls showStations, which only redraws what
        // is already set.
        startStation = station;
      } else if (requestCode == 131) {
        endStation = station;
      }
      showStations();
    }
  }

  /**
   * Matching stops once paid; the trip is then followed until arrival.
   */
  private void showPaid() {
    paid = true;
    // Stops the matched-car polling. Car tracking is stopped separately, in the presenter's pay
    // callback.
    presenter().releaseUseCases();
    // Status "2" with the label for paid, the step after "1" (published).
    presenter().updateTripRecord("2", "已支付", requestId);
    mTitle.setText(R.string.passenger_trip_start);
    mMatchingLayout.setVisibility(View.GONE);
    String amount = payEntity.data.payAmount + "";
    try {
      // The server amount is in fen, so 400 fen is 4 yuan. If formatting throws, the raw fen text
      // is shown instead.
      amount = MoneyFormatter.fenToYuan(amount);
    } catch (Exception e) {
      e.printStackTrace();
    }
    new AlertDialogBuilder(this).create().setTitle("支付成功").setMessage(amount + "元").show();
  }

  /**
   * Returns false while no end station is set.
   */
  private boolean isNearEndStation(LatLng current) {
    // "Near" means within 20 m in a straight line.
    return endStation != null && AMapUtils.calculateLineDistance(current, new LatLng(endStation.lat, endStation.lon)) <= 20;
  }

  /**
   * Can be reached from the location listener and from onGeofenceBroken. Turning off the location
   * layer stops the listener from calling it again.
   */
  private void showFinish() {
    aMap.setMyLocationEnabled(false);
    // Status "4" with the finished label.
    presenter().updateTripRecord("4", "已完成", requestId);
    mTitle.setText(R.string.trip_finish);
    mFinishLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showError(String msg) {
    DialogUtil.dismissDialog(loadingDialog);
    ToastUtils.show(this, msg);
  }

  @Override
  public void showPublish(PassPublishEntity entity) {
    DialogUtil.dismissDialog(loadingDialog);
    mTitle.setText(R.string.passenger_match_title);
    // data must be non-null here. This ID is used by matching, paying and cancelling.
    passengerTripId = entity.data.passengerTripId;
    mSelectLayout.setVisibility(View.GONE);
    mMatchingLayout.setVisibility(View.VISIBLE);
    // Polling runs with isDemo false and repeats until releaseUseCases stops it.
    presenter().startPollingMatchedCars(passengerTripId, false);
  }

  /**
   * payType "1" means the balance already paid; any other answer goes to Ping++ with the charge as
   * JSON text.
   */
  @Override
  public void showPay(PassPayEntity entity) {
    payEntity = entity;
    if ("1".equals(entity.data.payType)) {
      showPaid();
    } else {
      // Ping++ reports back through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
      Pingpp.createPayment(this, GsonManager.getInstance().toJson(entity.data.charge));
    }
  }

  /**
   * From the back key the page closes; from the cancel button the stations can be published again.
   */
  @Override
  public void showCancel(PassCancelEntity entity, boolean closePage) {
    presenter().releaseUseCases();
    // Status "5" with the cancelled label. It is written before the page either closes or resets.
    presenter().updateTripRecord("5", "已取消", requestId);
    if (closePage) {
      finish();
      return;
    }
    mTitle.setText(title);
    mMatchingLayout.setVisibility(View.GONE);
    mSelectLayout.setVisibility(View.VISIBLE);
    // Removes only the car marker. The station markers stay, so the same trip can be published
    // again.
    clearRoute();
  }

  @Override
  public void showMatchedCars(List<CarEntity> carEntities) {
    // Each poll replaces the whole list; entries are not merged.
    matchedCars = carEntities;
    carAdapter.setCars(carEntities);
    carAdapter.notifyDataSetChanged();
  }

  /**
   * The map shows the span of the matched car's route.
   */
  @Override
  public void showPolyline(ArrayList<LatLng> polyline) {
    // routeCallback passes an empty list when the points text is not valid JSON, and in that case
    // the camera is left where it is.
    if (!polyline.isEmpty()) {
      LatLngBounds.Builder builder = LatLngBounds.builder();
      for (LatLng point : polyline) {
        builder.include(point);
      }
      aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
  }

  /**
   * Removes only the car marker. Setting it back to null makes the next showLocation add a fresh
   * one.
   */
  @Override
  public void clearRoute() {
    if (carMarker != null) {
      carMarker.remove();
      carMarker = null;
    }
  }

  // 匹配车辆的当前位置
  @Override
  public void showLocation(LatLng location) {
    if (carMarker == null) {
      carMarker = aMap.addMarker(new MarkerOptions()
          .position(location)
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_in_map_small)));
    } else {
      carMarker.setPosition(location);
    }
  }

  @Override
  public void showMessage(String msg) {
    new AlertDialogBuilder(this).create().setMessage(msg).show();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.show(this, msg);
  }

  @Override
  public void hideProgress() {
    // The presenter calls this when a matching poll returns no cars.
    DialogUtil.dismissDialog(loadingDialog);
  }

  /**
   * Geofence path to finishing the trip. It does nothing before payment.
   */
  @Override
  public void onGeofenceBroken() {
    if (paid) {
      showFinish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // MapView needs each activity lifecycle call passed on to it.
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    // Undoes the registration from initializeViewsAndData and stops matching before the map is
    // destroyed.
    unregisterReceiver(geofenceReceiver);
    presenter().releaseUseCases();
    super.onDestroy();
    mapView.onDestroy();
  }
}
