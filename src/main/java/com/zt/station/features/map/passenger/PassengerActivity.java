/*
 * Runs the passenger's trip screen on the map: picking start and end stations, publishing a trip,
 * waiting for a matched car, paying and riding. It is the view for PassengerMapPresenter. The
 * presenter calls back into methods such as showMatchedCar, hideLoading, showPayChannelDialog,
 * showPay and showArrival, and the activity forwards the user's choices to the presenter. A single
 * bottom container, fragment_bottom, is swapped between the route confirmation, waiting, car list
 * and trip fragments as the trip moves on. Station picks come back through onActivityResult with
 * request codes 130 and 131, and Pingpp payment results come back under the Pingpp request code.
 */
package com.zt.station.features.map.passenger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.response.passApplyPay.ChargeEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.pingplusplus.android.Pingpp;
import com.socks.library.KLog;
import com.zt.station.R;
import com.zt.station.features.map.common.LocationAndLineAndMapActivity;
import com.zt.station.features.map.common.presenter.MapBasePresenter;
import com.zt.station.features.map.passenger.fragment.ConfirmTripFragment;
import com.zt.station.features.map.passenger.fragment.CarListFragment;
import com.zt.station.features.map.passenger.fragment.TripingFragment;
import com.zt.station.features.map.passenger.fragment.WaitTimeFragment;
import com.zt.station.features.map.passenger.presenter.PassengerMapPresenter;
import com.zt.station.features.map.passenger.view.PassengerMapView;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.MapHelper;
import com.zt.station.util.MoneyFormatter;

import java.util.ArrayList;

public class PassengerActivity extends LocationAndLineAndMapActivity implements PassengerMapView {
    /**
     * Created together with the activity and returned from both createPresenter and
     * createMapPresenter, so the base class and this class work with the same presenter instance.
     */
    private PassengerMapPresenter mapPresenter = new PassengerMapPresenter();

    private Marker startMarker;
    private Marker endMarker;
    /**
     * Markers for the cars from the latest match, in the order they were added; showMatchedCar
     * replaces them and showStatus looks them up by index.
     */
    private ArrayList<Marker> carMarkers = new ArrayList<>();

    private LinearLayout selectStationLayout;
    private TextView originStopText;
    private TextView endStopText;
    private LinearLayout headLayout;
    private TextView waitTipsText;

    /**
     * routeFragment and matchingFragment are created in initPresenters, while carListFragment and
     * pendingFragment are created on first use; all four take turns in fragment_bottom and are
     * reused afterwards.
     */
    private ConfirmTripFragment routeFragment;
    private CarListFragment carListFragment;
    private WaitTimeFragment matchingFragment;
    private TripingFragment pendingFragment;
    /**
     * Pay success dialog, kept so that the close text inside its own view can dismiss it.
     */
    private Dialog tripPayDialog;

    /**
     * Removes any earlier start marker so that at most one is on the map, then shows the title
     * without the "(公交站)" suffix; info must be non-null because its fields are read directly.
     */
    private void showStartStation(StationInfo info) {
        if (startMarker != null) {
            startMarker.remove();
        }
        startMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(info.lat, info.lon))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_start))
                .title(info.title));
        startMarker.setClickable(false);

        originStopText.setText(info.title.replace("(公交站)", ""));
        updateRouteView(info);
    }

    /**
     * Once the presenter's canPublish is true, the route confirmation fragment takes the bottom
     * and the camera frames both stations; until then the camera only moves to the station just
     * chosen.
     */
    private void updateRouteView(StationInfo info) {
        if (mapPresenter.canPublish()) {
            beginFragmentTransaction()
                    .replace(R.id.fragment_bottom, routeFragment)
                    .commit();
            MapHelper.animateToBounds(map,
                    new LatLng(mapPresenter.getStartStation().lat, mapPresenter.getStartStation().lon),
                    new LatLng(mapPresenter.getEndStation().lat, mapPresenter.getEndStation().lon));
        } else {
            if(info != null)
                moveCameraTo(new LatLng(info.lat, info.lon));
        }
    }

    private void showEndStation(StationInfo info) {
        if (endMarker != null) {
            endMarker.remove();
        }
        endMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(info.lat, info.lon))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_end))
                .title(info.title));
        endMarker.setClickable(false);
        endStopText.setText(info.title.replace("(公交站)", ""));
        updateRouteView(info);
    }

    private FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public MapBasePresenter createMapPresenter() {
        return getMapPresenter();
    }

    @Override
    protected void onLocation(AMapLocation location) {
        super.onLocation(location);
        if (mapPresenter.getStartStation() == null) {
            moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
            mapPresenter.searchStation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void showPoi(PoiItem startPoi) {
        showStartStation(mapPresenter.getStartStation());
        originStopText.setText(mapPresenter.getStartStation().title);
    }

    @Override
    public void showPay(PassPayEntity entity) {
        // When payType is "1", the payment SDK is skipped and the success dialog shows the amount.
        // Any other value passes the charge to Pingpp as JSON text.
        if ("1".equals(entity.data.payType)) {
            showMessage(entity.data.payAmount + "");
        } else {
            Pingpp.createPayment(PassengerActivity.this, GsonManager.getInstance().toJson(entity.data.charge));
        }
    }

    @Override
    public void showMatchedCar(PassMatchedCarResultEntity entity) {
        waitTipsText.setVisibility("0".equals(entity.status) ? View.VISIBLE : View.INVISIBLE);
        matchingFragment.setWaitTimeVisibility("0".equals(entity.status) ? View.GONE : View.VISIBLE);
        if (entity.carModelList != null && !entity.carModelList.isEmpty()) {
            // The first match creates the fragment and passes false to updateCars, and later
            // matches pass true to the same instance.
            if (carListFragment == null) {
                carListFragment = new CarListFragment();
                carListFragment.updateCars(entity, false);
            } else {
                carListFragment.updateCars(entity, true);
            }

            beginFragmentTransaction()
                    .replace(R.id.fragment_bottom, carListFragment)
                    .commit();

            clearMarkers();

            // Old car markers are removed from the map and the list is emptied before new ones are
            // added, so markers don't pile up from one match result to the next.
            for (Marker marker : carMarkers) {
                marker.remove();
            }
            carMarkers.clear();

            for (CarEntity car : entity.carModelList) {
                // Example: "116.40,39.90" gives LatLng(39.90, 116.40); a value with no comma or a
                // non-numeric part is caught and leaves latLng null.
                LatLng latLng = null;
                try {
                    // carCurrentLocation is "longitude,latitude"
                    latLng = new LatLng(
                            Double.parseDouble(car.carCurrentLocation.split(",")[1]),
                            Double.parseDouble(car.carCurrentLocation.split(",")[0]));
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // A null position returns from the whole method, so cars later in the list get no
                // marker either.
                if (latLng == null) {
                    return;
                }

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(car.licensePlateNumber)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.car_in_map_small)));
                // Markers are not clickable; showStatus moves the camera to them by their index in
                // carMarkers instead.
                marker.setClickable(false);
                carMarkers.add(marker);
            }
        }
    }

    @Override
    public void showPublishResult(PassPublishEntity entity) {
        moveCameraTo(mapPresenter.currentLatLng);
    }

    @Override
    public void showMessage(String info) {
        setTitle(R.string.passenger_trip_start);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(buildPaySuccessView(info));
        // Stored so that the close text built into the dialog's view can dismiss it later.
        tripPayDialog = builder.show();
        removeStaleMarkers();
        showPendingFragment();
    }

    private View buildPaySuccessView(String info) {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.pass_pay_success, null);
        TextView payText = (TextView) layout.findViewById(R.id.pay_success_pay_amount);
        // Any exception from converting the amount is caught, so the dialog still opens and keeps
        // the layout's default text.
        try {
            payText.setText(MoneyFormatter.fenToYuan(info)+"元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) layout.findViewById(R.id.close_trip_after_paied);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tripPayDialog != null && tripPayDialog.isShowing()) {
                    tripPayDialog.dismiss();
                }
            }
        });
        return layout;
    }

    /**
     * Displays an alert dialog with the message and the non-empty extra lines,
     * and a single "OK" button.
     */
    public void showAlert(String message, String title, String channel) {
        String alertMessage = message;
        // Each extra line is added only when it is non-null and non-empty; the calls in
        // onActivityResult pass "" for both, so only the message is shown.
        if (title != null && title.length() != 0) {
            alertMessage += ("\n" + title);
        }
        if (channel != null && channel.length() != 0) {
            alertMessage += ("\n" + channel);
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(alertMessage);
        alertBuilder.setTitle("提示");
        alertBuilder.setPositiveButton("OK", null);
        alertBuilder.create().show();
    }

    @Override
    public void showStatus(int position) {
        if (carMarkers.size() > position) {
            moveCameraTo(carMarkers.get(position).getPosition());
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public Presenter createPresenter() {
        return getMapPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.passenger_trip_layout;
    }

    public PassengerMapPresenter getMapPresenter() {
        return mapPresenter;
    }

    @Override
    protected void initializeViewsAndData(Bundle instanceState) {
        super.initializeViewsAndData(instanceState);

        setTitle(R.string.passenger_default_title);
        bindViews();
        initPresenters();
        restoreStations(getIntent().getExtras());
        requestLocation();
    }

    private void initPresenters() {
        matchingFragment = new WaitTimeFragment();
        routeFragment = new ConfirmTripFragment();
        routeFragment.setPresenter(mapPresenter);
    }

    /**
     * Stations handed over under extrasStartInfo and extrasEndInfo are set on the presenter before
     * being shown, because updateRouteView checks canPublish on the presenter.
     */
    private void restoreStations(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        StationInfo startInfo = (StationInfo) bundle.getSerializable("extrasStartInfo");
        if (startInfo != null) {
            mapPresenter.setStartStation(startInfo);
            showStartStation(startInfo);
        }

        StationInfo endInfo = (StationInfo) bundle.getSerializable("extrasEndInfo");
        if (endInfo != null) {
            mapPresenter.setEndStation(endInfo);
            showEndStation(endInfo);
        }
    }

    /**
     * The activity itself is the click listener for these views, and onClick dispatches on the
     * view id.
     */
    private void bindViews() {
        selectStationLayout = (LinearLayout) findViewById(R.id.ll_select_station);
        originStopText = (TextView) findViewById(R.id.origin_stop);
        endStopText = (TextView) findViewById(R.id.end_stop);
        originStopText.setOnClickListener(this);
        endStopText.setOnClickListener(this);

        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        waitTipsText = (TextView) findViewById(R.id.tv_wait_tips);
        waitTipsText.setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
    }

    @Override
    public void hideLoading() {
        setTitle(R.string.passenger_match_title);

        selectStationLayout.setVisibility(View.GONE);
        headLayout.setVisibility(View.VISIBLE);
        enableMyLocation();

        beginFragmentTransaction()
                .replace(R.id.fragment_bottom, matchingFragment)
                .commit();
        searchRouteTimes(mapPresenter.currentLatLng, 4);
    }

    @Override
    public void showPayChannelDialog() {
        // Shows the payment channel chooser. Back cancels it, but a touch outside does not.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_select_pay_channel, null);
        LinearLayout yuePay = (LinearLayout) contentView.findViewById(R.id.yue_pay_ll);
        LinearLayout aliPay = (LinearLayout) contentView.findViewById(R.id.ali_pay_ll);
        LinearLayout weixinPay = (LinearLayout) contentView.findViewById(R.id.weixin_pay_ll);

        // A new dialog is built on each call and replaces the one held in the field.
        payChannelDialog = new Dialog(this, R.style.TransDialogStyle);
        payChannelDialog.setContentView(contentView);
        payChannelDialog.setCancelable(true);
        payChannelDialog.setCanceledOnTouchOutside(false);
        Window window = payChannelDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        payChannelDialog.show();
        // Cancelling without choosing a channel starts polling again. The listener is attached
        // after show, but cancellations happen later, so it still fires.
        payChannelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mapPresenter.startPolling();
            }
        });

        yuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each channel button starts payment with its own channel key and closes the
                // dialog with dismiss, which does not fire the cancel listener, so polling is not
                // restarted.
                mapPresenter.pay("balance");

                payChannelDialog.dismiss();
            }
        });

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapPresenter.pay("alipay");

                payChannelDialog.dismiss();
            }
        });

        weixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapPresenter.pay("wx");

                payChannelDialog.dismiss();
            }
        });
    }

    @Override
    public void showArrival() {
        disableMyLocation();

        if (pendingFragment != null) {
            pendingFragment.showFinished();
        }
    }

    private void showPendingFragment() {
        if (pendingFragment == null) {
            pendingFragment = new TripingFragment();
        }
        beginFragmentTransaction()
                .replace(R.id.fragment_bottom, pendingFragment)
                .commit();
    }

    /**
     * Keeps only the marker whose title equals the matched car's plate, since showMatchedCar
     * titles markers with plates; the list itself is left unchanged and the presenter must hold a
     * matched car.
     */
    private void removeStaleMarkers() {
        for (Marker marker : carMarkers) {
            if (!marker.getTitle().equals(mapPresenter.getMatchedCar().licensePlateNumber)) {
                marker.remove();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            //起点
            if (requestCode == 130) {
                StationInfo info = (StationInfo) data.getSerializableExtra("station");
                mapPresenter.setStartStation(info);
                showStartStation(info);
            }//终点
            else if(requestCode == 131) {
                StationInfo info = (StationInfo) data.getSerializableExtra("station");
                mapPresenter.setEndStation(info);
                showEndStation(info);
            }
            //支付回调结果
            else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                KLog.e("-result-- " + result + " " + errorMsg + "　" + extraMsg);
                // A null or unlisted result shows nothing. On success the dialog amount comes from
                // the pay entity the presenter kept, and the presenter then confirms the payment.
                if (result != null) switch (result) {
                    case "success":

                        showMessage(mapPresenter.getPayEntity().data.payAmount + "");
                        mapPresenter.confirmPayment();
                        break;
                    case "fail":
                        showAlert("支付失败", "", "");
                        break;
                    case "cancel":
                        showAlert("用户取消付款", "", "");
                        break;
                    case "invalid":
                        showAlert("您尚未安装微信或者支付宝，请前往应用市场下载安装。", "", "");
                        break;
                }
            }
        }
    }

    private void confirmExit() {
        // With a published trip, leaving needs confirmation: the positive button cancels the trip
        // before finishing, and the negative button's listener does nothing. Without a published
        // trip the activity just finishes.
        if (mapPresenter.getPublishTrip() != null) {
            new AlertDialogBuilder(this).create()
                    .setTitle(getString(R.string.routes_publish_cancel))
                    .setNegativeButton(getString(R.string.dialog_cancel_button_title),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                    .setPositiveButton(getString(R.string.dialog_confirm_button_title),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mapPresenter.cancelTrip();
                                    finish();
                                    overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                                }
                            })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.origin_stop: {
                ARouter.getInstance()
                        .build("/feature/set_trip")
                        .withString("search_role", "passenger")
                        .withString("search_type", "START")
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this, 130);
                break;
            }
            case R.id.end_stop: {
                ARouter.getInstance()
                        .build("/feature/set_trip")
                        .withString("search_role", "passenger")
                        .withString("search_type", "END")
                        .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this, 131);
                break;
            }
            case R.id.iv_location:
                // Without a known position, a new location request is made and a toast explains
                // that no location is available yet.
                if (mapPresenter.currentLatLng != null) {
                    moveCameraTo(new LatLng(mapPresenter.currentLatLng.latitude, mapPresenter.currentLatLng.longitude));
                } else {
                    requestLocation();
                    ToastUtils.show(this, getString(R.string.passenger_no_location_tips));
                }
                break;

            case R.id.tv_wait_tips:
                // Tapping the wait tips centres the map on the start station, which must already
                // be set on the presenter.
                moveCameraTo(new LatLng(mapPresenter.getStartStation().lat, mapPresenter.getStartStation().lon));
                break;

        }
    }

    /**
     * Built anew by showPayChannelDialog on each call; the channel buttons dismiss it, while back
     * cancels it.
     */
    private Dialog payChannelDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs confirmExit only, so the key's release does not run it again through onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
