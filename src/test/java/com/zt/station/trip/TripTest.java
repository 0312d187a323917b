/*
 * Seeds trips through backend calls, then opens the trip list from the drawer and checks the
 * passenger and driver lists, their order and their expandable detail rows. The first test signs
 * in, makes the user a car owner, and publishes one passenger trip and two car trips. A second
 * user then pays from their balance to join the later car trip. The second test checks the empty
 * views and how an expired token is reported.
 */
package com.zt.station.trip;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.trip.TripActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TripTest extends AppTestSupport {

    @Test
    public void drawerShowsSortedPassengerAndDriverTripsWithDetail() {
        signIn("13900000231");
        // The token saved by sign-in is used to call the backend as this user.
        String token = Prefs.getString("user_token");
        becomeCarOwner(token, "苏E12345");
        backendPost("v1/trip/passenger/publish", token, "origin", "120.61,31.31", "destination", "120.62,31.31", "startStationName", "北站",
                "destinationName", "南站");
        backendPost("v1/trip/car/publish", token, "origin", "120.60,31.30", "destination", "120.64,31.30", "originName", "甲站",
                "destinationName", "乙站");
        // publishing again cancels the first trip: the stand-in lists [notStarted, canaled]
        int tripId = backendPost("v1/trip/car/publish", token, "origin", "120.60,31.30", "destination", "120.65,31.30", "originName", "甲站",
                "destinationName", "丙站").getAsJsonObject("data").get("carOwnerTripId").getAsInt();
        // A second user, whose token is used to publish and apply as the rider.
        String rider = tokenFor("13900000232");
        int riderTrip = backendPost("v1/trip/passenger/publish", rider, "origin", "120.61,31.30", "destination", "120.63,31.30")
                .getAsJsonObject("data").get("passengerTripId").getAsInt();
        // Funds the rider's balance, because the apply below pays 4 through the balance channel.
        backend.credit("13900000232", 400);
        backendPost("v1/order/passenger/trip/apply", rider, "passengerTripId", riderTrip, "carOwnerTripId", tripId, "amount", 4,
                "channel", "balance");

        TripActivity trips = openTrips();
        final ListView pass = (ListView) trips.findViewById(R.id.trip_pass_list);
        final ListView driver = (ListView) trips.findViewById(R.id.trip_driver_list);
        // Waits for both adapters to be set, because the two lists load independently.
        waitUntil("both lists", () -> pass.getAdapter() != null && driver.getAdapter() != null);
        // Idling lets both lists lay out their rows, and getChildAt returns null before that.
        shadowOf(getMainLooper()).idle();
        // Rows read "origin → destination". The driver list shows the first car trip at position 0
        // and the joined one at position 1.
        assertEquals("北站 → 南站", text(pass.getChildAt(0).findViewById(R.id.trip_item_stations)));
        assertEquals("甲站 → 乙站", text(driver.getChildAt(0).findViewById(R.id.trip_item_stations)));
        assertEquals("甲站 → 丙站", text(driver.getChildAt(1).findViewById(R.id.trip_item_stations)));

        final View row = driver.getChildAt(1);
        // Expanding a row loads its detail, so the test waits for the detail view to become
        // visible.
        driver.performItemClick(row, 1, 1);
        waitUntil("the driver trip's detail", () -> row.findViewById(R.id.trip_item_detail).getVisibility() == View.VISIBLE);
        // The joined car trip reports one rider and income of 3.60 against the 4 paid.
        assertEquals("用时0分钟  乘客1人  收入3.60元", text(row.findViewById(R.id.trip_item_detail)));
        HorizontalListView riders = (HorizontalListView) row.findViewById(R.id.trip_item_riders);
        assertEquals(1, riders.getChildCount());
        // The rider is shown by phone number, with four middle digits masked.
        assertEquals("139****0232", text(riders.getChildAt(0).findViewById(R.id.name)));

        final View passRow = pass.getChildAt(0);
        pass.performItemClick(passRow, 0, 0);
        waitUntil("the passenger trip's detail", () -> passRow.findViewById(R.id.trip_item_detail).getVisibility() == View.VISIBLE);
        // The passenger trip was never joined, so it shows 0.00 paid.
        assertEquals("用时0分钟  支付0.00元", text(passRow.findViewById(R.id.trip_item_detail)));
    }

    @Test
    public void emptyListsShowEmptyViewsAndBackendErrorsTheFailurePath() {
        signIn("13900000233");
        TripActivity trips = openTrips();
        final ListView pass = (ListView) trips.findViewById(R.id.trip_pass_list);
        final ListView driver = (ListView) trips.findViewById(R.id.trip_driver_list);
        waitUntil("both lists", () -> pass.getAdapter() != null && driver.getAdapter() != null);
        // A new user has no trips, so both empty views show.
        assertEquals(View.VISIBLE, trips.findViewById(R.id.trip_pass_empty).getVisibility());
        assertEquals(View.VISIBLE, trips.findViewById(R.id.trip_driver_empty).getVisibility());

        // An invalid token makes the list request fail, and the failure is shown as a toast.
        Prefs.putString("user_token", "expired");
        openTrips();
        waitUntil("the error", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TripActivity openTrips() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling completes the drawer opening before its entry is clicked.
        shadowOf(getMainLooper()).idle();
        // Drops activities started earlier, so startedActivity returns the new trip screen and not
        // an older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.drawer_trip);
        return startedActivity(TripActivity.class);
    }
}
