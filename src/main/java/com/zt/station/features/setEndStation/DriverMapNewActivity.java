/*
 * Runs the driver side of a shared ride on an AMap map: choosing start and end stations, planning
 * routes through SetEndStationPresenter, publishing one, tracking the car and closing the trip.
 * Stations come from the current fix, a POI tap or the search screen; planRoute asks the
 * presenter, showRoutes draws overlays and fills one DriverRoads per strategy, and showPublishView
 * lets the driver pick one. Publishing leads to showPublishTrip, which starts location tracking;
 * each fix uploads the position, checks nearby stations through presenter pull-in queries answered
 * in showPublishStation, and near the end station onArrivedAtTerminal asks for finishTrip,
 * answered by showFinish. selectedRoadIndex indexes both roadsList and routeOverlays, and
 * publishedTrip supplies the trip id for every later request. The show* methods switch which
 * single panel of the bottom area is visible.
 */
package com.zt.station.features.setEndStation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceStatusListener;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.example.lib_db.entity.RoutesLog;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishStationResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.Passengers;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.AppApplication;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.driverTripFinish.TripMember;
import com.zt.station.features.driverTripFinish.TripSummary;
import com.zt.station.features.main.adapter.DriverRoadsAdapter;
import com.zt.station.features.main.adapter.DriverTakePassAdapter;
import com.zt.station.features.main.entity.DriverRoads;
import com.zt.station.features.main.entity.DriverTakedPass;
import com.zt.station.features.setEndStation.location.LineInfo;
import com.zt.station.features.setEndStation.location.Location;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.overlay.DriveRouteOverlay;
import com.zt.station.features.setEndStation.presenter.SetEndStationPresenter;
import com.zt.station.features.setEndStation.view.DirectionBar;
import com.zt.station.features.setEndStation.view.DirectionOffset;
import com.zt.station.features.setEndStation.view.DriverTripView;
import com.zt.station.features.setEndStation.view.ThrottleView;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.AvatarLoader;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.LocationStore;
import com.zt.station.util.MapHelper;
import com.zt.station.view.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机线路设置
 */
public class DriverMapNewActivity extends BaseMvpActivity implements TraceListener, DriverTripView {

  /**
   * Bound by DriverMapNewActivity$$ViewBinder; the panels from here down to driverTripFinish are
   * toggled together by the show* methods, so normally one stage panel is visible at a time.
   */
  @Bind(R.id.driver_pass_layout)
  RelativeLayout mDriverPassLyout;
  @Bind(R.id.select_location)
  RelativeLayout mSelectLocation;
  @Bind(R.id.publish_tip_layout)
  LinearLayout mPublishTip;
  @Bind(R.id.driver_triping_layout)
  LinearLayout driverTriping;
  @Bind(R.id.driver_trip_cancel)
  LinearLayout driverCancelTriping;
  @Bind(R.id.driver_triping)
  TextView driverTripingTips;
  @Bind(R.id.driver_trip_has_pass_reminder)
  LinearLayout hasPassReminder;
  @Bind(R.id.driver_trip_take_pass_reminder)
  LinearLayout takePass;
  @Bind(R.id.driver_has_pay)
  LinearLayout driverHasPay;
  @Bind(R.id.driver_pass_out_car)
  LinearLayout driverPassOutCar;
  @Bind(R.id.driver_trip_finish)
  LinearLayout driverTripFinish;
  @Bind(R.id.btn_confirm_driver)
  Button mConfirmBtn;
  @Bind(R.id.driver_confirm_policy)
  CheckBox mPubTripConfirm;
  @Bind(R.id.toolbar_left_text_btn)
  LinearLayout mBack;
  @Bind(R.id.toolbar_title)
  TextView mTitle;
  @Bind(R.id.origin_stop)
  TextView mStartStopTextView;
  @Bind(R.id.end_stop)
  TextView mEndStopTextView;
  @Bind(R.id.pass_listview)
  HorizontalListView mDriverPassStateListview;
  @Bind(R.id.set_loc_origin)
  TextView mSetLocStarTitle;
  @Bind(R.id.set_loc_end)
  TextView mSetLocEndTitle;
  @Bind(R.id.diver_publish_horizontalListView)
  HorizontalListView mDriverPublishTrip;
  @Bind(R.id.publish_tip)
  Button mPublishTripButton;
  @Bind(R.id.db_home)
  DirectionBar mDirectionBar;
  @Bind(R.id.tv_home)
  ThrottleView mThrottleView;
  @Bind(R.id.horizontalListView)
  HorizontalListView mHorizontalListView;
  @Bind(R.id.total_time)
  TextView mTotalTimeTextView;
  @Bind(R.id.total_people)
  TextView mTotalPeopleTextView;
  @Bind(R.id.service_amount)
  TextView mServiceAmountTextView;
  @Bind(R.id.gas_amount)
  TextView mGasAmountTextView;
  @Bind(R.id.driver_trip_finish_close)
  TextView mCloseTextView;
  @Bind(R.id.sponsor)
  TextView mSponsorTextView;
  @Bind(R.id.pop_incentive_fund)
  TextView mFundTextView;
  @Bind(R.id.modify_stop)
  TextView mModifyStop;

  /**
   * Receives the activity lifecycle calls (onCreate in initMap, then onResume, onPause,
   * onSaveInstanceState, onDestroy); aMap is taken from it and stays null until initMap runs.
   */
  private MapView mapView = null;
  private AMap aMap;
  
  // 输入的起点及终点
  private StationInfo startStation;
  private StationInfo endStation;
  
  /**
   * Stored form of the stations, restored from the saved trip's JSON or built by the presenter on
   * confirm; showRoutes reads their coordinates, so they must be set before route results arrive.
   */
  private StationEntity startStationEntity;
  private StationEntity endStationEntity;
  
  /**
   * loadStationsForState sets exactly one of these three from routesCategory; an unknown category
   * leaves all three as they were.
   */
  private boolean onWork;
  private boolean offWork;
  private boolean otherRoutes;

  /**
   * Local record id from saveTripRecord on publish; it stays null before that, which
   * handleBackPressed treats as no record to cancel.
   */
  private Long requestId;
  
  private Dialog loadingDialog;

  // =================== 地图路线相关 ==========================
  
  private RoutesLog savedTrip = null;
  
  /**
   * Rebuilt by buildRoadList in the fixed order fastest, shortest, avoid-jam, skipping empty
   * slots.
   */
  private List<DriverRoads> roadsList = new ArrayList<DriverRoads>();
  /**
   * Each slot holds the last route result whose strategy string matched it in showRoutes.
   */
  private DriverRoads shortestRoads = null;
  private DriverRoads fastestRoads = null;
  private DriverRoads avoidJamRoads = null;
  
  /**
   * Index of the chosen route in roadsList and routeOverlays; set by a tap in the publish list and
   * reset to 0 on confirm.
   */
  private int selectedRoadIndex = 0;
  
  /**
   * True from the modify-stop click until the next confirm; while set, loadStationsForState clears
   * the stations and back asks for confirmation.
   */
  private boolean modifying = false;
  
  // 绘制路线
  private List<DriveRouteOverlay> routeOverlays = new ArrayList<DriveRouteOverlay>();

  // 语音播报相关
  private SpeechSynthesizer speechSynthesizer;
  
  // 中途经过站点
  private ArrayList<LatLng> passPoints = new ArrayList<LatLng>();
  /**
   * Markers for the entries in passPoints; showRoutes removes them once a plan comes back, while
   * passPoints keeps the coordinates.
   */
  private ArrayList<Marker> passMarkers = new ArrayList<Marker>();
  
  private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255); // 精度圈边框颜色
  private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);// 精度圈填充颜色
  
  private int traceCount = 1;
  private int refreshIntervalMs = 1000;
  /**
   * Sum of the jumps of 50 m or more; int += float truncates the new sum, e.g. 100 + 62.7 gives
   * 162.
   */
  private int travelledDistance; // 当前行驶的距离（单位：米）
  private long tripStartTime; // 本次行程开始时间
  /**
   * Lets the under-50 m branch of the location callback check stations once; it is flipped to
   * false there and nothing in this class sets it back.
   */
  private boolean speedRefreshPending = true; // 是否刷新速度了

  private boolean tripInProgress = true; // 行程是否进行中
  
  /**
   * Guard so onArrivedAtTerminal schedules its finish only once per arrival; cleared at arrival
   * and set again when the delayed runnable runs.
   */
  private boolean finishing = true; // 是否可以执行到达终点的结束流程
  
  /**
   * Position of the simulated car moved by mockLocationStep; both at 0 means not yet seeded from
   * currentLocation.
   */
  double simulatedLongitude;
  double simulatedLatitude;
  
  /**
   * Publish response; while it is null, the marker info window still offers start and pass-point
   * choices, and once set its carOwnerTripId keys uploads, pull-in queries and finish requests.
   */
  private DriverPublishTripEntity publishedTrip;
  private Marker startMarker;
  private Marker endMarker;

  /**
   * Every polyline point of the published route, collected when publishing.
   */
  private List<TraceLocation> traceLocations;
  LBSTraceClient traceClient;
  private LatLng lastLocation; // 上一个位置点
  private LatLng currentLocation; // 当前位置点
  /**
   * Filled from intent extras by the ARouter injector; startStopTitle also tracks whichever start
   * station is chosen later.
   */
  String title;
  String startStopTitle;
  String endStopTitle;
  String routesCategory;

  /**
   * Degrees of latitude or longitude moved per direction event; the throttle listener sets it to
   * speed * 0.00003 + 0.00001.
   */
  double simulatedStep = 0.00001; // 模拟小车每次走的步伐
  private Poi selectedPoi;
  // The POI each tag or pass marker stands for, so its info window acts on its own point.
  private Map<Marker, Poi> markerPois = new HashMap<Marker, Poi>();
  /**
   * Latest pull-in response that had passengers, from any station; refreshPassList builds its
   * boarding list from it.
   */
  private DriverPullInEntity pullInInfo = null;
  // The latest response with passengers of each station, shown when the car arrives there.
  private Map<DriverPublishStationResultEntity, DriverPullInEntity> stationPullIns = new HashMap<DriverPublishStationResultEntity, DriverPullInEntity>();
  /**
   * Time of the last map touch; the location callback does not move the camera within 10 s of it.
   */
  private long lastTouchTime;
  /**
   * Created on the first mockLocationStep call.
   */
  private LocationManager locationManager;

  Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };

  @Override
  protected int provideLayoutResourceID() {
    return R.layout.activity_gaode_map_driver;
  }

  @Override
  public Presenter createPresenter() {
    // Every getPresenter() cast to SetEndStationPresenter in this class holds because the
    // presenter comes from here.
    return newPresenter();
  }

  public SetEndStationPresenter newPresenter() {
    return new SetEndStationPresenter();
  }

  @Override
  protected void dealClickAction(View view) {

  }

  /**
   * Turns on the map's location layer with the car icon, the stroke and fill colors and a 1000 ms
   * interval, then handles each fix. Within 20 m of the end station the trip ends; otherwise, once
   * the car is 50 m or more from the last recorded point, the distance is added, the position
   * uploaded and stations checked. startTrip calls this after publishing.
   */
  public void startLocationTracking() {
    //初始化定位蓝点样式类
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_in_map_small));
    myLocationStyle.strokeColor(STROKE_COLOR);
    myLocationStyle.radiusFillColor(FILL_COLOR);
    myLocationStyle.myLocationType(5);
    myLocationStyle.interval(1000);
    myLocationStyle.showMyLocation(true);
    aMap.setMyLocationEnabled(true);
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
      @Override
      public void onMyLocationChange(android.location.Location location) {
        // A null fix is ignored and leaves every field unchanged.
        if (null == location) {
          return;
        }

        traceClient.startTrace(new TraceStatusListener() {
          @Override
          public void onTraceStatus(List<TraceLocation> locations, List<LatLng> rectifications, String errorInfo) {
            com.socks.library.KLog.e("-------onTraceStatus ");
          }
        });

        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // 判断是否到达终点附近，如果抵达则结束行程
        if (isNearEndStation()) {
          onArrivedAtTerminal();
          return;
        }

        // The first fix seeds lastLocation, so its distance is 0 and it takes the else branch.
        if(lastLocation == null){
          lastLocation = new LatLng(currentLocation.latitude, currentLocation.longitude);
        }

        // 判断距离上一次上报坐标是否有一定的距离了（50米）
        float distanceSinceLastLoc = AMapUtils.calculateLineDistance(currentLocation, lastLocation);
        // Example: a fix 30 m from lastLocation changes nothing here; one 120 m away is added to
        // travelledDistance, becomes lastLocation, is uploaded and checks stations, but does not
        // move the camera because it is not over 200 m.
        if (distanceSinceLastLoc >= 50) {
          travelledDistance += distanceSinceLastLoc;
          // 记录上一个点的位置
          lastLocation = new LatLng(currentLocation.latitude, currentLocation.longitude);
          // 向后台提交当前的位置
          uploadLocation();
          // 到当前位置附近的站点上去看是否有人需要上下车
          checkStationsAhead(location.getSpeed());

          long now = System.currentTimeMillis();
          // The camera follows only if the map was untouched for over 10 s, LocationStore has
          // following enabled, and this single jump exceeds 200 m.
          if (now - lastTouchTime > 10000 && LocationStore.getInstance().isEnabled() && distanceSinceLastLoc > 200) {
            // 更新地图位置
            moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
          }
        } else {
          // Below 50 m stations are checked at most once, because speedRefreshPending goes false
          // after the first time.
          if (speedRefreshPending) {
            // 获取行进速度
            checkStationsAhead(location.getSpeed());
            // 给一个刷新的开关
            speedRefreshPending = !speedRefreshPending;
          }
        }
      }
    });

  }

  /**
   * Asks Location for the current position; fixes without a POI name are ignored. The camera
   * centers on the fix unless both station markers exist, and if no start station is chosen yet
   * the fix's address becomes the start station and its coordinates are stored in AppApplication.
   */
  public void startLocating() {
    Location.getMyLocation(this, new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation amapLocation) {
        if (!TextUtils.isEmpty(amapLocation.getPoiName())) {
          currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
          // With both markers placed the camera is left where updateRouteOrCamera or a route
          // overlay put it.
          if (startMarker == null || endMarker == null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLocation, 17, 0, 0));
            aMap.moveCamera(update);
          }

          // 自动设置起点
          if (startStation == null) {
            startStation = new StationInfo();
            startStation.lat = amapLocation.getLatitude();
            startStation.lon = amapLocation.getLongitude();
            startStation.title = amapLocation.getAddress();

            AppApplication.getInstance().setCurrentLatitude(startStation.lat);
            AppApplication.getInstance().setCurrentLongitude(startStation.lon);
            mStartStopTextView.setText(startStation.title);
            startStopTitle = startStation.title;
            refreshStartMarker();
          }
        }
      }
    });
  }

  /**
   * Order matters: the presenter's use cases and the trace client come first, then initMap creates
   * aMap, which loadPassPoints, initViews and startLocating rely on through markers, camera moves
   * and planning. initViews may already call planRoute when a start stop title came in with the
   * intent.
   */
  @Override
  protected void initializeViewsAndData(Bundle savedInstanceState) {
    // The close button of the finish panel is routed to onClick here, and showFinish sets the same
    // listener again.
    mCloseTextView.setOnClickListener(this);
    ((SetEndStationPresenter) getPresenter()).initUseCases();
    traceClient = new LBSTraceClient(this.getApplicationContext());
    // =============== 司机端的初始化 ====================
    // 一、初始化地图
    initMap(savedInstanceState);
    // load途径点
    loadPassPoints();
    // 1、基本视图
    initViews();
    // 2、开始定位
    startLocating();
  }

  /**
   * While modifying, the driver must confirm before leaving. Otherwise the local record status
   * decides: no record, or status 0, 2, 3 or 4, sends the finish request and closes; 1 asks first
   * whether to cancel the published trip; any other value keeps the page open.
   */
  private void handleBackPressed() {
    if (modifying) {
      // 退出这条路线规划，需要给出二次确认
      showExitConfirmDialog();
    } else {
      // sendFinishTripRequest sends nothing unless a trip was published, so leaving before
      // publishing just closes.
      if (requestId == null || ((SetEndStationPresenter) getPresenter()).getRecordStatus(requestId) == null) {
        sendFinishTripRequest();
        finish();
        // 返回右侧进来的
        overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
        return;
      }

      // Non-null here because the branch above returned on null; a switch on a null String would
      // throw NullPointerException.
      switch (((SetEndStationPresenter) getPresenter()).getRecordStatus(requestId)) {
        case "0":
          sendFinishTripRequest();
          finish();
          // 返回右侧进来的
          overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
          break;
        case "1":
          showCancelPublishDialog();
          break;
        case "2":
          sendFinishTripRequest();
          finish();
          // 返回右侧进来的
          overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
          break;
        case "3":
          sendFinishTripRequest();
          finish();
          // 返回右侧进来的
          overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
          break;
        case "4":
          sendFinishTripRequest();
          finish();
          // 返回右侧进来的
          overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
          break;
        default:
          break;
      }
    }
  }

  // 提示退出的正在编辑的路线
  private void showExitConfirmDialog() {
    // Confirm leaves without any finish request; cancel only closes the dialog and the edit stays
    // in place.
    new AlertDialogBuilder(this)
        .create()
        .setTitle(getString(R.string.routes_edit_warning))
        .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        }).setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // 返回右侧进来的
        overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
      }
    }).show();
  }

  // 提示司机用户是否撤销本次行程
  private void showCancelPublishDialog() {
    // Confirm sends the finish request for the published trip before leaving; cancel keeps the
    // trip running.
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
        sendFinishTripRequest();
        finish();
        // 返回右侧进来的
        overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
      }
    }).show();
  }


  /**
   * Must run before anything touches aMap; mapView.onCreate gets the saved state so the map can
   * restore itself. Rotation gestures and zoom buttons are turned off.
   */
  private void initMap(Bundle savedInstanceState) {
    mapView= (MapView) findViewById(R.id.gaode_map_view);
    // 初始化地图方法
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();

    // Setup UI settings and behavior for the map.
    UiSettings uiSettings = aMap.getUiSettings();
    uiSettings.setRotateGesturesEnabled(false);
    uiSettings.setZoomControlsEnabled(false);

    // 保存一份POI信息
    aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
      @Override
      public void onPOIClick(Poi poi) {
        // POI taps are ignored while route overlays exist; routeOverlays is emptied again by
        // modify or confirm. With no start, the tapped POI becomes the start; later taps drop a
        // tag marker whose info window offers start or pass point.
        if (routeOverlays.isEmpty()) { // 规划中的则不能添加途径点
          selectedPoi = poi;
          if (startStation == null) {
            // 直接置为起点
            startStation = new StationInfo();
            setStartFromPoi(poi);
          } else {
            addPoiMarker(poi);
          }
        }
      }
    });
    // 对途径点位置信息的获取
    aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
      @Override
      public void onInfoWindowClick(final Marker marker) {
        // 隐藏InfoWindow
        if (marker != null) {
          marker.hideInfoWindow();
        }

        // 行程未发布时，可将POI设为起点或途经点
        final Poi poi = markerPois.get(marker);
        // The start-or-pass choice is offered only before publishing; afterwards a click just
        // hides the window.
        if (publishedTrip == null) {
          new AlertDialogBuilder(DriverMapNewActivity.this)
              .create()
              .setTitle(getString(R.string.select_pass_station))
              .setNegativeButton(getString(R.string.select_pass_station_start), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  setStartFromPoi(poi);
                }
              })
              .setPositiveButton(getString(R.string.select_pass_station_pass), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // 添加到途经点
                  passPoints.add(poi.getCoordinate());
                  Marker passMarker = aMap.addMarker(new MarkerOptions()
                      .position(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude))
                      .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tag))
                      .title(poi.getName()));
                  passMarkers.add(passMarker);
                  markerPois.put(passMarker, poi);
                }
              })
              .show();
        }
      }
    });//选中InfoWindow事件回调

    // 记录最近一次触摸地图的时间
    aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
      @Override
      public void onTouch(MotionEvent motionEvent) {
        lastTouchTime = System.currentTimeMillis();
      }
    });
  }

  /**
   * 将地图的中心点移到参数对应的经纬度上
   *
   * @param target
   */
  private void moveCameraTo(LatLng target) {
    // A null target, such as no fix yet, leaves the camera alone; otherwise it centers at zoom 17
    // with no tilt or bearing.
    if (target != null) {
      CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 17, 0, 0));
      aMap.moveCamera(update);
    }
  }

  // 从POI中获取起点信息
  private void setStartFromPoi(Poi poi) {
    // Precondition: startStation is non-null, since its fields are overwritten. The POI name loses
    // its '(公交站)' suffix and the POI id is kept for the publish request; then the start marker is
    // redrawn and the camera recentered or both stations framed.
    startStation.lat = poi.getCoordinate().latitude;
    startStation.lon = poi.getCoordinate().longitude;
    startStation.title = poi.getName().replace("(公交站)", "");
    startStation.poiId1 = poi.getPoiId();
    mStartStopTextView.setText(startStation.title);
    startStopTitle = startStation.title;
    refreshStartMarker();
    updateRouteOrCamera(startStation);
  }


  /**
   * 还原已经添加到数据库里的站点位置
   */
  private void restoreStations(StationEntity startStation, StationEntity endStation) {
    // A station saved with latitude or longitude exactly 0 counts as not saved and is skipped,
    // leaving the field as it was; only the markers are drawn, not the text views.
    if (startStation != null && startStation.busStationLatitude != 0 && startStation.busStationLongitude != 0) {
      this.startStation = new StationInfo();
      this.startStation.title = startStation.busStationName;
      this.startStation.lat = startStation.busStationLatitude;
      this.startStation.lon = startStation.busStationLongitude;
      refreshStartMarker();
    }

    if (endStation != null && endStation.busStationLatitude != 0 && endStation.busStationLongitude != 0) {
      this.endStation = new StationInfo();
      this.endStation.title = endStation.busStationName;
      this.endStation.lat = endStation.busStationLatitude;
      this.endStation.lon = endStation.busStationLongitude;
      refreshEndMarker();
    }
  }

  /**
   * 播报附近站点乘客上下车的状况
   *
   * @param station
   * @param driverPullInResponse
   */
  private void speakNearbyPassengers(DriverPublishStationResultEntity station, DriverPullInEntity driverPullInResponse) {
    // Speaks e.g. '前方200米' + name + '有2位乘客上车1位乘客下车' for two boarding and one alighting. The 200 m
    // phrase is fixed text, not the measured distance. Nothing is spoken when the response or its
    // data is null, and speechSynthesizer must already be set.
    if (driverPullInResponse != null && driverPullInResponse.data != null) {
      String counts = "";
      if (driverPullInResponse.data.inPassengers.size() > 0) {
        counts += driverPullInResponse.data.inPassengers.size() + "位乘客上车";
      }

      if (driverPullInResponse.data.offPassengers.size() > 0) {
        counts += driverPullInResponse.data.offPassengers.size() + "位乘客下车";
      }

      String speech = "前方200米" + station.name + "有" + counts;

      speechSynthesizer.speak(speech);
    }
  }

  private void updateRouteOrCamera(StationInfo station) {
    // With one station missing, the camera centers on the given station at zoom 17; with both set,
    // the confirm button appears and the map animates to a bounds box holding both.
    if (startStation == null || endStation == null) { // 起始点、终点不全，则move到当前位置
      if (aMap != null && station != null) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(station.lat, station.lon), 17, 0, 0));
        aMap.moveCamera(update);
      }
    } else { // 起始点、终点齐全，则显示两点范围
      // 显示开始规划路线的按钮
      mConfirmBtn.setVisibility(View.VISIBLE);
      MapHelper.animateToBounds(aMap, new LatLng(startStation.lat, startStation.lon), new LatLng(endStation.lat, endStation.lon));
      if (otherRoutes) {
        // Only other routes change the button text; on and off work keep its current text.
        mConfirmBtn.setText("规划行程方案");
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 130 and 131 come from the start and end search launches in onClick. Any other
    // code with RESULT_OK and data still reaches updateRouteOrCamera with whatever station the
    // extra carries.
    if (resultCode == RESULT_OK && data != null) {
      StationInfo station = (StationInfo) data.getSerializableExtra("station");
      if (requestCode == 130) {
        mStartStopTextView.setText(station.title);
        hideInput(mStartStopTextView);
        startStopTitle = station.title;
        startStation = station;
        refreshStartMarker();
      } else if (requestCode == 131) {
        mEndStopTextView.setText(station.title);
        hideInput(mEndStopTextView);
        endStopTitle = station.title;
        endStation = station;
        refreshEndMarker();
      }
      updateRouteOrCamera(station);
    }
  }

  /**
   * Drops a tag marker for the POI and maps it in markerPois so its info window click can offer
   * start or pass point; the window is shown right away.
   */
  private void addPoiMarker(Poi poi) {
    // 添加一个Marker
    Marker marker = aMap.addMarker(new MarkerOptions()
        .position(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tag))
        .title(poi.getName()));
    markerPois.put(marker, poi);

    // 设置默认显示一个infowindow
    marker.showInfoWindow();
  }

  /**
   * Shows only the take-pass panel, fills the station name and the alighting and boarding lists,
   * and speaks the arrival. Precondition: the response data is non-null; both callers pass only
   * responses that passed that check in showPublishStation.
   */
  private void showArrivalState(DriverPublishStationResultEntity station, DriverPullInEntity driverPullInResponse) {
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.VISIBLE);
    // 到达界面相关数据
    TextView stationNameText = (TextView) findViewById(R.id.coming_station_name);
    TextView hasInPassText = (TextView) findViewById(R.id.has_in_pass_text);
    TextView notInPassText = (TextView) findViewById(R.id.not_in_pass_text);

    TextView hasOutPassText = (TextView) findViewById(R.id.has_off_pass_text);
    TextView notOutPassText = (TextView) findViewById(R.id.no_off_pass_text);

    // 有乘客上车
    HorizontalListView inCarListView = (HorizontalListView) findViewById(R.id.driver_triping_in_car_listView);
    // 有乘客下车
    HorizontalListView outCarListView = (HorizontalListView) findViewById(R.id.driver_triping_out_car_listView);

    String offText = "";
    String inText = "";

    stationNameText.setText(station.name);
    // 乘客下车了！
    if (driverPullInResponse.data.offPassengers.size() > 0) {
      hasOutPassText.setVisibility(View.VISIBLE);
      notOutPassText.setVisibility(View.GONE);
      // 绑定乘客数据及视图
      outCarListView.setVisibility(View.VISIBLE);
      PassengerAdapter outCarAdapter = new PassengerAdapter(driverPullInResponse.data.offPassengers, outCarListView);
      outCarListView.setAdapter(outCarAdapter);
      // e.g. 3 alighting passengers gives '3位乘客下车'.
      offText = String.format("%s位乘客下车", (driverPullInResponse.data.offPassengers.size() + ""));
    } else { // 如果没有
      hasOutPassText.setVisibility(View.GONE);
      notOutPassText.setVisibility(View.VISIBLE);
      outCarListView.setVisibility(View.GONE);
    }

    // 如果有乘客上车
    if (driverPullInResponse.data.inPassengers.size() > 0) {
      hasInPassText.setVisibility(View.VISIBLE);
      notInPassText.setVisibility(View.GONE);
      inCarListView.setVisibility(View.VISIBLE);
      PassengerAdapter inCarAdapter = new PassengerAdapter(driverPullInResponse.data.inPassengers, inCarListView);
      inCarListView.setAdapter(inCarAdapter);
      inText = String.format("，%s位乘客上车", (driverPullInResponse.data.inPassengers.size() + ""));
    } else {
      hasInPassText.setVisibility(View.GONE);
      notInPassText.setVisibility(View.VISIBLE);
      inCarListView.setVisibility(View.GONE);
    }

    // Example with one alighting and two boarding: '到达：' + name + '有1位乘客下车，2位乘客上车'.
    speechSynthesizer.speak("到达：" + station.name + "有" + offText + inText);

    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);
  }

  /**
   * Runs once the publish response arrives. The start time uses the elapsed-realtime clock, the
   * same one updateRemainingTips subtracts from, so wall-clock changes don't affect it. Location
   * tracking starts, and the in-trip panel shows the chosen route's distance and time.
   */
  private void startTrip() {
    tripStartTime = SystemClock.elapsedRealtime();
    speechSynthesizer.speak("行程开始");
    // 开始定位跟踪
    startLocationTracking();
    // 界面状态变化
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.VISIBLE);
    // Guards the index, since roadsList can be shorter than selectedRoadIndex + 1.
    if (roadsList.size() > selectedRoadIndex) {
      driverTripingTips.setText(String.format("剩余%s，  %s", roadsList.get(selectedRoadIndex).distance, roadsList.get(selectedRoadIndex).estimateTime));
    }
    driverCancelTriping.setOnClickListener(this);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);
  }

  /**
   * Called when the car leaves a station; the caller shows driverTriping again right after.
   */
  private void hideAllTripViews() {
    tripInProgress = false;
    // 隐藏所有的行程相关的视图
    mDriverPassLyout.setVisibility(View.GONE);
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);
  }

  /**
   * Shows the pass-state area with the paid panel and refreshes the passenger list.
   */
  private void showTakePassView() {
    mDriverPassLyout.setVisibility(View.VISIBLE);
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.VISIBLE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);
    refreshPassList();
  }

  // 显示乘客下车状态的信息界面
  private void showPassOutCarView() {
    // Shows the pass-state area with the alighting panel; tapping out_car_layout then ends the
    // trip through onArrivedAtTerminal.
    mDriverPassLyout.setVisibility(View.VISIBLE);
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.VISIBLE);
    driverTripFinish.setVisibility(View.GONE);
    LinearLayout mOutCar = (LinearLayout) findViewById(R.id.out_car_layout);
    mOutCar.setOnClickListener(this);
    refreshPassList();
  }

  /**
   * Rebuilds the list from pullInInfo's boarding passengers only, each with an empty head URL and
   * state '0'; before any such response the list is empty.
   */
  private void refreshPassList() {
    // 获取乘客渲染
    mDriverPassStateListview = (HorizontalListView) findViewById(R.id.pass_listview);
    List<DriverTakedPass> driverPassInfos = new ArrayList<>();


    // 已上车乘客数据
    if (pullInInfo != null && pullInInfo.data != null) {
      for (Passengers passenger : pullInInfo.data.inPassengers) {
        DriverTakedPass driverTakedPass = new DriverTakedPass();
        driverTakedPass.setHeadUrl("");
        driverTakedPass.setPhone(passenger.cellphoneNumber);
        driverTakedPass.setState("0");
        driverPassInfos.add(driverTakedPass);
      }
    }

    DriverTakePassAdapter driverPassAdapter = new DriverTakePassAdapter(this, driverPassInfos, mDriverPassStateListview);
    mDriverPassStateListview.setAdapter(driverPassAdapter);
  }

  /**
   * The finishing flag makes this run once per arrival. It stops location updates and the location
   * dot and hides the in-trip panel; 20 s later it speaks the end and asks the presenter to finish
   * the trip. Reached from the location callback near the end station and from the out_car_layout
   * click.
   */
  private void onArrivedAtTerminal() {
    if (finishing) {
      finishing = false;

      // 停止定位
      Location.stopLocation();
      Location.destroy();

      if (aMap != null) {
        aMap.getMyLocationStyle().showMyLocation(false);
        aMap.setMyLocationEnabled(false);
      }

      driverTriping.setVisibility(View.GONE);

      Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
          // On API 17 and above a destroyed activity skips the finish; isDestroyed does not exist
          // below that, so the check is not made there.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && DriverMapNewActivity.this.isDestroyed()) {
            return;
          } else {
            speechSynthesizer.speak("到达终点站：" + endStation.title + "行程结束");
            finishing = true;

            DriverFinishRequest request = new DriverFinishRequest();
            // If nothing was published the request goes out without trip id, token or app type.
            if (publishedTrip != null && publishedTrip.data != null) {
              request.carOwnerTripId = publishedTrip.data.carOwnerTripId;
              request.token = Prefs.getString("user_token");
              request.appType = 2;
            }
            ((SetEndStationPresenter) getPresenter()).finishTrip(request, requestId);
          }
        }
      };

      // The Handler uses the looper of the thread that calls this; 20000 ms is the wait before the
      // finish runs.
      new Handler().postDelayed(finishRunnable, 20000);
    }
  }

  /**
   * Lists passenger avatars in the arrival panel; getItem and getItemId both return the position.
   * The placeholder bitmap is decoded once per adapter.
   */
  class PassengerAdapter extends BaseAdapter {

    List<Passengers> passengers;

    HorizontalListView passListView;

    private ViewFinder imageFinder = new ViewFinder();

    Bitmap placeholder;

    public PassengerAdapter(List<Passengers> infos, HorizontalListView listView) {
      passengers = infos;
      passListView = listView;
      placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.ff);
    }

    @Override
    public int getCount() {
      return passengers.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * Reassigned on each getView call; it only carries the view for the current position.
     */
    private ImageView avatarView;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(DriverMapNewActivity.this).inflate(R.layout.driver_take_pass_item, null);
      }

      avatarView = (ImageView) ViewFinder.findCachedView(convertView, R.id.take_pass_head);
      AvatarLoader.loadAvatar(passengers.get(position).avatarFileId, avatarView, passListView, placeholder);
      return convertView;
    }
  }

  /**
   * Precondition: startStation and aMap are non-null. Any previous start marker is removed first
   * so at most one stays; the new one is not clickable.
   */
  private void refreshStartMarker() {
    if (startMarker != null) {
      startMarker.remove();
    }
    startMarker = aMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(startStation.lat, startStation.lon))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_start))
                                    .title(startStation.title));
    startMarker.setClickable(false);
  }

  /**
   * Same rule for the end station: endStation and aMap non-null, one end marker at a time, not
   * clickable.
   */
  private void refreshEndMarker() {
    // 先移除之前的标记
    if (endMarker != null) {
      endMarker.remove();
    }
    endMarker = aMap.addMarker(new MarkerOptions()
                                  .position(new LatLng(endStation.lat, endStation.lon))
                                  .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_end))
                                  .title(endStation.title));
    endMarker.setClickable(false);
  }

  /**
   * Takes LocationStore's track points as pass points when it has any; otherwise passPoints keeps
   * its empty list.
   */
  private void loadPassPoints() {
    if (LocationStore.getInstance().getTrackPoints() != null && !LocationStore.getInstance().getTrackPoints().isEmpty()) {
      passPoints = LocationStore.getInstance().getTrackPoints();
    }
  }

  /**
   * Sets the category flags and restores saved stations first, then either shows the station
   * picker when no start stop title came in, or shows a loading dialog and plans right away.
   * planRoute only sends a request when both stations exist.
   */
  private void initViews() {
    mTitle.setText(title);

    loadStationsForState();

    if (TextUtils.isEmpty(startStopTitle)) { // 只显示选择地址的部分
      showSelectLocationView();
    } else { // 已经选择了地址，开始规划路线
      loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.routes_calculate_loading), false, true);
      planRoute();
    }

    // 调试时候使用，用来模拟驾驶轨迹
    if (LocationStore.getInstance().isTracking()) {
      mDirectionBar.setVisibility(View.VISIBLE);
      mDirectionBar.resize();
      mDirectionBar.setOnDirectionListener(new DirectionBar.DirectionListener() {
        @Override
        public void onDirectionChanged(DirectionOffset offset) {
          mockLocationStep(offset);
        }
      });

      mThrottleView.setVisibility(View.VISIBLE);
      mThrottleView.resize();
      mThrottleView.setOnChangeListener(new ThrottleView.ThrottleListener() {
        @Override
        public void onThrottleChanged(float speed) {
          Log.d("更新位置", "当前速度" + speed);
          // 根据油门调整模拟步长
          simulatedStep = speed * 0.00001 * 3.0 + 0.00001;
        }
      });
    }

    mStartStopTextView.setOnClickListener(this);
    mEndStopTextView.setOnClickListener(this);
    mBack.setOnClickListener(this);
    mPublishTripButton.setOnClickListener(this);
    mConfirmBtn.setOnClickListener(this);
    mModifyStop.setOnClickListener(this);
  }

  /**
   * Without modifying, looks up the saved trip record for on or off work (for other routes
   * savedTrip keeps what it held) and restores its stations. When modifying, every station and
   * stored entity is cleared so new ones must be picked.
   */
  private void loadStationsForState() {
    if ("on_work".equals(routesCategory)) {
      onWork = true;
      offWork = false;
      otherRoutes = false;
    } else if ("off_work".equals(routesCategory)) {
      offWork = true;
      onWork = false;
      otherRoutes = false;
    } else if ("other_routes".equals(routesCategory)) {
      otherRoutes = true;
      onWork = false;
      offWork = false;
    }

    if (!modifying) {
      if (!otherRoutes) {
        savedTrip = ((SetEndStationPresenter) getPresenter()).findTripRecord(onWork, offWork, otherRoutes);
      }
      if (savedTrip != null) {
        // The record's extra field holds the start station JSON and its status field the end
        // station JSON.
        startStationEntity = GsonManager.getInstance().fromJson(savedTrip.getExtra(), StationEntity.class);
        endStationEntity = GsonManager.getInstance().fromJson(savedTrip.getStatus(), StationEntity.class);
        // 已经有保存过的行程线路信息，填充上去
        restoreStations(startStationEntity, endStationEntity);
      }
    } else {
      savedTrip = null;
      startStationEntity = null;
      endStationEntity = null;
      startStation = null;
      endStation = null;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toolbar_left_text_btn:
        handleBackPressed();
        break;
      // Removes all route overlays and both markers, shows the picker, then clears stations
      // (modifying is now true) and pass points; roadsList and selectedRoadIndex stay until the
      // next confirm resets them.
      case R.id.modify_stop: // 需要重新设置途经点
        modifying = true;
        moveCameraToCurrent();

        if (routeOverlays != null && routeOverlays.size() > 0) {
          for (int i = 0; i < routeOverlays.size(); i++) {
            routeOverlays.get(i).removeFromMap();
          }
          routeOverlays.clear();
        }

        if (startMarker != null) {
          startMarker.remove();
        }
        if (endMarker != null) {
          endMarker.remove();
        }
        showSelectLocationView();
        loadStationsForState();
        passPoints.clear();
        break;
      case R.id.driver_trip_cancel:
        sendFinishTripRequest();
        break;
      case R.id.btn_confirm_driver:
        // Saves both stations locally first, because showRoutes builds each road's origin and
        // destination from these entities.
        AppApplication.getInstance().isNeedReloadDataFromDB = true;
        // 这里需要本地记录行程点相关的信息
        startStationEntity = ((SetEndStationPresenter) getPresenter()).toStartStationEntity(startStation);
        endStationEntity = ((SetEndStationPresenter) getPresenter()).toEndStationEntity(endStation);
        ((SetEndStationPresenter) getPresenter()).saveStations(startStationEntity, endStationEntity, routesCategory, otherRoutes);
        uploadLocation();

        // 在点击在搜索路线时（第一次或修改的时候）
        // 必须要将selectedRoadIndex初始化为0
        selectedRoadIndex = 0;

        // Route state is cleared before planRoute so showRoutes fills a fresh list; overlays from
        // an earlier plan were already removed by the modify branch.
        routeOverlays.clear();
        roadsList.clear();
        fastestRoads = shortestRoads = avoidJamRoads = null;

        loadingDialog = DialogUtil.showLoadingDialog(this, "正在规划路径...", false, true);
        planRoute();
        modifying = false;
        // 隐藏规划按钮
        mConfirmBtn.setVisibility(View.GONE);
        break;
      // Results return through onActivityResult, where 130 means start and 131 means end.
      case R.id.origin_stop: // 跳转到输入起点站信息界面
        ARouter.getInstance().build("/feature/set_trip")
           .withString("search_role", "driver")
           .withString("search_type", "START")
           .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
           .navigation(this, 130);
        break;
      case R.id.end_stop: // 跳转到输入终点站信息界面
        ARouter.getInstance().build("/feature/set_trip")
           .withString("search_role", "driver")
           .withString("search_type", "END")
           .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
           .navigation(this, 131);
        break;
      // Publishing needs the policy box checked. A local record is saved to get requestId, the
      // overlays other than the chosen one are removed, and the chosen road is sent with 'lon,lat'
      // endpoints, meters, POI ids, strategy code and every polyline point of every step as a JSON
      // LineInfo list; the same points also go into traceLocations.
      case R.id.publish_tip: // 发布行程点
        if (!mPubTripConfirm.isChecked()) {
          ToastUtils.show(this, getString(R.string.map_view_checkbox_title_warning));
          return;
        }

        loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.routes_publish_loading), false, true);

        // 这里需要本地记录行程点相关的信息
        requestId = ((SetEndStationPresenter) getPresenter()).saveTripRecord(startStationEntity, endStationEntity);

        // 发布当前选中的行程线路
        DriverPublishTripRequest request = new DriverPublishTripRequest();
        if (roadsList != null && roadsList.size() > 0) {
          DriverRoads driverRoads = roadsList.get(selectedRoadIndex);
          // 移除未选中的路线
          for (int i=0;i<routeOverlays.size();i++) {
            if (i != selectedRoadIndex) {
              routeOverlays.get(i).removeFromMap();
            }
          }

          if (driverRoads != null) {
            request.destination = driverRoads.destination;
            request.distance = driverRoads.distance_meter;
            request.origin = driverRoads.origin;
            request.originName = startStation.title;
            request.destinationName = endStation.title;
            request.startPoiId1 = startStation.poiId1;
            request.startPoiId2 = startStation.poiId2;
            request.endPoiId1 = endStation.poiId1;
            request.endPoiId2 = endStation.poiId2;
            request.stepSize = driverRoads.stepSize;
            request.strategy = driverRoads.strategy + "";
            request.trafficLightSize = driverRoads.trafficLightSize;
            request.token = Prefs.getString("user_token");
            request.appType = 2;
            ArrayList<LineInfo> wayPoints = new ArrayList<>();
            traceLocations = new ArrayList<>();
            // 真正的途经路线的添加
            for (DriveStep step : driverRoads.steps) {
              for (LatLonPoint point : step.getPolyline()) {
                TraceLocation location = new TraceLocation();
                location.setLatitude(point.getLatitude());
                location.setLongitude(point.getLongitude());
                traceLocations.add(location);
                wayPoints.add(new LineInfo(point.getLatitude(), point.getLongitude()));
              }
            }
            request.route = GsonManager.getInstance().getGson().toJson(wayPoints);

            com.socks.library.KLog.d(("driverRoads.destination : " + driverRoads.destination +
                "driverRoads.distance_meter : " + driverRoads.distance_meter + "driverRoads.origin : " +
                driverRoads.origin + "driverRoads.stepSize : " + driverRoads.stepSize + "driverRoads.strategy : " +
                driverRoads.strategy + "driverRoads.trafficLightSize : " + driverRoads.trafficLightSize));

            ((SetEndStationPresenter) getPresenter()).publishTrip(request, requestId);
          }
        }
        break;

      case R.id.account_balance:  // 钱包页面
        ARouter.getInstance().build("/feature/my_wallet_balance")
           .withString("user_account_balance", "")
           .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
           .navigation(this);
        break;
      // 行程完结，关闭当前页面
      case R.id.driver_trip_finish_close:

        finish();
        break;
      // 即将到站
      case R.id.pass_has_pay_layout:
        showPassOutCarView();
        break;
      // The listener for this id is set in showPassOutCarView.
      case R.id.out_car_layout:
        onArrivedAtTerminal();
        break;
      // 乘客上车了
      case R.id.take_pass_layout:
        showTakePassView();
        break;
      default:
        break;
    }
  }

  private void showSelectLocationView() {
    mSelectLocation.setVisibility(View.VISIBLE);
    mDriverPassLyout.setVisibility(View.GONE);
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);
  }

  /**
   * Called by showRoutes. It shows the publish panel, pre-checks the policy box and lists the
   * roads from buildRoadList, which also highlights overlay 0. Tapping a road colors its overlay
   * green, returns every other overlay not already at -1 to -1, then redraws and zooms to the
   * tapped one.
   */
  private void showPublishView() {
    mSelectLocation.setVisibility(View.GONE);
    mDriverPassLyout.setVisibility(View.GONE);
    mPublishTip.setVisibility(View.VISIBLE);
    mModifyStop.setVisibility(View.VISIBLE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.GONE);

    // 默认选中
    mPubTripConfirm.setChecked(true);

    // Same view as mPublishTripButton, looked up as a TextView; it gets the same listener.
    final TextView publishTip = (TextView) findViewById(R.id.publish_tip);
    publishTip.setOnClickListener(this);

    // 添加路线线路
    final DriverRoadsAdapter adapter = createRouteAdapter();

    mDriverPublishTrip.setAdapter(adapter);
    mDriverPublishTrip.setSelection(0);
    mDriverPublishTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        selectedRoadIndex = position;
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();

        // 将规划的路线绘制在地图上（定制样式）
        for (int i = 0; i < routeOverlays.size(); i++) {
          // The tapped overlay is taken off before its color changes and is added back below with
          // the new color.
          if (i == position) { // 当i为点击的路线下标时
            routeOverlays.get(i).removeFromMap();
            routeOverlays.get(i).setRouteColor(R.color.green);
          } else if (routeOverlays.get(i).getRouteColor() != -1) {
            routeOverlays.get(i).removeFromMap();
            routeOverlays.get(i).setRouteColor(-1);
            routeOverlays.get(i).addToMap();
          }
        }
        routeOverlays.get(position).addToMap();
        routeOverlays.get(position).zoomToSpan();
      }
    });
  }

  DriverRoadsAdapter createRouteAdapter() {
    return new DriverRoadsAdapter(this, buildRoadList());
  }

  /**
   * Example: if only fastest and avoid-jam came back, index 0 is fastest and 1 is avoid-jam.
   * Overlay 0 is redrawn green, which goes with the list's default selection 0 and
   * selectedRoadIndex 0.
   */
  private List<DriverRoads> buildRoadList() {
    roadsList.clear();

    if (fastestRoads != null) {
      roadsList.add(fastestRoads);
    }

    if (shortestRoads != null) {
      roadsList.add(shortestRoads);
    }

    if (avoidJamRoads != null) {
      roadsList.add(avoidJamRoads);
    }
    // 顶置第一条为已经被选中的路线
    if (!routeOverlays.isEmpty()) {
      routeOverlays.get(0).setRouteColor(R.color.green);
      routeOverlays.get(0).removeFromMap();
      routeOverlays.get(0).addToMap();
      routeOverlays.get(0).zoomToSpan();
    }

    return roadsList;
  }

  /**
   * Runs on a new background thread on every onStart. It assigns speechSynthesizer, sets its
   * listener, credentials and the text and female speech model files under the app's voice
   * directory, then initialises MIX mode only if auth succeeds; a failed auth is only logged.
   * Other methods call speak on the field directly, so it must be set before any announcement.
   */
  private void initSpeechSynthesizer() {
    new Thread() {
      @Override
      public void run() {
        super.run();
        speechSynthesizer = SpeechSynthesizer.getInstance();
        if (speechSynthesizer != null) {
          speechSynthesizer.setContext(DriverMapNewActivity.this);
          if (speechSynthesizer != null) {
            speechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
              @Override
              public void onError(String utteranceId, SpeechError speechError) {
              }

              @Override
              public void onSpeechFinish(String utteranceId) {
              }

              @Override
              public void onSpeechProgressChanged(String utteranceId, int progress) {
              }

              @Override
              public void onSpeechStart(String utteranceId) {
              }

              @Override
              public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
              }

              @Override
              public void onSynthesizeFinish(String utteranceId) {
              }

              @Override
              public void onSynthesizeStart(String utteranceId) {
              }
            });
            if (speechSynthesizer != null) {
              speechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
              speechSynthesizer.setAppId("YOUR_APP_ID");
              AppApplication application = (AppApplication) getApplication();
              speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                  application.mVoiceDirPath + "/bd_etts_ch_text.dat");
              speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                  application.mVoiceDirPath + "/bd_etts_ch_speech_female.dat");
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
                Log.d("语音授权", "授权失败！！！");
              }
            }
          }
        }
      }
    }.start();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Speech is set up on each start, off the main thread.
    initSpeechSynthesizer();
  }

  @Override
  protected void onResume() {
    super.onResume();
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

  /**
   * The synthesizer is released and set to null with exceptions swallowed, then location and the
   * map view are torn down.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (speechSynthesizer != null) {
      try {
        speechSynthesizer.release();
        speechSynthesizer = null;
      } catch (Exception e) {
        e.toString();
      }
    }
    Location.destroy();
    mapView.onDestroy();
    tripInProgress = false;
  }

  /**
   * Builds the member list from the finish response, so each call recomputes the summary.
   */
  TripFinishAdapter createTripFinishAdapter(HorizontalListView listView, DriverFinishEntity driverFinishEntity) {
    TripSummary tripFinishInfo = buildTripFinishInfo(driverFinishEntity);
    return new TripFinishAdapter(getApplicationContext(), tripFinishInfo.getMembers(), listView);
  }

  /**
   * Publish succeeded: the title becomes '行程中' and the response is kept, since its station list
   * and trip id drive the rest of the trip. publishedTrip is set before uploadLocation so the
   * upload carries the trip id instead of -1; then the trip starts and station markers are drawn.
   */
  @Override
  public void showPublishTrip(DriverPublishTripEntity driverPublishTripResponse) {
    DialogUtil.dismissDialog(loadingDialog);
    mTitle.setText("行程中");

    // 记录一份司机发布的线路数据
    publishedTrip = driverPublishTripResponse;

    // 上传当前位置
    uploadLocation();
    // 显示开始信息
    startTrip();
    // 显示站点信息
    addStationMarkers();
  }

  /**
   * Presenter callback for a pull-in query; type 0 is the early reminder and any other value the
   * arrival. With at least one boarding or alighting passenger the station is marked 1 and the
   * response stored for it; otherwise it is marked 0. checkStationsAhead uses this mark at
   * arrival, where -1 means no answer yet.
   */
  @Override
  public void showPublishStation(DriverPublishStationResultEntity station, DriverPullInEntity pullInResponse, int type) {
    if (pullInResponse != null && pullInResponse.data != null
        && (!pullInResponse.data.inPassengers.isEmpty() || !pullInResponse.data.offPassengers.isEmpty())) {
      // type为0时是到站前的提醒，否则为已到站
      if (type == 0) {
        speakNearbyPassengers(station, pullInResponse);
      } else {
        showArrivalState(station, pullInResponse);
      }
      // 有人上下车为1，没有人上下车为0
      station.needStation = 1;
      pullInInfo = pullInResponse;
      stationPullIns.put(station, pullInResponse);
    } else {
      station.needStation = 0;
    }
  }

  /**
   * Shows only the finish panel, fills the totals from buildTripFinishInfo and lists the trip
   * members; the close and balance views are routed to onClick.
   */
  @Override
  public void showFinish(DriverFinishEntity driverFinishResponse) {
    mPublishTip.setVisibility(View.GONE);
    mModifyStop.setVisibility(View.GONE);
    driverTriping.setVisibility(View.GONE);
    hasPassReminder.setVisibility(View.GONE);
    takePass.setVisibility(View.GONE);
    driverHasPay.setVisibility(View.GONE);
    driverPassOutCar.setVisibility(View.GONE);
    driverTripFinish.setVisibility(View.VISIBLE);

    Button closeButton = (Button) findViewById(R.id.driver_trip_finish_close);
    closeButton.setOnClickListener(this);

    TextView balance = (TextView) findViewById(R.id.account_balance);
    balance.setOnClickListener(this);

    TripSummary tripFinishInfo = buildTripFinishInfo(driverFinishResponse);

    mTotalTimeTextView.setText(tripFinishInfo.getDuration());
    mTotalPeopleTextView.setText(tripFinishInfo.getPeopleCount());
    mServiceAmountTextView.setText(tripFinishInfo.getServiceFee());
    mGasAmountTextView.setText(tripFinishInfo.getGasFee());
    mSponsorTextView.setText("本次行程由 " + tripFinishInfo.getTripType() + " 企业赞助");
    mFundTextView.setText("您获得 " + tripFinishInfo.getRemark() + " 鼓励金");
    // 本次行程的成员信息
    TripFinishAdapter tripFinishAdapter = createTripFinishAdapter(mHorizontalListView, driverFinishResponse);
    mHorizontalListView.setAdapter(tripFinishAdapter);
  }

  /**
   * Appends units to the response values, e.g. tripTime 35 gives '35分钟' and serviceAmount 12 gives
   * '12元'; the trip type and remark are fixed strings here, not taken from the response.
   * Precondition: response.data is non-null. Members take the company and name of each passenger.
   */
  TripSummary buildTripFinishInfo(DriverFinishEntity response) {
    TripSummary value = new TripSummary();
    value.setDuration(response.data.tripTime + "分钟");
    value.setPeopleCount(response.data.passengerNumber + "人");
    value.setTripType("某某某");
    value.setServiceFee(response.data.serviceAmount + "元");
    value.setGasFee(response.data.earnAmount + "元");
    value.setRemark("0.88");
    List<TripMember> members = new ArrayList<TripMember>();
    for (Passengers passengers : response.data.passengers) {
      TripMember member = new TripMember();
      member.setCompany(passengers.companyFullName);
      member.setName(passengers.name);
      members.add(member);
    }
    value.setMembers(members);
    return value;
  }

  // 司机在地图上添加站点的标记信息
  private void addStationMarkers() {
    if (publishedTrip != null && publishedTrip.data != null && !publishedTrip.data.stationModelList.isEmpty()) {
      List<DriverPublishStationResultEntity> stations = publishedTrip.data.stationModelList;
      for (DriverPublishStationResultEntity stationResultEntity : stations) {
        // 添加一个Marker
        try {
          double stationLatitude = Double.parseDouble(stationResultEntity.latitude);
          double stationLongitude = Double.parseDouble(stationResultEntity.longitude);
          aMap.addMarker(new MarkerOptions().position(new LatLng(stationLatitude, stationLongitude))
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_stop_green_map))
              .title(stationResultEntity.name));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 根据车速检查前方站点：进站、到站前提醒、离站
   *
   * @param speed
   */
  public void checkStationsAhead(float speed) {
    if (publishedTrip != null && publishedTrip.data != null && !publishedTrip.data.stationModelList.isEmpty()) {
      for (DriverPublishStationResultEntity station : publishedTrip.data.stationModelList) {
        float distance = AMapUtils.calculateLineDistance(currentLocation,
            new LatLng(Double.parseDouble(station.latitude), Double.parseDouble(station.longitude)));
        // 进站距离
        int arriveRadius;
        if (speed != 0) {
          // e.g. 8 m/s gives an 80 m arrival radius and a 480 m reminder radius, so a station 300
          // m away gets one reminder query.
          arriveRadius = (int) (10.0F * speed);
        } else {
          arriveRadius = 50;
        }
        // 提醒距离
        int remindRadius = speed != 0 ? (int) (60.0F * speed) : 200;
        // hasInStation makes arrival fire once. needStation -1 means no answer yet, so the arrival
        // query (type 1) is sent; 0 speaks that nobody gets on or off; 1 shows the response stored
        // for that station.
        if (distance <= arriveRadius && !station.hasInStation) {
          Log.d("车辆进站", station.latitude + "," + station.longitude);
          station.hasInStation = true;
          if (station.needStation == -1) {
            ((SetEndStationPresenter) getPresenter()).pullInStation(publishedTrip.data.carOwnerTripId, station, 1);
            continue;
          }
          if (station.needStation == 0) {
            speechSynthesizer.speak(station.name + "没有乘客上下车");
            continue;
          }
          // The station's own latest response with passengers.
          if (station.needStation == 1 && stationPullIns.get(station) != null) {
            showArrivalState(station, stationPullIns.get(station));
          }
          continue;
        }
        // hasRemindInStation limits the type 0 query to once per station.
        if (distance > arriveRadius && distance <= remindRadius && !station.hasRemindInStation) {
          station.hasRemindInStation = true;
          Log.d("到站接人提醒", station.latitude + "," + station.longitude);
          ((SetEndStationPresenter) getPresenter()).pullInStation(publishedTrip.data.carOwnerTripId, station, 0);
          continue;
        }
        // Each entered station that is now beyond the arrival radius resets the panels to the
        // in-trip view on every later call.
        if (distance > arriveRadius && station.hasInStation) {
          Log.d("车辆离站", station.latitude + "," + station.longitude);
          hideAllTripViews();
          driverTriping.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  // 向后台上报当前位置
  public void uploadLocation() {
    // Before publishing the trip id is -1; the position is sent as 'longitude,latitude' after the
    // remaining-trip text is refreshed. Without a fix nothing happens.
    int tripId = publishedTrip != null && publishedTrip.data != null ? publishedTrip.data.carOwnerTripId : -1;
    if (currentLocation != null) {
      updateRemainingTips();
      Log.d("上传位置", currentLocation.latitude + "," + currentLocation.longitude);
      ((SetEndStationPresenter) getPresenter()).submitPosition(tripId, currentLocation.longitude + "," + currentLocation.latitude);
    }
  }

  private void moveCameraToCurrent() {
    moveCameraTo(currentLocation);
  }

  /**
   * True only within 20 m straight-line of the end station; false with no end station or no fix.
   */
  private boolean isNearEndStation() {
    if (this.endStation != null) {
      LatLng endLatLng = new LatLng(this.endStation.lat, this.endStation.lon);
      if (currentLocation == null || AMapUtils.calculateLineDistance(currentLocation, endLatLng) > 20) {
        return false;
      }
      // 小于一定的距离称为接近终点！
      return true;
    }
    return false;
  }

  /**
   * Runs only while the in-trip panel is visible. Remaining distance is planned meters minus
   * travelledDistance and remaining time is planned seconds minus elapsed seconds; e.g. 12000 m
   * and 3000 s, after 4500 m and 600 s, gives 7500 m as km and 2400 s formatted. Parts at or below
   * zero are dropped, and with both gone the text is hidden.
   */
  private void updateRemainingTips() {
    if (driverTriping.getVisibility() == View.VISIBLE) {
      double roadDistance = 0;
      try {
        roadDistance = Double.parseDouble(roadsList.get(selectedRoadIndex).distance_meter);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      long roadTime = roadsList.get(selectedRoadIndex).time;

      if (roadsList == null || roadsList.size() <= selectedRoadIndex) {
        return;
      }

      long duration = (SystemClock.elapsedRealtime() - tripStartTime) / 1000;

      // 还剩多少分钟，多少公里
      String tips = "";
      if (roadDistance - travelledDistance > 0) {
        String distanceText = "" + CommonUtils.metersToKilometers((float) (roadDistance - travelledDistance));
        driverTripingTips.setVisibility(View.VISIBLE);
        tips += String.format("剩余%s公里", distanceText);
      }

      if (roadTime - duration > 0) {
        if (TextUtils.isEmpty(tips)) {
          tips += "剩余" + CommonUtils.formatDuration(roadTime - duration);
        } else {
          tips += "，" + CommonUtils.formatDuration(roadTime - duration);
        }
      }

      if (!TextUtils.isEmpty(tips)) {
        driverTripingTips.setText(tips);
      } else {
        driverTripingTips.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 方向控制器小车：上下左右
   * DirectionOffset有四个参数： up > 0 down < 0 left < 0 right > 0
   *
   * @param step
   */
  public void mockLocationStep(DirectionOffset step) {
    // Both at 0 means unseeded, so a real position of exactly 0,0 would be seeded again.
    if (simulatedLatitude == 0 && simulatedLongitude == 0) {
      simulatedLatitude = currentLocation.latitude;
      simulatedLongitude = currentLocation.longitude;
    }
    Log.d("更新位置", step.toString());
    if (step.up > 0) {
      simulatedLatitude += simulatedStep;
    }
    if (step.down < 0) {
      simulatedLatitude -= simulatedStep;
    }
    if (step.left < 0) {
      simulatedLongitude -= simulatedStep;
    }
    if (step.right > 0) {
      simulatedLongitude += simulatedStep;
    }
    android.location.Location location = new android.location.Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(simulatedLatitude);//纬度
    location.setLongitude(simulatedLongitude);//经度
    location.setAltitude(30);// 设置高度
    location.setBearing(180);// 设置方向角
    location.setSpeed(10);//设置速度 单位：m/s
    location.setAccuracy(0.1f);// 设置精度 单位：m
    location.setTime(new Date().getTime());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    }

    if (locationManager == null) {
      locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    }

    locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
  }

  /**
   * Without both stations no request is made; passPoints goes along as waypoints.
   */
  private void planRoute() {
    if(startStation != null && endStation != null){
      ((SetEndStationPresenter) getPresenter()).searchRoutes(startStation, endStation, passPoints);
    }
  }

  /**
   * Presenter callback with the planned results. Pass markers are removed first; an empty or null
   * result toasts and returns without the publish view. Each result with paths draws its first
   * path and builds a DriverRoads with km text, seconds, meters, 'lon,lat' endpoints from the
   * station entities, traffic lights and steps.
   */
  @Override
  public void showRoutes(ArrayList<DriveRouteResult> routeResults) {
    DialogUtil.dismissDialog(loadingDialog);

    for (Marker marker : passMarkers) {
      marker.remove();
    }

    passMarkers.clear();

    if (routeResults == null || routeResults.isEmpty()) {
      ToastUtils.show(this,"规划线路失败！");
      return;
    }

    for (DriveRouteResult res : routeResults) {
      List<DrivePath> paths = res.getPaths();
      // 如果没有规划路线数据
      if (paths == null || paths.size() <= 0) {
        continue;
      }
      // 只取第一条路径
      DrivePath selectedRoute = paths.get(0);
      DriveRouteOverlay routeOverlay = new DriveRouteOverlay(this, mapView.getMap(),
                                                             selectedRoute,
                                                             new LatLonPoint(startStation.lat, startStation.lon),
                                                             new LatLonPoint(endStation.lat, endStation.lon),
                                                             null);
      routeOverlay.setNodeIconVisible(false);
      routeOverlay.setColorfulLine(true);
      routeOverlay.removeFromMap();
      routeOverlay.addToMap();
      routeOverlay.zoomToSpan();
      routeOverlays.add(routeOverlay);

      DriverRoads driverRoads = new DriverRoads();
      driverRoads.distance = CommonUtils.metersToKilometers(selectedRoute.getDistance()) + "公里";
      driverRoads.time = selectedRoute.getDuration();
      driverRoads.estimateTime = CommonUtils.formatDuration(selectedRoute.getDuration());
      driverRoads.count = "5";
      driverRoads.distance_meter = selectedRoute.getDistance() + "";
      driverRoads.origin = startStationEntity.busStationLongitude + "," + startStationEntity.busStationLatitude;
      driverRoads.destination = endStationEntity.busStationLongitude + "," + endStationEntity.busStationLatitude;
      driverRoads.trafficLightSize = selectedRoute.getTotalTrafficlights();
      driverRoads.stepSize = selectedRoute.getSteps().size();
      driverRoads.steps = selectedRoute.getSteps();

      // Matched in order and the first hit wins: a strategy containing '0' is fastest, else '2'
      // shortest, else '17' avoid-jam. A result matching none is drawn but gets no slot in the
      // list.
      if (selectedRoute.getStrategy().contains("0")) { // 最快
        fastestRoads = new DriverRoads(driverRoads);
        fastestRoads.strategy_desc = "最快";
        fastestRoads.strategy = 0;
      } else if (selectedRoute.getStrategy().contains("2")) {
        shortestRoads = new DriverRoads(driverRoads);
        shortestRoads.strategy_desc = "最短";
        shortestRoads.strategy = 2;
      } else if (selectedRoute.getStrategy().contains("17")) {
        avoidJamRoads = new DriverRoads(driverRoads);
        avoidJamRoads.strategy_desc = "规避拥堵路段";
        avoidJamRoads.strategy = 17;
      }
    }
    // 弹出发布页
    showPublishView();
  }

  /**
   * Shown when the presenter reports an error. Cancel closes the page; confirm rebuilds the
   * request from the selected road, without traceLocations, and publishes again under the same
   * requestId.
   */
  @Override
  public void showError(String message) {
    new AlertDialogBuilder(this).create()
        .setTitle(getString(R.string.dialog_publish_fail_body))
        .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DialogUtil.dismissDialog(loadingDialog);
            finish();
          }
        })
        .setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 重新发布行程
            DriverPublishTripRequest request = new DriverPublishTripRequest();
            if (roadsList != null && roadsList.size() > 0) {
              DriverRoads driverRoads = roadsList.get(selectedRoadIndex);
              if (driverRoads != null) {
                request.strategy = driverRoads.strategy + "";
                request.destination = driverRoads.destination;
                request.distance = driverRoads.distance_meter;
                request.origin = driverRoads.origin;
                request.originName = startStation.title;
                request.destinationName = endStation.title;
                request.startPoiId1 = startStation.poiId1;
                request.startPoiId2 = startStation.poiId2;
                request.endPoiId1 = endStation.poiId1;
                request.endPoiId2 = endStation.poiId2;
                request.stepSize = driverRoads.stepSize;
                request.strategy = driverRoads.strategy + "";
                request.trafficLightSize = driverRoads.trafficLightSize;
                request.token = Prefs.getString("user_token");
                request.appType = 2;
                ArrayList<LineInfo> wayPoints = new ArrayList<>();
                // 真正的途经路线的添加
                for (DriveStep step : driverRoads.steps) {
                  for (LatLonPoint point : step.getPolyline()) {
                    wayPoints.add(new LineInfo(point.getLatitude(), point.getLongitude()));
                  }
                }
                request.route = GsonManager.getInstance().getGson().toJson(wayPoints);
                ((SetEndStationPresenter) getPresenter()).publishTrip(request, requestId);
              }
            }
          }
        }).show();
  }

  /**
   * Sends nothing unless a trip was published; it is used by cancel, back and the cancel-publish
   * dialog.
   */
  private void sendFinishTripRequest() {
    DriverFinishRequest request = new DriverFinishRequest();
    if (publishedTrip != null && publishedTrip.data != null) {
      request.carOwnerTripId = publishedTrip.data.carOwnerTripId;
      request.token = Prefs.getString("user_token");
      request.appType = 2;
      ((SetEndStationPresenter) getPresenter()).finishTrip(request, requestId);
    }
  }

  /**
   * Lists trip members in the finish panel, reusing rows through a holder kept in each row's tag;
   * item and id are the position.
   */
  class TripFinishAdapter extends BaseAdapter {

    Context context;
    List<TripMember> infos;

    HorizontalListView listView;

    Bitmap placeholder;

    private PassengerViewHolder holder;

    TripFinishAdapter(Context context, List<TripMember> infos, HorizontalListView listView) {
      this.infos = infos;
      this.context = context;
      this.listView = listView;
      placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.ff);
    }

    @Override
    public int getCount() {
      return infos.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.driver_trip_finish_item, null);
        holder = new PassengerViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.companyView = (TextView) convertView.findViewById(R.id.company);
        holder.headView = (ImageView) convertView.findViewById(R.id.head);
        convertView.setTag(holder);
      } else {
        holder = (PassengerViewHolder) convertView.getTag();
      }

      holder.nameView.setText(infos.get(position).getName());
      holder.companyView.setText(infos.get(position).getCompany());
      String imageUrl = infos.get(position).getAvatarUrl();
      // The tag equals the URL so the async callback finds the view by tag; a recycled view
      // retagged with another URL is not found and keeps its new image.
      holder.headView.setTag(imageUrl);
      holder.headView.setImageBitmap(placeholder);
      if (!ImageLoader.isEmpty(imageUrl)) {
        Bitmap cached = ImageLoader.getInstance().loadAsync(imageUrl, new ImageLoader.Callback() {
          @Override
          public void onLoaded(Bitmap bitmap, String url) {
            ImageView avatarView = (ImageView) listView.findViewWithTag(url);
            if (bitmap != null && avatarView != null) {
              avatarView.setImageBitmap(bitmap);
            }
          }
        }, "/mnt/sdcard/station/imageCache/");

        // A bitmap already in the cache is shown at once; otherwise the placeholder stays until
        // the callback.
        if (cached != null) {
          holder.headView.setImageBitmap(cached);
        } else {
          holder.headView.setImageBitmap(placeholder);
        }
      }
      return convertView;
    }

    private class PassengerViewHolder {
      private TextView nameView;
      private TextView companyView;
      private ImageView headView;
    }
  }

  /**
   * Trace callbacks only show toasts here.
   */
  @Override
  public void onFinished(int lineId, List<LatLng> linePoints, int distance, int waitingTime) {
    ToastUtils.show(this,"onFinished----");
  }

  @Override
  public void onRequestFailed(int lineId, String errorInfo) {
    ToastUtils.show(this,"onRequestFailed----");
  }

  @Override
  public void onTraceProcessing(int lineId, int index, List<LatLng> segments) {
    ToastUtils.show(this,"onTraceProcessing----");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back runs the custom handling only, so a confirm dialog is not closed with the page.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      handleBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
