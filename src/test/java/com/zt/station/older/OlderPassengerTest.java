/*
 * Runs PassengerActivity against the backend with the matching poll on a TestScheduler. The
 * @Before hook routes RxJava's computation scheduler to the shared polls clock and @After restores
 * it, so a poll runs only when a test triggers or advances it. One test enters through
 * MainActivity's station swap and pays from balance through to arrival. The other opens the
 * activity directly, watches the car pull in, tries another channel and leaves with the back key.
 * publishAndMatch and publishAndPickTheCar share the publish, match and pick steps, leaving the
 * pay-channel chooser open.
 */
package com.zt.station.older;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.example.mylibrary.component.utils.Prefs;
import com.google.gson.Gson;
import com.zt.station.R;
import com.zt.station.features.main.MainActivity;
import com.zt.station.features.map.passenger.PassengerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and variant A of 10-14: the older main screen's swap, then publish, match, pay, cancel and arrive on PassengerActivity. */
public class OlderPassengerTest extends OlderSupport {
    /** The matching poll's clock (the computation scheduler), moved by the tests. */
    private static final TestScheduler polls = new TestScheduler();

    @Before
    public void pollOnTheTestClock() {
        // The hook is applied whenever the computation scheduler is looked up, so it must be in
        // place before the activity starts its poll.
        RxJavaHooks.setOnComputationScheduler(scheduler -> polls);
    }

    @After
    public void pollInRealTime() {
        // Null clears the hook; otherwise the static TestScheduler would keep later tests'
        // computation work frozen.
        RxJavaHooks.setOnComputationScheduler(null);
    }

    /** Publishes the trip, waits for the matched car and picks it; the channel chooser is then open. */
    private static void publishAndPickTheCar(final PassengerActivity trip) {
        publishAndMatch(trip);
        ((ViewPager) trip.findViewById(R.id.vp_car_list)).getChildAt(0).performClick();
        // This control in the car's dialog leads on to the pay-channel chooser.
        inLatestDialog(R.id.has_get_the_car_paying).performClick();
    }

    private static void publishAndMatch(final PassengerActivity trip) {
        waitUntil("the confirm panel", () -> shown(trip, R.id.set_location_publish_tip));
        click(trip, R.id.set_location_publish_tip);
        // Each check fires every action due on the test clock, so the poll runs as often as the
        // wait re-checks until the car list shows.
        waitUntil("a matched car", () -> {
            polls.triggerActions();
            return shown(trip, R.id.vp_car_list);
        });
        waitUntil("the driver's avatar on the car page", () -> showsAvatar(trip.findViewById(R.id.iv_driver_head)));
        assertEquals(trip.getString(R.string.passenger_match_title), trip.getTitle().toString());
    }

    @Test
    public void swapThenPublishMatchPayByBalanceRideAndArrive() {
        driverOnTheRoad("13900000021");
        String token = signInFor("13900000022");
        backend.credit("13900000022", 1000);
        // The stored stations run the wrong way, 东环路南 to 东环路中; the swap on the main screen must
        // turn them into 东环路中 to 东环路南.
        Prefs.putString("pass_start_station", new Gson().toJson(station("东环路南(公交站)", SOUTH)));
        Prefs.putString("pass_end_station", new Gson().toJson(station("东环路中(公交站)", MIDDLE)));
        // The passenger stands at MIDDLE, the start after the swap.
        moveTo(MIDDLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.change_direction_iv);
        // Main screen labels drop the (公交站) suffix of the stored titles.
        assertEquals("东环路中", text(main, R.id.go_to_work_start_stop));
        click(main, R.id.pass_publish_trip);
        final PassengerActivity trip = startedActivity(PassengerActivity.class);
        assertEquals("东环路中", text(trip, R.id.origin_stop));
        assertEquals("东环路南", text(trip, R.id.end_stop));

        publishAndPickTheCar(trip);
        inLatestDialog(R.id.yue_pay_ll).performClick();
        waitUntil("the ride panel", () -> shown(trip, R.id.pass_has_pay_triping_license_plate));
        assertEquals(trip.getString(R.string.passenger_trip_start), trip.getTitle().toString());
        assertEquals("苏E12345", text(trip, R.id.pass_has_pay_triping_license_plate));
        waitUntil("the driver's avatar on the ride panel", () -> showsAvatar(trip.findViewById(R.id.pass_has_pay_triping_head)));
        // Status 2 in the backend's passenger list marks the paid trip.
        assertEquals("2", firstListed("v1/trip/passenger/list", token).get("status").getAsString());
        // matching has stopped: a poll now would put the car list back over the ride panel
        polls.advanceTimeBy(20, TimeUnit.SECONDS);
        final long now = System.currentTimeMillis();
        waitUntil("a poll's answer", () -> System.currentTimeMillis() > now + 500);

        // Moving to SOUTH and idling the main looper one second lets the activity see the arrival
        // and show the finish label.
        moveTo(SOUTH);
        runFor(1);
        assertTrue(shown(trip, R.id.triping_finish_label));
        assertEquals(trip.getString(R.string.trip_finish), text(trip, R.id.triping_finish_label));
    }

    @Test
    public void channelPaymentStaysUnpaidAndBackCancelsTheTrip() {
        // The ride id is kept so the test can report the car's position as the driver.
        int ride = driverOnTheRoad("13900000023");
        final String token = signInFor("13900000024");
        moveTo(MIDDLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerActivity.class)
                .putExtra("extrasStartInfo", station("东环路中(公交站)", MIDDLE))
                .putExtra("extrasEndInfo", station("东环路南(公交站)", SOUTH));
        // Opened directly with both stations in the Intent, skipping the main screen.
        final PassengerActivity trip = Robolectric.buildActivity(PassengerActivity.class, intent).setup().get();

        // the car reaches the passenger's station: the next poll's page shows it pulling in
        publishAndMatch(trip);
        // The car is reported at MIDDLE, the passenger's station, and the clock is advanced 20
        // seconds, so the next poll's page shows 正在进站停靠.
        backendPost("v1/trip/car/position", tokenFor("13900000023"), "carOwnerTripId", ride, "location", lonLat(MIDDLE));
        polls.advanceTimeBy(20, TimeUnit.SECONDS);
        final ViewPager cars = trip.findViewById(R.id.vp_car_list);
        waitUntil("the car pulling in", () -> "正在进站停靠".equals(text(cars.getChildAt(0).findViewById(R.id.tv_desc))));
        cars.getChildAt(0).performClick();
        inLatestDialog(R.id.has_get_the_car_paying).performClick();
        // The ali_pay channel ends in an alert whose message starts with 支付失败, and the backend
        // keeps the trip at status 1, unpaid.
        inLatestDialog(R.id.ali_pay_ll).performClick();
        waitUntil("the payment answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(answer).getMessage().toString().startsWith("支付失败"));
        assertEquals("1", firstListed("v1/trip/passenger/list", token).get("status").getAsString());

        // the back key asks once
        int dialogs = ShadowDialog.getShownDialogs().size();
        // One press is a down then an up event; exactly one more dialog must appear.
        trip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        trip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Confirming finishes the activity at once, while the cancellation reaches the backend
        // later, so the wait re-reads the list until status 5.
        inLatestDialog(R.id.btn_pos).performClick();
        assertTrue(trip.isFinishing());
        waitUntil("the trip cancelled", () -> "5".equals(firstListed("v1/trip/passenger/list", token).get("status").getAsString()));
    }
}
