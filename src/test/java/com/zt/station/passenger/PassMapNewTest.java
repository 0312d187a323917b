/*
 * Covers the newer passenger flow on PassMapNewActivity, reached from MainNewActivity's 上班 entry,
 * on a second road, 河滨路. openPassengerMap signs in, opens the map from the captured Intent and
 * picks both stations, keeping the ActivityController so @After can destroy the map. publish,
 * chooseTheCar and payByBalance build on one another. Tests that need a car first publish a trip
 * under the one shared driver account. Waits take anonymous Condition classes.
 */
package com.zt.station.passenger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setEndStation.PassMapNewActivity;
import com.zt.station.features.setEndStation.location.LocationBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-14 (variant B): from the new main screen the passenger publishes, sees matched cars, pays, cancels and arrives. */
public class PassMapNewTest extends AppTestSupport {
    // 河滨路, north to south
    private static final double[] NORTH = {31.308900, 120.603900};
    /**
     * Coordinates given as [latitude, longitude], as lonLat and moveTo take them throughout.
     */
    private static final double[] SOUTH = {31.294700, 120.604500};
    /**
     * Every test that needs a car republishes under this one account, with the plate chooseTheCar
     * checks for.
     */
    private static final String DRIVER = "13900008101";

    /**
     * Set only once openPassengerMap has run, so the map can be destroyed after the test.
     */
    private ActivityController<PassMapNewActivity> controller;

    @After
    public void closeMap() {
        // A test that fails before the map is built leaves the controller null.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Signed in, the passenger tab's "上班" entry opens the map; both stations come from the picker. */
    private PassMapNewActivity openPassengerMap(String phone) {
        // Permissions and the NORTH position are set before any activity starts.
        grantPermissions();
        moveTo(NORTH);
        signIn(phone);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Clearing earlier starts makes the next started activity the one this click fires.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.go_to_work_set_layout);
        // Idling the main looper runs the click's posted work so the map's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassMapNewActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PassMapNewActivity.class, intent).setup();
        PassMapNewActivity map = controller.get();
        // ST0008 and ST0009 match the ids the driver trip is published with, so the backend can
        // pair the two trips.
        pick(map, R.id.origin_stop, "河滨路北", NORTH, "ST0008");
        pick(map, R.id.end_stop, "河滨路南", SOUTH, "ST0009");
        return map;
    }

    private static String title(PassMapNewActivity map) {
        return text(map, R.id.toolbar_title);
    }

    private static void publish(final PassMapNewActivity map) {
        click(map, R.id.pass_publish_trip);
        // The title 正在匹配车辆 marks a successful publish.
        waitUntil("the published trip", new Condition() {
            public boolean holds() {
                return "正在匹配车辆".equals(title(map));
            }
        });
    }

    /** A second account publishes a driver trip along the same road, over HTTP. */
    private static void publishDriverTrip() {
        String token = tokenFor(DRIVER);
        becomeCarOwner(token, "苏E・8K801");
        // The start and end ids match the stations the passenger picks.
        backendPost("v1/trip/car/publish", token, "origin", lonLat(NORTH), "destination", lonLat(SOUTH),
                "originName", "河滨路北", "destinationName", "河滨路南", "startPoiId1", "ST0008", "endPoiId1", "ST0009");
    }

    /** Publishes, waits for the driver's car and picks it: the pay-channel dialog is shown. */
    private static Dialog chooseTheCar(final PassMapNewActivity map) {
        publish(map);
        final ListView cars = (ListView) map.findViewById(R.id.pass_matched_car_list);
        waitUntil("the matched car", new Condition() {
            public boolean holds() {
                // The list fills once the backend has matched; the first row must be this driver's
                // car.
                return cars.getAdapter().getCount() > 0;
            }
        });
        View row = cars.getAdapter().getView(0, null, cars);
        assertEquals("苏E・8K801", text(row.findViewById(R.id.license_plate_text)));
        // Clicking row 0 opens the pay-channel dialog, returned as the latest dialog shown.
        cars.performItemClick(row, 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForMessage(String what, final String message) {
        waitUntil(what, new Condition() {
            public boolean holds() {
                // The null check covers a latest dialog that has no txt_msg view.
                TextView text = (TextView) inLatestDialog(R.id.txt_msg);
                return text != null && text.getText().toString().contains(message);
            }
        });
    }

    private static void payByBalance(final PassMapNewActivity map) {
        // A balance payment that goes through moves the title to 行程中.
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
        // The first log line under 起始点校验 must not contain the signed-in user's token.
        assertFalse(ShadowLog.getLogsForTag("起始点校验").get(0).msg.contains(Prefs.getString("user_token")));
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_matching_layout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.pass_select_layout).getVisibility());
        // the route is kept: the "上班" entry now opens the map with both stations restored
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.go_to_work_time_layout);
        PassMapNewActivity again = startedActivity(PassMapNewActivity.class);
        assertEquals("河滨路北", text(again, R.id.origin_stop));
        assertEquals("河滨路南", text(again, R.id.end_stop));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pass_publish_trip).getVisibility());
    }

    @Test
    public void publishRefusedByTheBackendShowsWhy() {
        PassMapNewActivity map = openPassengerMap("13900008002");
        // Picking 河滨路北 as the end as well makes start and end equal, which the backend refuses
        // with a toast while the station panel stays up.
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
    public void matchedCarsOfAPublishedDriverTripAppear() {
        publishDriverTrip();
        Dialog channels = chooseTheCar(openPassengerMap("13900008003"));
        assertTrue(channels.isShowing());
    }

    @Test
    public void payingByBalanceCompletesWhenTheWalletHoldsEnough() {
        publishDriverTrip();
        // With 400 credited the balance payment goes through and the dialog reports 4元.
        backend.credit("13900008004", 400);
        payByBalance(openPassengerMap("13900008004"));
        waitForMessage("the paid amount", "4元");
    }

    @Test
    public void aShortWalletIsRefusedAndOtherChannelsStayUnpaid() {
        publishDriverTrip();
        PassMapNewActivity map = openPassengerMap("13900008005");
        // With nothing credited the balance payment is refused with 余额不足.
        chooseTheCar(map).findViewById(R.id.yue_pay_ll).performClick();
        waitForMessage("the refusal", "余额不足");
        ListView cars = (ListView) map.findViewById(R.id.pass_matched_car_list);
        // A null view still fires the list's item listener for position 0, which reopens the
        // channel chooser.
        cars.performItemClick(null, 0, 0);
        inLatestDialog(R.id.ali_pay_ll).performClick();
        waitForMessage("the unpaid answer", "支付失败");
        // Neither failed payment moves the trip on, so it is still matching.
        assertEquals("正在匹配车辆", title(map));
    }

    @Test
    public void cancelsThePublishedTrip() {
        final PassMapNewActivity map = openPassengerMap("13900008006");
        publish(map);
        // Cancelling asks first; once confirmed the station panel returns and the backend lists
        // the trip at status 5.
        click(map, R.id.pass_trip_cancel);
        inLatestDialog(R.id.btn_pos).performClick();
        waitUntil("the stations again", new Condition() {
            public boolean holds() {
                return map.findViewById(R.id.pass_select_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("5", firstListed("v1/trip/passenger/list", Prefs.getString("user_token")).get("status").getAsString());
    }

    @Test
    public void backClosesAtOnceUnlessAPublishedTripMustBeCancelledFirst() {
        final PassMapNewActivity map = openPassengerMap("13900008007");
        publish(map);
        // Back on a published trip does not close the page; it asks, and only confirming closes
        // it.
        map.onBackPressed();
        assertTrue(!map.isFinishing());
        inLatestDialog(R.id.btn_pos).performClick();
        waitUntil("the page to close", new Condition() {
            public boolean holds() {
                return map.isFinishing();
            }
        });
    }

    @Test
    public void arrivalNearTheEndStationFinishesAPaidTrip() {
        publishDriverTrip();
        backend.credit("13900008008", 400);
        final PassMapNewActivity map = openPassengerMap("13900008008");
        // The geofence broadcast comes before any payment, and reaching SOUTH unpaid must leave
        // the finish panel hidden.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LocationBroadcastReceiver.GEOFENCE_BROADCAST_ACTION));
        moveTo(SOUTH);
        assertEquals(View.GONE, map.findViewById(R.id.pass_trip_finish_layout).getVisibility());
        moveTo(NORTH);
        // Back at NORTH the trip is paid, and reaching SOUTH now shows the finish panel and 行程结束.
        payByBalance(map);
        moveTo(SOUTH);
        assertEquals(View.VISIBLE, map.findViewById(R.id.pass_trip_finish_layout).getVisibility());
        assertEquals("行程结束", title(map));
    }
}
