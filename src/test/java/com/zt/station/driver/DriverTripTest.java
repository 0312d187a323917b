package com.zt.station.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lib_db.DBApplication;
import com.example.lib_db.entity.TransLog;
import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.domain.model.request.driverUploadCatInfo.DriverUploadCarInfoRequest;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverUploadCarInfoEntity;
import com.example.mylibrary.domain.usecase.driververify.DriverUploadCarInfoUseCase;
import com.example.mylibrary.remote.driververify.DriverUploadCarInfoRemoteDataSource;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.myWallet.MyWalletBalanceActivity;
import com.zt.station.features.setEndStation.DriverMapNewActivity;
import com.zt.station.features.setEndStation.location.StationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-21: from the new main screen the driver plans a route, publishes it, drives past stations and finishes. */
public class DriverTripTest extends AppTestSupport {
    // along 西街, west to east: 西街西 -> 西街中 -> 西街口 -> 东街口
    private static final double[] WEST = {31.302300, 120.598600};
    private static final double[] MIDDLE = {31.301900, 120.604200};
    private static final double[] CROSS = {31.301600, 120.609800};
    private static final double[] EAST = {31.302050, 120.616120};
    // about 160 m before 西街中
    private static final double[] BEFORE_MIDDLE = {31.302020, 120.602520};

    /** Requests run where they are made, so each position's reports are answered before the next position. */
    @Before
    public void answerRequestsInOrder() {
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
    }

    @Test
    public void plansThreeRoutesBetweenPickedStations() {
        DriverMapNewActivity map = openDriverMap("13500002101", true);
        plan(map);
        HorizontalListView routes = (HorizontalListView) map.findViewById(R.id.diver_publish_horizontalListView);
        String[] strategies = {"最快", "最短", "规避拥堵路段"};
        assertEquals(3, routes.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = routes.getAdapter().getView(i, null, routes);
            assertEquals(strategies[i], ((TextView) row.findViewById(R.id.type)).getText().toString());
        }
        assertTrue(((CheckBox) map.findViewById(R.id.driver_confirm_policy)).isChecked());
    }

    @Test
    public void aSavedWorkRouteIsPlannedAtOnceWhenReopened() {
        DriverMapNewActivity first = openDriverMap("13500002108", true, R.id.driver_go_to_work_set_layout);
        plan(first);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.driver);
        assertEquals("西街西", ((TextView) main.findViewById(R.id.driver_go_to_work_start_stop)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.driver_go_to_work_time_layout);
        final DriverMapNewActivity again = startedActivity(DriverMapNewActivity.class);
        waitUntil("the routes planned at once", new Condition() {
            public boolean holds() {
                return again.findViewById(R.id.publish_tip_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(3, ((HorizontalListView) again.findViewById(R.id.diver_publish_horizontalListView)).getAdapter().getCount());
    }

    @Test
    public void leavingAnEditedRouteAsksFirst() {
        DriverMapNewActivity map = openDriverMap("13500002109", true);
        plan(map);
        click(map, R.id.modify_stop);
        assertEquals(View.VISIBLE, map.findViewById(R.id.select_location).getVisibility());
        click(map, R.id.toolbar_left_text_btn);
        assertEquals("确定放弃本次路线修改吗？", dialogTitle());
        assertFalse(map.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void publishesTheChosenRouteWithTheStationsAlongIt() throws Exception {
        passengerTrip("13500002111");
        DriverMapNewActivity map = publish(openDriverMap("13500002102", true));
        assertEquals("行程中", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        JsonObject trip = driverTrip();
        assertEquals("西街西(公交站)", trip.get("originName").getAsString());
        assertEquals("东街口(公交站)", trip.get("destinationName").getAsString());
        TransLog record = lastTransLog();
        assertEquals("1", record.getFrom());
        assertEquals(trip.get("carOwnerTripId").getAsString(), record.getCurrency());
        assertTrue(record.getStatus(), record.getStatus().contains("西街中(公交站)"));
    }

    @Test
    public void nearingAndReachingAStationShowsWhoBoards() throws Exception {
        String passenger = passengerTrip("13500002112");
        DriverMapNewActivity map = publish(openDriverMap("13500002103", true));
        board(passenger);
        moveTo(BEFORE_MIDDLE);
        assertEquals(View.GONE, map.findViewById(R.id.driver_trip_take_pass_reminder).getVisibility());
        moveTo(MIDDLE);
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_take_pass_reminder).getVisibility());
        assertEquals("西街中(公交站)", ((TextView) map.findViewById(R.id.coming_station_name)).getText().toString());
        assertEquals(1, ((HorizontalListView) map.findViewById(R.id.driver_triping_in_car_listView)).getAdapter().getCount());
        assertEquals("3", passengerTripOf(passenger).get("status").getAsString());
    }

    @Test
    public void reachingTheEndFinishesWithTheBackendsFigures() throws Exception {
        String passenger = passengerTrip("13500002113");
        DriverMapNewActivity map = publish(openDriverMap("13500002104", true));
        board(passenger);
        moveTo(MIDDLE);
        moveTo(EAST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_finish).getVisibility());
        assertEquals("1人", ((TextView) map.findViewById(R.id.total_people)).getText().toString());
        assertEquals("0.40元", ((TextView) map.findViewById(R.id.service_amount)).getText().toString());
        assertEquals("3.60元", ((TextView) map.findViewById(R.id.gas_amount)).getText().toString());
        assertEquals("finished", driverTrip().get("status").getAsString());
        assertEquals("4", lastTransLog().getFrom());
        click(map, R.id.account_balance);
        startedActivity(MyWalletBalanceActivity.class);
    }

    @Test
    public void publishNeedsThePolicyBoxAndACarOwner() throws Exception {
        DriverMapNewActivity map = openDriverMap("13500002105", false);
        plan(map);
        ((CheckBox) map.findViewById(R.id.driver_confirm_policy)).setChecked(false);
        Dialog before = ShadowDialog.getLatestDialog();
        click(map, R.id.publish_tip);
        assertEquals("请先阅读并同意站台公约", ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowDialog.getLatestDialog());
        ((CheckBox) map.findViewById(R.id.driver_confirm_policy)).setChecked(true);
        click(map, R.id.publish_tip);
        waitUntil("the refusal", new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_title) != null;
            }
        });
        assertEquals("行程发布失败，是否重新发布？", dialogTitle());
        assertEquals(0, call("GET", "trip/car/list?token=" + Prefs.getString("user_token"), null).getAsJsonArray("dataList").size());
    }

    @Test
    public void backWithAPublishedTripAsksBeforeCancelling() throws Exception {
        DriverMapNewActivity map = publish(openDriverMap("13500002106", true));
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("确定取消本次行程吗？", dialogTitle());
        assertFalse(map.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
        assertEquals("finished", driverTrip().get("status").getAsString());
    }

    @Test
    public void cancelEndsTheTripAndBackThenLeavesAtOnce() throws Exception {
        DriverMapNewActivity map = publish(openDriverMap("13500002107", true));
        click(map, R.id.driver_trip_cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_finish).getVisibility());
        assertEquals("0人", ((TextView) map.findViewById(R.id.total_people)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        click(map, R.id.toolbar_left_text_btn);
        assertTrue(map.isFinishing());
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    private DriverMapNewActivity openDriverMap(String phone, boolean carOwner) {
        return openDriverMap(phone, carOwner, R.id.driver_other_trip);
    }

    private DriverMapNewActivity openDriverMap(String phone, boolean carOwner, int entry) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        moveTo(WEST);
        signIn(phone);
        if (carOwner) {
            saveCarInfo();
        }
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.driver);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, entry);
        DriverMapNewActivity map = startedActivity(DriverMapNewActivity.class);
        pick(map, R.id.origin_stop, "西街西(公交站)", WEST, "ST0007");
        pick(map, R.id.end_stop, "东街口(公交站)", EAST, "ST0001");
        return map;
    }

    /** The car owner's details, saved as the driver verification screen saves them. */
    private static void saveCarInfo() {
        DriverUploadCarInfoRequest request = new DriverUploadCarInfoRequest();
        request.token = Prefs.getString("user_token");
        request.appType = 2;
        request.realName = "王师傅";
        request.vehicleOwnerName = "王师傅";
        request.licensePlateNumber = "苏E12345";
        request.brand = "大众";
        request.model = "朗逸";
        request.colorName = "白色";
        request.colorCode = "#FFFFFF";
        new DriverUploadCarInfoUseCase(new DriverUploadCarInfoRemoteDataSource()).execute(new Observer<DriverUploadCarInfoEntity>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onNext(DriverUploadCarInfoEntity entity) {
                Prefs.putBoolean("driver", true);
            }
        }, request);
        waitUntil("car info saved", new Condition() {
            public boolean holds() {
                return Prefs.getBoolean("driver", false);
            }
        });
    }

    /** Opens the station picker and hands back its answer. */
    private static void pick(DriverMapNewActivity map, int id, String name, double[] at, String poiId) {
        click(map, id);
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        StationInfo station = new StationInfo();
        station.title = name;
        station.lat = at[0];
        station.lon = at[1];
        station.poiId1 = poiId;
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("station", station));
    }

    /** Sets the device position and lets a second pass, so the map's 1 s location report picks it up. */
    private static void moveTo(double[] at) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at[0]);
        location.setLongitude(at[1]);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void plan(final DriverMapNewActivity map) {
        click(map, R.id.btn_confirm_driver);
        waitUntil("the planned routes", new Condition() {
            public boolean holds() {
                return map.findViewById(R.id.publish_tip_layout).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static DriverMapNewActivity publish(final DriverMapNewActivity map) {
        plan(map);
        click(map, R.id.publish_tip);
        waitUntil("the published trip", new Condition() {
            public boolean holds() {
                return map.findViewById(R.id.driver_triping_layout).getVisibility() == View.VISIBLE;
            }
        });
        return map;
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    private static TransLog lastTransLog() {
        List<TransLog> all = DBApplication.getDBApplication().getDaoSession().getTransLogDao().loadAll();
        return all.get(all.size() - 1);
    }

    private static JsonObject driverTrip() throws Exception {
        return call("GET", "trip/car/list?token=" + Prefs.getString("user_token"), null)
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
    }

    /** A passenger with money in the wallet publishes 西街中 -> 西街口 over HTTP; returns the passenger's token. */
    private static String passengerTrip(String phone) throws Exception {
        call("POST", "verify/code/item", "{\"cellphoneNumber\":\"" + phone + "\"}");
        String token = call("POST", "user/login", "{\"cellphoneNumber\":\"" + phone + "\",\"code\":\"" + backend.lastVerifyCode(phone) + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
        backend.credit(phone, 1000);
        JsonObject trip = new JsonObject();
        trip.addProperty("token", token);
        trip.addProperty("origin", MIDDLE[1] + "," + MIDDLE[0]);
        trip.addProperty("startStationName", "西街中(公交站)");
        trip.addProperty("startPoiId1", "ST0006");
        trip.addProperty("destination", CROSS[1] + "," + CROSS[0]);
        trip.addProperty("destinationName", "西街口(公交站)");
        trip.addProperty("endPoiId1", "ST0005");
        call("POST", "trip/passenger/publish", trip.toString());
        return token;
    }

    private static JsonObject passengerTripOf(String token) throws Exception {
        return call("GET", "trip/passenger/list?token=" + token, null).getAsJsonArray("dataList").get(0).getAsJsonObject();
    }

    /** The passenger takes the driver's published trip and pays from the wallet. */
    private static void board(String token) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("token", token);
        order.addProperty("passengerTripId", passengerTripOf(token).get("passengerTripId").getAsInt());
        order.addProperty("carOwnerTripId", Integer.parseInt(lastTransLog().getCurrency()));
        order.addProperty("amount", 4);
        order.addProperty("channel", "balance");
        call("POST", "order/passenger/trip/apply", order.toString());
    }

    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "station/app/v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject answer = new JsonParser().parse(all.next()).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        }
    }
}
