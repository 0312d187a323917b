/*
 * Backs a MainView. It gates actions on the is_login flag and opens feature routes through ARouter
 * from the Activity given to initialize. It also loads passenger history, driver history and
 * config, and it handles pre-orders. A pre-order starts in confirmPreOrder, which builds a
 * question from the trip and shows a dialog whose confirm button calls submitPreOrder. That method
 * posts to the PRE_ORDER endpoint and hands the returned data to the view along with the list
 * position and role. swapStations exchanges start and end station data in place on the caller's
 * objects.
 */
package com.zt.station.features.main;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.PassengerTripEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.remote.config.ConfigRemoteDataSource;
import com.example.mylibrary.remote.driverpublish.DriverHistoryRemoteDataSource;
import com.example.mylibrary.remote.passpublish.PassHistoryRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.usecase.config.ConfigUseCase;
import com.example.mylibrary.domain.usecase.driverpublish.DriverHistoryUseCase;
import com.example.mylibrary.domain.interactor.passpublishtrip.PassHistoryUseCase;
import com.example.mylibrary.domain.model.response.config.ConfigEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;
import com.zt.station.features.main.entity.request.PreOrderRequest;
import com.zt.station.features.main.entity.response.PreOrderResponse;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.AlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Set by initialize; it owns the dialogs and is the starting point for every route.
     */
    Activity activity;

    public void initialize (Activity activity) {
        this.activity = activity;
    }

    /**
     * Calls onLoginVerified only when is_login is true. When the flag is false or missing, sign-in
     * opens for result with code 100 and the view hears nothing.
     */
    void checkLogin () {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            getView().onLoginVerified();
        }
    }

    /**
     * Builds a question from data.fullTime and the two passenger station names, then asks for
     * confirmation; role and position reach submitPreOrder unchanged, and only if confirm is
     * tapped.
     */
    public void confirmPreOrder (final PassHistroyEntity data, final int role, final int position) {
        String question = "您确认预约明天";
        try {
            if (!TextUtils.isEmpty(data.fullTime)) {
                // Only the HH:mm part of a yyyy-MM-dd HH:mm:ss value is added, so a time part of
                // 08:30:00 appends 08:30. An empty or unparsable value leaves the time out, and
                // the dialog still shows.
                question += new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.fullTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Role 0 words the question as booking a car owner and role 1 as booking a passenger. Any
        // other role empties the message, yet the dialog and its confirm action still appear.
        if (role == 0) {
            question +=  " 从 " + data.passengerStartStationName + " 到 " + data.passengerEndStationName + " 的车主吗?";
        }

        else if (role == 1) {
            question += " 从 " + data.passengerStartStationName + " 到 " + data.passengerEndStationName + " 的乘客吗?";
        }

        else {
            question = "";
        }


        new AlertDialogBuilder(activity)
                .create()
                .setTitle("预约同行")
                .setMessage(question)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPreOrder(data, role, position);
                    }
                })
                .show();
    }

    /**
     * Shows the given rules text in a dialog with a single confirm button whose listener does
     * nothing itself.
     */
    void showPreOrderRules (String rules) {

        new AlertDialogBuilder(activity)
                .create()
                .setTitle("预约规则")
                .setMessage(rules)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Sends the pre-order for tomorrow at the trip's time, as "yyyy-MM-dd HH:mm". An empty fullTime
     * or a parse failure leaves preOrderDateTime unset, and the request is sent anyway.
     */
    void submitPreOrder (final PassHistroyEntity data, final int role, final int position) {
        PreOrderRequest request = new PreOrderRequest();
        try {
            // The date part comes from the device clock plus one day; Calendar.add rolls over
            // month and year ends, so the last day of a month becomes the first of the next.
            Date date = new Date();
            Calendar c = new GregorianCalendar();
            c.setTime(date);
            c.add(Calendar.DATE, 1);

            if (!TextUtils.isEmpty(data.fullTime)) {
                // If fullTime has a time part of 08:30:00, this sends tomorrow's yyyy-MM-dd, the
                // space that ends the first pattern, then 08:30; seconds are dropped.
                request.preOrderDateTime = (new SimpleDateFormat("yyyy-MM-dd ").format(c.getTime())) + (new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.fullTime)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        request.token = Prefs.getString("user_token");
        request.preOrderId = data.preOrderId;
        // The role passed in goes out as the pre-order type unchanged.
        request.preOrderType = role;
        request.matchId = data.matchId;

        sendRequest(PassengerTripEndpoint.PRE_ORDER, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult body) {
                // The body is parsed as PreOrderResponse, and its data goes to showPreOrder with
                // position as the tab argument and role last.
                PreOrderResponse result = body.parseBody(PreOrderResponse.class);
                getView().showPreOrder(result.data, position, role);
            }

            @Override
            public void onFailure(ApiResult ret) {

            }
        });
    }

    /**
     * Exchanges title, coordinates, station id and both POI ids between the two objects in place,
     * so any holder of either reference sees the swapped values. Passing the same object twice
     * leaves it unchanged.
     */
    void swapStations (StationInfo start, StationInfo end) {
        String tempTitle = start.title;
        double tempLat = start.lat;
        double tempLon = start.lon;
        String tempStationId = start.stationId;
        String tempPOIId1 = start.poiId1;
        String tempPOIId2 = start.poiId2;

        start.title = end.title;
        start.lat = end.lat;
        start.lon = end.lon;
        start.stationId = end.stationId;
        start.poiId1 = end.poiId1;
        start.poiId2 = end.poiId2;

        end.title = tempTitle;
        end.lat = tempLat;
        end.lon = tempLon;
        end.stationId = tempStationId;
        end.poiId1 = tempPOIId1;
        end.poiId2 = tempPOIId2;
    }

    void openFeedback () {
        Postcard postcard = ARouter.getInstance().build("/feature/setting_feedback")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation( activity);
    }

    /**
     * Uses request code 100, the same as the sign-in route.
     */
    void openWebPage (String title, String url) {
        ARouter.getInstance().build("/feature/web/activity")
                .withString("title", title)
                .withString("url", url)
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                .navigation(activity, 100);
    }

    void openSettings () {
        Postcard postcard = ARouter.getInstance().build("/feature/setting")
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    void openTrip () {
        Postcard postcard = ARouter.getInstance().build("/feature/trip")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    void openEditInfo () {
        Postcard postcard = ARouter.getInstance().build("/feature/edit_info")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        // Request code 104 lets the activity recognise the return from editing.
        postcard.navigation(activity, 104);
    }

    void openWallet () {
        Postcard postcard = ARouter.getInstance().build("/feature/my_wallet")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    /**
     * The four set-trip openers differ only in search_role, search_type and request code. Codes
     * 130 and 131 are passenger start and end, and 132 and 133 are driver start and end, so each
     * result can be told apart by its code.
     */
    void openSetTripPassengerStart () {
        Postcard postcard = ARouter.getInstance().build("/feature/set_trip")
                .withString("search_role", "passenger")
                .withString("search_type", "START")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity, 130);
    }

    void openSetTripPassengerEnd () {
        Postcard postcard = ARouter.getInstance().build("/feature/set_trip")
                .withString("search_role", "passenger")
                .withString("search_type", "END")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity, 131);
    }

    void openSetTripDriverStart () {
        Postcard postcard = ARouter.getInstance().build("/feature/set_trip")
                .withString("search_role", "driver")
                .withString("search_type", "START")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity, 132);
    }

    void openSetTripDriverEnd () {
        Postcard postcard = ARouter.getInstance().build("/feature/set_trip")
                .withString("search_role", "driver")
                .withString("search_type", "END")
                .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity, 133);
    }

    /**
     * A logged-in user opens driver verification with role driver for code 102; otherwise
     * passenger sign-in opens with code 100.
     */
    void openDriverVerification () {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            Postcard postcard = ARouter.getInstance().build("/feature/driver_verification")
                    .withString("role", "driver")
                    .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation( activity, 102);
        }
    }

    /**
     * Each call creates a new use case and map holding the stored user_token and appType 2.
     */
    void loadPassHistory () {
        PassHistoryUseCase passHistoryUseCase = new PassHistoryUseCase(new PassHistoryRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        map.put("token",Prefs.getString("user_token"));
        map.put("appType","2");

        passHistoryUseCase.execute(new Subscriber<PassHistroyResultEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The raw exception message is passed on and can be null; a detached view gets
                // nothing.
                if (getView() != null) {
                    getView().showPassError(e.getMessage());
                }
            }

            @Override
            public void onNext(PassHistroyResultEntity result) {
                handlePassHistory(result);
            }
        }, map);
    }

    /**
     * A null result is ignored, and so is a view detached while loading.
     */
    void handlePassHistory (PassHistroyResultEntity result) {
        if (result != null && getView() != null) {
            getView().showPassHistory(result.dataList);
        }

    }

    void loadDriverHistory () {
        DriverHistoryUseCase driverHistoryUseCase = new DriverHistoryUseCase(new DriverHistoryRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        map.put("token",Prefs.getString("user_token"));
        map.put("appType","2");

        // onNext requires a DriverHistoryResultEntity.
        driverHistoryUseCase.execute(new Subscriber<DriverHistoryResultEntity>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showDriverError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(DriverHistoryResultEntity result) {
                handleDriverHistory(result);
            }
        }, map);
    }

    /**
     * A null result or detached view is ignored, and dataList is forwarded as it is.
     */
    void handleDriverHistory (DriverHistoryResultEntity result) {
        if (result != null && getView() != null) {
            getView().showDriverHistory(result.dataList);
        }
    }

    void loadConfig () {
        ConfigUseCase configUseCase = new ConfigUseCase(new ConfigRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        map.put("token",Prefs.getString("user_token"));
        map.put("appType","2");

        // Errors are resolved into text through ExceptionHandler with the view's context, unlike
        // the history loaders, which pass the raw message.
        configUseCase.execute(new Observer<ConfigEntity>() {
            @Override
            public void onCompleted() {
                com.socks.library.KLog.e("-------------- ");
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().showError(ExceptionHandler.resolveMessage(getView().context(), e));
                }
            }

            @Override
            public void onNext(ConfigEntity result) {
                handleConfig(result);
            }
        }, map);
    }

    /**
     * result must be non-null. A repeated key keeps the last value, and onConfigLoaded fires even
     * when there are no entries, if the view is still attached.
     */
    void handleConfig (ConfigEntity result) {
        if (result.dataList != null && result.dataList.size() > 0) {
            for (int i = 0; i < result.dataList.size(); i++) {
                // Writes into the same Prefs that supplies user_token and is_login, under each
                // entry's own key.
                Prefs.putString(result.dataList.get(i).key, result.dataList.get(i).value);
            }
        }

        if (getView() != null) {
            getView().onConfigLoaded();
        }
    }

}
