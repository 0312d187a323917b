/*
 * Handles navigation and data loading for a MainView. Most methods build an ARouter route with a
 * slide-in transition and start it from the Activity given to initialize, so initialize must run
 * first. The map and driver verification routes first read the is_login flag from Prefs; when it
 * is false or missing, they open the passenger sign-in route with request code 100 instead. The
 * three loaders each send the stored user token with appType 2 through a newly built use case.
 * Their callbacks pass results to handle methods, which report to the view only while it is
 * attached, and loaded config entries are also written into Prefs.
 */
package com.zt.station.features.main;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.remote.config.ConfigRemoteDataSource;
import com.example.mylibrary.remote.driverpublish.DriverHistoryRemoteDataSource;
import com.example.mylibrary.remote.passpublish.PassHistoryRemoteDataSource;
import com.example.mylibrary.remote.passpublish.PassPublishRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.usecase.config.ConfigUseCase;
import com.example.mylibrary.domain.usecase.driverpublish.DriverHistoryUseCase;
import com.example.mylibrary.domain.interactor.passpublishtrip.PassHistoryUseCase;
import com.example.mylibrary.domain.interactor.passpublishtrip.PassPublishUseCase;
import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.config.ConfigEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;

public class MainNavPresenter extends BasePresenter<MainView> {

    /**
     * Set by initialize and passed to every navigation call; until initialize runs it holds the
     * default null.
     */
    Activity activity;

    private PassPublishUseCase passPublishUseCase;
    private PassPublishRequest passPublishRequest;

    public void initialize (Activity activity) {
        this.activity = activity;
        passPublishUseCase = new PassPublishUseCase(new PassPublishRemoteDataSource());
        passPublishRequest = new PassPublishRequest();
    }

    /**
     * Calls onLoginVerified only when the flag is true. Otherwise the sign-in route opens for
     * result with code 100 and the view is not told, so any follow-up arrives through the
     * activity's result for that code.
     */
    void checkLogin () {
        // A missing is_login value counts as logged out because of the false default.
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
     * Opens for result with request code 100, the same code the sign-in route uses, so results
     * from the two arrive under one code.
     */
    void openWebPage (String title, String url) {
        ARouter.getInstance().build("/feature/web/activity")
                .withString("title", title)
                .withString("url", url)
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                .navigation(activity, 100);
    }

    /**
     * When logged in, opens the passenger map without a request code, so no result comes back;
     * title and routesCategory are passed through unchanged as extras.
     */
    void openRouteMap (String title, String routesCategory) {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            Postcard postcard = ARouter.getInstance().build("/feature/map_new")
                    .withString("title", title)
                    .withString("routes_category", routesCategory)
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity);
        }

    }

    /**
     * Same login gate and map route as openRouteMap, with start_stop and end_stop added as extras.
     */
    void openRouteMapWithStops (String title, String startStop, String endStop, String routesCategory) {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            Postcard postcard = ARouter.getInstance().build("/feature/map_new")
                    .withString("title", title)
                    .withString("start_stop", startStop)
                    .withString("end_stop", endStop)
                    .withString("routes_category", routesCategory)
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity);
        }
    }

    void openSettings () {
        Postcard postcard = ARouter.getInstance().build("/feature/setting")
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    /**
     * Same gate as the passenger map but opens the driver map route; the sign-in route opened when
     * logged out still carries role passenger.
     */
    void openDriverMap (String title, String routesCategory) {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            Postcard postcard = ARouter.getInstance().build("/feature/map/driver")
                    .withString("title", title)
                    .withString("routes_category", routesCategory)
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity);
        }

    }

    /**
     * Driver-map counterpart of openRouteMapWithStops, with the same four extras and no request
     * code.
     */
    void openDriverMapWithStops (String title, String startStop, String endStop, String routesCategory) {
        boolean isLogin = Prefs.getBoolean("is_login", false);
        if (!isLogin) {
            // Not login yet...redirect to the Login
            Postcard postcard = ARouter.getInstance().build("/feature/sign")
                    .withString("role", "passenger")
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 100);
        }

        else {
            Postcard postcard = ARouter.getInstance().build("/feature/map/driver")
                    .withString("title", title)
                    .withString("start_stop", startStop)
                    .withString("end_stop", endStop)
                    .withString("routes_category", routesCategory)
                    .withTransition( R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation( activity);
        }
    }

    void openTrip () {
        Postcard postcard = ARouter.getInstance().build("/feature/trip")
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    /**
     * Opens for result with request code 104, so the activity's result handler sees this screen's
     * return under that code.
     */
    void openEditInfo () {
        Postcard postcard = ARouter.getInstance().build("/feature/edit_info")
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity, 104);
    }

    void openWallet () {
        Postcard postcard = ARouter.getInstance().build("/feature/my_wallet")
                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
        postcard.navigation(activity);
    }

    /**
     * A logged-in user gets driver verification with role driver and request code 102; a
     * logged-out user gets passenger sign-in with code 100.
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
                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left);
            postcard.navigation(activity, 102);
        }
    }

    /**
     * Each call builds its own use case and parameter map, so no state is kept between calls.
     */
    void loadPassHistory () {
        PassHistoryUseCase passHistoryUseCase = new PassHistoryUseCase(new PassHistoryRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        // The token is read from Prefs under user_token, and appType is always the fixed string 2.
        map.put("token", Prefs.getString("user_token"));
        map.put("appType","2");

        // The use case emits PassHistroyResultEntity.
        passHistoryUseCase.execute(new Subscriber<PassHistroyResultEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The raw exception message goes to the view and can be null for exceptions
                // without one; nothing is shown once the view has detached.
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
     * A null result is dropped silently, so the view gets neither a list nor an error. dataList is
     * passed through even if null. A view detached while loading gets nothing.
     */
    void handlePassHistory (PassHistroyResultEntity result) {
        if (result != null && getView() != null) {
            getView().showPassHistory(result.dataList);
        }

    }

    void loadDriverHistory () {
        DriverHistoryUseCase driverHistoryUseCase = new DriverHistoryUseCase(new DriverHistoryRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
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
     * A null result or a detached view is ignored, as in handlePassHistory, and dataList is passed
     * on as it is, including null.
     */
    void handleDriverHistory (DriverHistoryResultEntity result) {
        if (result != null && getView() != null) {
            getView().showDriverHistory(result.dataList);
        }
    }

    /**
     * Unlike the history loaders, errors are turned into text by ExceptionHandler.resolveMessage
     * with the view's context, and completion writes a log line.
     */
    void loadConfig () {
        ConfigUseCase configUseCase = new ConfigUseCase(new ConfigRemoteDataSource());

        Map<String,String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        map.put("appType","2");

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
     * result must be non-null. Each entry is stored in Prefs under its own key, and a repeated key
     * keeps the last value. onConfigLoaded fires even when the list is null or empty, if the view
     * is still attached.
     */
    void handleConfig (ConfigEntity result) {
        if (result.dataList != null && result.dataList.size() > 0) {
            for (int i = 0; i < result.dataList.size(); i++) {
                // Entries go into the same Prefs that holds user_token and is_login, under
                // whatever key each entry carries.
                Prefs.putString(result.dataList.get(i).key, result.dataList.get(i).value);
            }
        }

        if (getView() != null) {
            getView().onConfigLoaded();
        }
    }

}
