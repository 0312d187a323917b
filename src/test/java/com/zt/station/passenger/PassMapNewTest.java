package com.zt.station.passenger;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.Prefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setEndStation.PassMapNewActivity;
import com.zt.station.features.setEndStation.location.LocationBroadcastReceiver;
import com.zt.station.features.setEndStation.location.StationInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-14 (variant B): from the new main screen the passenger publishes, sees matched cars, pays, cancels and arrives. */
public class PassMapNewTest extends AppTestSupport {
    // 河滨路, north to south
    private static final double[] NORTH = {31.308900, 120.603900};
    private static final double[] SOUTH = {31.294700, 120.604500};
    private static final String DRIVER = "13900008101";

    private ActivityController<PassMapNewActivity> controller;

    @After
    public void closeMap() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Signed in, the passenger tab's "上班" entry opens the map; both stations come from the picker. */
    private PassMapNewActivity openPassengerMap(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        moveTo(NORTH);
        signIn(phone);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.go_to_work_set_layout);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassMapNewActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PassMapNewActivity.class, intent).setup();
        PassMapNewActivity map = controller.get();
        pick(map, R.id.origin_stop, "河滨路北", NORTH, "ST0008");
        pick(map, R.id.end_stop, "河滨路南", SOUTH, "ST0009");
        return map;
    }

    private static void pick(PassMapNewActivity map, int id, String name, double[] at, String poiId) {
        click(map, id);
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        StationInfo station = new StationInfo();
        station.title = name;
        station.lat = at[0];
        station.lon = at[1];
        station.poiId1 = poiId;
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("station", station));
    }

    private static void moveTo(double[] at) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at[0]);
        location.setLongitude(at[1]);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String title(PassMapNewActivity map) {
        return ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static void publish(final PassMapNewActivity map) {
        click(map, R.id.pass_publish_trip);
        waitUntil("the published trip", new Condition() {
            public boolean holds() {
                return "正在匹配车辆".equals(title(map));
            }
        });
    }

    /** A second account publishes a driver trip along the same road, over HTTP. */
    private static void publishDriverTrip() throws IOException {
        post(null, "verify/code/item", "cellphoneNumber=" + DRIVER + "&type=1");
        String token = post(null, "user/login", "cellphoneNumber=" + DRIVER + "&code=" + backend.lastVerifyCode(DRIVER))
                .getAsJsonObject("data").get("token").getAsString();
        post(token, "car/info", "licensePlateNumber=苏E・8K801&brand=大众&model=朗逸&colorName=白色&colorCode=#FFFFFF");
        post(token, "trip/car/publish", "origin=" + NORTH[1] + "," + NORTH[0] + "&destination=" + SOUTH[1] + "," + SOUTH[0]
                + "&originName=河滨路北&destinationName=河滨路南&startPoiId1=ST0008&endPoiId1=ST0009");
    }

    private static JsonObject post(String token, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "station/app/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(((token == null ? "" : "token=" + token + "&") + form).getBytes("UTF-8"));
        return answer(c);
    }

    private static JsonObject answer(HttpURLConnection c) throws IOException {
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        assertEquals(o.toString(), 0, o.get("code").getAsInt());
        return o;
    }

    /** Publishes, waits for the driver's car and picks it: the pay-channel dialog is shown. */
    private static Dialog chooseTheCar(final PassMapNewActivity map) {
        publish(map);
        final ListView cars = (ListView) map.findViewById(R.id.pass_matched_car_list);
        waitUntil("the matched car", new Condition() {
            public boolean holds() {
                return cars.getAdapter().getCount() > 0;
            }
        });
        View row = cars.getAdapter().getView(0, null, cars);
        assertEquals("苏E・8K801", ((TextView) row.findViewById(R.id.license_plate_text)).getText().toString());
        cars.performItemClick(row, 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForMessage(String what, final String message) {
        waitUntil(what, new Condition() {
            public boolean holds() {
                TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
                return text != null && text.getText().toString().contains(message);
            }
        });
    }

    private static void payByBalance(final PassMapNewActivity map) {
        chooseTheCar(map).findViewById(R.id.yue_pay_ll).performClick();
        waitUntil("the paid trip", new Condition() {
            public boolean holds() {
                return "行程中".equals(title(map));
            }
        });
    }

    @Test
    public void publishesTheTripBetweenPickedStationsAndKeepsTheRoute() {
        PassMapNewActivity map = openPassengerMap("13900008001");
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_publish_trip).getVisibility());
        publish(map);
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_matching_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.pass_select_layout).getVisibility());
        // the route is kept: the "上班" entry now opens the map with both stations restored
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.go_to_work_time_layout);
        PassMapNewActivity again = startedActivity(PassMapNewActivity.class);
        assertEquals("河滨路北", ((TextView) again.findViewById(R.id.origin_stop)).getText().toString());
        assertEquals("河滨路南", ((TextView) again.findViewById(R.id.end_stop)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.pass_publish_trip).getVisibility());
    }

    @Test
    public void publishRefusedByTheBackendShowsWhy() {
        PassMapNewActivity map = openPassengerMap("13900008002");
        pick(map, R.id.end_stop, "河滨路北", NORTH, "ST0008");
        click(map, R.id.pass_publish_trip);
        waitUntil("the refusal", new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("起点和终点不能相同");
            }
        });
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_select_layout).getVisibility());
    }

    @Test
    public void matchedCarsOfAPublishedDriverTripAppear() throws IOException {
        publishDriverTrip();
        Dialog channels = chooseTheCar(openPassengerMap("13900008003"));
        assertTrue(channels.isShowing());
    }

    @Test
    public void payingByBalanceCompletesWhenTheWalletHoldsEnough() throws IOException {
        publishDriverTrip();
        backend.credit("13900008004", 400);
        payByBalance(openPassengerMap("13900008004"));
        waitForMessage("the paid amount", "4元");
    }

    @Test
    public void aShortWalletIsRefusedAndOtherChannelsStayUnpaid() throws IOException {
        publishDriverTrip();
        PassMapNewActivity map = openPassengerMap("13900008005");
        chooseTheCar(map).findViewById(R.id.yue_pay_ll).performClick();
        waitForMessage("the refusal", "余额不足");
        ListView cars = (ListView) map.findViewById(R.id.pass_matched_car_list);
        cars.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_ll).performClick();
        waitForMessage("the unpaid answer", "支付失败");
        assertEquals("正在匹配车辆", title(map));
    }

    @Test
    public void cancelsThePublishedTrip() throws IOException {
        final PassMapNewActivity map = openPassengerMap("13900008006");
        publish(map);
        click(map, R.id.pass_trip_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitUntil("the stations again", new Condition() {
            public boolean holds() {
                return map.findViewById(R.id.pass_select_layout).getVisibility() == View.VISIBLE;
            }
        });
        JsonObject trips = answer((HttpURLConnection) new URL(backend.getBaseUrl() + "station/app/v1/trip/passenger/list?token="
                + Prefs.getString("user_token")).openConnection());
        assertEquals("5", trips.getAsJsonArray("dataList").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void backClosesAtOnceUnlessAPublishedTripMustBeCancelledFirst() {
        final PassMapNewActivity map = openPassengerMap("13900008007");
        publish(map);
        map.onBackPressed();
        assertTrue(!map.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitUntil("the page to close", new Condition() {
            public boolean holds() {
                return map.isFinishing();
            }
        });
    }

    @Test
    public void arrivalNearTheEndStationFinishesAPaidTrip() throws IOException {
        publishDriverTrip();
        backend.credit("13900008008", 400);
        final PassMapNewActivity map = openPassengerMap("13900008008");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LocationBroadcastReceiver.GEOFENCE_BROADCAST_ACTION));
        moveTo(SOUTH);
        assertEquals(View.GONE, map.findViewById(R.id.pass_trip_finish_layout).getVisibility());
        moveTo(NORTH);
        payByBalance(map);
        moveTo(SOUTH);
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_trip_finish_layout).getVisibility());
        assertEquals("行程结束", title(map));
    }
}
