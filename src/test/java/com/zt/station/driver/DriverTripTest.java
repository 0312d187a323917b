/*
 * Drives a driver's trip end to end against the test backend. The driver map opens from the main
 * screen with two stations picked, then routes are planned and the trip published, and simulated
 * GPS fixes along one street are fed in. Checks cover reminders, the finish summary, backend trip
 * lists and local `TransLog` rows. The call order is `openDriverMap`, then `plan`, then
 * `publishPlanned`, while `moveTo` and `driveTo` move the device between steps. `passengerTrip`
 * and `board` create the passenger side over HTTP. `board` reads the driver's trip id from the
 * latest `TransLog`, so it only works after publishing. Every test signs in with its own phone
 * number.
 */
package com.zt.station.driver;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;

import com.example.lib_db.DBApplication;
import com.example.lib_db.entity.TransLog;
import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.Prefs;
import com.google.gson.JsonObject;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.myWallet.MyWalletBalanceActivity;
import com.zt.station.features.setEndStation.DriverMapNewActivity;
import com.zt.station.util.LocationStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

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
    /**
     * `EAST` is the end station picked by `openDriverMap` and `WEST` its origin; the passenger
     * stations `MIDDLE` and `CROSS` lie between them.
     */
    private static final double[] EAST = {31.302050, 120.616120};
    // about 160 m and 400 m before 西街中
    private static final double[] BEFORE_MIDDLE = {31.302020, 120.602520};
    private static final double[] FAR_BEFORE_MIDDLE = {31.302100, 120.599990};
    /**
     * Static and only ever pre-incremented, so each `driveTo` fix is strictly newer than the last
     * across the whole class. Starting an hour ahead keeps these fixes newer than those from
     * `moveTo`.
     */
    private static long fixTime = System.currentTimeMillis() + 3600000;

    /** Requests run where they are made, so each position's reports are answered before the next position. */
    @Before
    public void answerRequestsInOrder() {
        // The hook applies to every later `Schedulers.io()` lookup; `resetSchedulers` removes it
        // so other test classes get real schedulers.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
        // `eachDragStepOfTheDirectionBarMovesTheMockPositionOnce` turns tracking on in the shared
        // singleton, so it is switched off again after every test.
        LocationStore.getInstance().setTracking(false);
    }

    @Test
    public void plansThreeRoutesBetweenPickedStations() {
        DriverMapNewActivity map = openDriverMap("13500002101", true);
        plan(map);
        HorizontalListView routes = (HorizontalListView) map.findViewById(R.id.diver_publish_horizontalListView);
        // Expected labels in adapter order: fastest, shortest, avoid congestion.
        String[] strategies = {"最快", "最短", "规避拥堵路段"};
        assertEquals(3, routes.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = routes.getAdapter().getView(i, null, routes);
            assertEquals(strategies[i], text(row.findViewById(R.id.type)));
        }
        // Planning leaves the policy box checked; `publishNeedsThePolicyBoxAndACarOwner` unchecks
        // it to test the refusal.
        assertTrue(((CheckBox) map.findViewById(R.id.driver_confirm_policy)).isChecked());
    }

    @Test
    public void aSavedWorkRouteIsPlannedAtOnceWhenReopened() {
        // Entering through the work-route slot makes the planned route the saved work route that
        // the main screen shows afterwards.
        DriverMapNewActivity first = openDriverMap("13500002108", true, R.id.driver_go_to_work_set_layout);
        plan(first);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.driver);
        assertEquals("西街西", text(main, R.id.driver_go_to_work_start_stop));
        // Clears earlier starts so `startedActivity` picks up the map opened by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.driver_go_to_work_time_layout);
        DriverMapNewActivity again = startedActivity(DriverMapNewActivity.class);
        // There is no `plan` call here: the reopened map is expected to plan the saved route by
        // itself.
        waitShown("the routes planned at once", again, R.id.publish_tip_layout);
        assertEquals(3, ((HorizontalListView) again.findViewById(R.id.diver_publish_horizontalListView)).getAdapter().getCount());
    }

    @Test
    public void theOtherDirectionIsTheSavedRouteReversed() {
        plan(openDriverMap("13500002110", true, R.id.driver_go_to_work_set_layout));
        MainNewActivity main = null;
        // The main screen is opened twice to show the reversed route still reads the same on a
        // second open; the last instance is kept for the click below.
        for (int opened = 0; opened < 2; opened++) {
            main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            click(main, R.id.driver);
            assertEquals("东街口", text(main, R.id.driver_off_work_start_stop));
            assertEquals("西街西", text(main, R.id.driver_off_work_end_stop));
        }
        // The return trip starts at `EAST`, so the device is placed there before opening the map.
        moveTo(EAST);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.driver_off_work_time_layout);
        DriverMapNewActivity back = startedActivity(DriverMapNewActivity.class);
        waitShown("the routes planned at once", back, R.id.publish_tip_layout);
        // Planning already happened automatically, so only the publish step remains.
        publishPlanned(back);
        assertEquals("东街口(公交站)", driverTrip().get("originName").getAsString());
        assertEquals("西街西(公交站)", driverTrip().get("destinationName").getAsString());
    }

    @Test
    public void leavingAnEditedRouteAsksFirst() {
        DriverMapNewActivity map = openDriverMap("13500002109", true);
        plan(map);
        click(map, R.id.modify_stop);
        assertEquals(View.VISIBLE, map.findViewById(R.id.select_location).getVisibility());
        click(map, R.id.toolbar_left_text_btn);
        assertEquals("确定放弃本次路线修改吗？", text(inLatestDialog(R.id.txt_title)));
        assertFalse(map.isFinishing());
        inLatestDialog(R.id.btn_pos).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void publishesTheChosenRouteWithTheStationsAlongIt() {
        // A passenger trip from 西街中 exists before the driver publishes, and the `TransLog` status
        // is expected to name that station.
        passengerTrip("13500002111");
        DriverMapNewActivity map = publish(openDriverMap("13500002102", true));
        assertEquals("行程中", text(map, R.id.toolbar_title));
        JsonObject trip = driverTrip();
        assertEquals("西街西(公交站)", trip.get("originName").getAsString());
        assertEquals("东街口(公交站)", trip.get("destinationName").getAsString());
        TransLog record = lastTransLog();
        // After publishing the newest record has from "1" and holds the car-owner trip id in its
        // currency field. `board` depends on that field.
        assertEquals("1", record.getFrom());
        assertEquals(trip.get("carOwnerTripId").getAsString(), record.getCurrency());
        assertTrue(record.getStatus(), record.getStatus().contains("西街中(公交站)"));
    }

    @Test
    public void nearingAndReachingAStationShowsWhoBoards() {
        String passenger = passengerTrip("13500002112");
        DriverMapNewActivity map = publish(openDriverMap("13500002103", true));
        // Boarding needs the published trip's id, so it comes after `publish`.
        board(passenger);
        moveTo(BEFORE_MIDDLE);
        // About 160 m before 西街中 the reminder is still hidden; at the station it shows with one
        // passenger and the passenger's status becomes "3".
        assertEquals(View.GONE, map.findViewById(R.id.driver_trip_take_pass_reminder).getVisibility());
        moveTo(MIDDLE);
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_take_pass_reminder).getVisibility());
        assertEquals("西街中(公交站)", text(map, R.id.coming_station_name));
        assertEquals(1, ((HorizontalListView) map.findViewById(R.id.driver_triping_in_car_listView)).getAdapter().getCount());
        assertEquals("3", firstListed("v1/trip/passenger/list", passenger).get("status").getAsString());
    }

    @Test
    public void reachingTheEndFinishesWithTheBackendsFigures() {
        String passenger = passengerTrip("13500002113");
        DriverMapNewActivity map = publish(openDriverMap("13500002104", true));
        board(passenger);
        moveTo(MIDDLE);
        moveTo(EAST);
        // Twenty seconds of main-looper time let the finish flow run before the summary is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_finish).getVisibility());
        assertEquals("1人", text(map, R.id.total_people));
        // Service 0.40 plus fare 3.60 adds up to the 4 paid in `board`.
        assertEquals("0.40元", text(map, R.id.service_amount));
        assertEquals("3.60元", text(map, R.id.gas_amount));
        assertEquals("finished", driverTrip().get("status").getAsString());
        assertEquals("4", lastTransLog().getFrom());
        click(map, R.id.account_balance);
        startedActivity(MyWalletBalanceActivity.class);
    }

    @Test
    public void publishNeedsThePolicyBoxAndACarOwner() {
        DriverMapNewActivity map = openDriverMap("13500002105", false);
        plan(map);
        ((CheckBox) map.findViewById(R.id.driver_confirm_policy)).setChecked(false);
        // Kept to prove the unchecked box only toasts and opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(map, R.id.publish_tip);
        assertEquals("请先阅读并同意站台公约", ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowDialog.getLatestDialog());
        ((CheckBox) map.findViewById(R.id.driver_confirm_policy)).setChecked(true);
        click(map, R.id.publish_tip);
        // Not yet a car owner, so the publish is refused with a retry dialog and the backend lists
        // no car trip.
        waitUntil("the refusal", new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && inLatestDialog(R.id.txt_title) != null;
            }
        });
        assertEquals("行程发布失败，是否重新发布？", text(inLatestDialog(R.id.txt_title)));
        assertEquals(0, backendGet("v1/trip/car/list", Prefs.getString("user_token")).getAsJsonArray("dataList").size());
        // once a car owner, the retry sends the same stations as the first publish
        becomeCarOwner(Prefs.getString("user_token"), "苏E12345");
        inLatestDialog(R.id.btn_pos).performClick();
        // The retry after `becomeCarOwner` succeeds and shows the trip layout.
        waitShown("the published trip", map, R.id.driver_triping_layout);
        assertEquals("西街西(公交站)", driverTrip().get("originName").getAsString());
    }

    @Test
    public void theDrivingTipCountsTheTimeSincePublishing() {
        DriverMapNewActivity map = publish(openDriverMap("13500002114", true));
        // the route takes about 3.5 minutes: after half a minute time is left, after 4 minutes none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // With half a minute gone, the tip shows distance plus minutes and seconds; after four
        // more minutes only the distance is left.
        moveTo(FAR_BEFORE_MIDDLE);
        String tip = text(map, R.id.driver_triping);
        assertTrue(tip, tip.matches("剩余[0-9.]+公里，[0-9]+分[0-9]+秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        moveTo(BEFORE_MIDDLE);
        tip = text(map, R.id.driver_triping);
        assertTrue(tip, tip.matches("剩余[0-9.]+公里"));
    }

    @Test
    public void arrivalShowsThatStationsBoardersAndTheSummaryOneMemberARow() {
        // Two passengers ride 西街中 to 西街口 and a third rides 西街口 to 东街口 with 1000 credited, so only
        // two board at 西街中.
        String first = passengerTrip("13500002115"), second = passengerTrip("13500002116");
        String later = tokenFor("13500002117");
        backend.credit("13500002117", 1000);
        backendPost("v1/trip/passenger/publish", later, "origin", lonLat(CROSS), "startStationName", "西街口(公交站)",
                "startPoiId1", "ST0005", "destination", lonLat(EAST), "destinationName", "东街口(公交站)", "endPoiId1", "ST0001");
        DriverMapNewActivity map = publish(openDriverMap("13500002118", true));
        board(first);
        board(second);
        board(later);
        // at 15 m/s stations are reminded 900 m ahead: 西街中 first, then 西街口 before reaching 西街中
        driveTo(FAR_BEFORE_MIDDLE, 15);
        driveTo(BEFORE_MIDDLE, 15);
        driveTo(MIDDLE, 15);
        // At 西街中 the in-car list shows its two boarders, not the one waiting at 西街口.
        assertEquals("西街中(公交站)", text(map, R.id.coming_station_name));
        assertEquals(2, ((HorizontalListView) map.findViewById(R.id.driver_triping_in_car_listView)).getAdapter().getCount());
        // Speed 0 for the final fix at the end station.
        driveTo(EAST, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        HorizontalListView members = (HorizontalListView) map.findViewById(R.id.horizontalListView);
        Adapter adapter = members.getAdapter();
        // Position 1 is rendered twice: fresh, and into the recycled view from position 0. The
        // recycled row must show position 1's name, not keep the old one.
        View row = adapter.getView(0, null, members);
        View other = adapter.getView(1, null, members);
        adapter.getView(1, row, members);
        assertEquals(text(other.findViewById(R.id.name)), text(row.findViewById(R.id.name)));
    }

    @Test
    public void eachDragStepOfTheDirectionBarMovesTheMockPositionOnce() {
        // Tracking on makes drags of the direction bar move the mock position.
        LocationStore.getInstance().setTracking(true);
        DriverMapNewActivity map = openDriverMap("13500002119", true);
        View handle = map.findViewById(R.id.iv_direction);
        // One press, then two moves of 10 px each (y 100 to 90 to 80), which are expected to give
        // exactly two log entries.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 90, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 80, 0));
        // the mock position logs each step it takes
        assertEquals(2, ShadowLog.getLogsForTag("更新位置").size());
    }

    @Test
    public void backWithAPublishedTripAsksBeforeCancelling() {
        DriverMapNewActivity map = publish(openDriverMap("13500002106", true));
        // Both key down and key up are dispatched so the activity sees a complete back press.
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("确定取消本次行程吗？", text(inLatestDialog(R.id.txt_title)));
        assertFalse(map.isFinishing());
        inLatestDialog(R.id.btn_pos).performClick();
        // Runs the posted cancellation so the activity finishes and the backend marks the trip
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
        assertEquals("finished", driverTrip().get("status").getAsString());
    }

    @Test
    public void cancelEndsTheTripAndBackThenLeavesAtOnce() {
        DriverMapNewActivity map = publish(openDriverMap("13500002107", true));
        // Cancelling with nobody aboard still opens the finish panel, showing 0 people.
        click(map, R.id.driver_trip_cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.driver_trip_finish).getVisibility());
        assertEquals("0人", text(map, R.id.total_people));
        Dialog before = ShadowDialog.getLatestDialog();
        // Once finished, back leaves at once: the latest dialog is still the one captured before.
        click(map, R.id.toolbar_left_text_btn);
        assertTrue(map.isFinishing());
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    private DriverMapNewActivity openDriverMap(String phone, boolean carOwner) {
        // The default entry is the "other trip" slot, which is not saved as a work route.
        return openDriverMap(phone, carOwner, R.id.driver_other_trip);
    }

    private DriverMapNewActivity openDriverMap(String phone, boolean carOwner, int entry) {
        // Permissions and a first position at `WEST` come before sign-in and before the map opens,
        // so the map starts at the origin station.
        grantPermissions();
        moveTo(WEST);
        signIn(phone);
        if (carOwner) {
            // Registers a plate with the backend and sets the local driver flag; with `carOwner`
            // false neither happens and publishing is refused.
            becomeCarOwner(Prefs.getString("user_token"), "苏E12345");
            Prefs.putBoolean("driver", true);
        }
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.driver);
        // Clears earlier starts so `startedActivity` returns the map opened by `entry`.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, entry);
        DriverMapNewActivity map = startedActivity(DriverMapNewActivity.class);
        // Each pick gives the stop field, the station name, its coordinates and its POI id.
        pick(map, R.id.origin_stop, "西街西(公交站)", WEST, "ST0007");
        pick(map, R.id.end_stop, "东街口(公交站)", EAST, "ST0001");
        return map;
    }

    private static void waitShown(String what, final DriverMapNewActivity map, final int id) {
        // Polls until the view is visible; `waitUntil` decides how long to wait.
        waitUntil(what, new Condition() {
            public boolean holds() {
                return map.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static void plan(DriverMapNewActivity map) {
        click(map, R.id.btn_confirm_driver);
        waitShown("the planned routes", map, R.id.publish_tip_layout);
    }

    private static DriverMapNewActivity publish(DriverMapNewActivity map) {
        plan(map);
        return publishPlanned(map);
    }

    private static DriverMapNewActivity publishPlanned(DriverMapNewActivity map) {
        click(map, R.id.publish_tip);
        waitShown("the published trip", map, R.id.driver_triping_layout);
        return map;
    }

    /** As moveTo, at a speed in m/s; its fixes are newer than any of moveTo. */
    private static void driveTo(double[] at, float speed) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(at[0]);
        here.setLongitude(at[1]);
        here.setSpeed(speed);
        // Pre-increment gives this fix a time one millisecond after the previous `driveTo`.
        here.setTime(++fixTime);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // One second of main-looper time lets the map handle the fix before the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TransLog lastTransLog() {
        // The last loaded row is taken as the newest; an empty table throws
        // `IndexOutOfBoundsException`.
        List<TransLog> all = DBApplication.getDBApplication().getDaoSession().getTransLogDao().loadAll();
        return all.get(all.size() - 1);
    }

    private static JsonObject driverTrip() {
        // The first car trip listed for the signed-in driver's token.
        return firstListed("v1/trip/car/list", Prefs.getString("user_token"));
    }

    /** A passenger with money in the wallet publishes 西街中 -> 西街口 over HTTP; returns the passenger's token. */
    private static String passengerTrip(String phone) {
        String token = tokenFor(phone);
        // The 1000 credited lets the passenger pay 4 in `board`.
        backend.credit(phone, 1000);
        backendPost("v1/trip/passenger/publish", token, "origin", lonLat(MIDDLE), "startStationName", "西街中(公交站)",
                "startPoiId1", "ST0006", "destination", lonLat(CROSS), "destinationName", "西街口(公交站)", "endPoiId1", "ST0005");
        return token;
    }

    /** The passenger takes the driver's published trip and pays from the wallet. */
    private static void board(String token) {
        // Applies with amount 4 from the balance, using the passenger's first listed trip and the
        // car-owner trip id parsed from the newest `TransLog`.
        backendPost("v1/order/passenger/trip/apply", token,
                "passengerTripId", firstListed("v1/trip/passenger/list", token).get("passengerTripId").getAsInt(),
                "carOwnerTripId", Integer.parseInt(lastTransLog().getCurrency()), "amount", 4, "channel", "balance");
    }
}
