/*
 * Runs DriverActivity end to end against the shared backend. Two passengers first publish rides
 * from 东环路中, then the driver signs in, becomes a car owner and opens the screen at NORTH with only
 * an end station. UI clicks alternate with backendPost calls, which play the passengers' side and
 * read back the driver's trip. The simulated position moves between the OlderSupport points,
 * driving the route planning, position reporting, boarding and the approach to the last station in
 * turn.
 */
package com.zt.station.older;

import android.content.Intent;
import android.view.KeyEvent;
import com.example.mylibrary.component.utils.HorizontalListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zt.station.R;
import com.zt.station.features.map.driver.DriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Variant A of jobs 18-21 on DriverActivity: plan from here, publish, drive, finish. */
public class OlderDriverTest extends OlderSupport {

    @Test
    public void planFromHerePublishDriveAndFinish() {
        // Each ride is a passenger trip from 东环路中 to 东环路南 that also carries its passenger's token,
        // so the test can later apply for a seat on that passenger's behalf.
        JsonObject[] rides = {rideFromMiddle("13900000032"), rideFromMiddle("13900000033")};
        // The driver's token keys every backend query of the driver's own trips below.
        final String token = signInFor("13900000031");
        becomeCarOwner(token, "苏E12345");
        // The Intent gives only the end station, so the device is placed at NORTH before the
        // activity starts and the activity takes 东环路北 as the start.
        moveTo(NORTH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverActivity.class)
                .putExtra("extrasEndInfo", station("东环路南(公交站)", SOUTH));
        final DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, intent).setup().get();

        // the current place becomes the start and the end stays
        waitUntil("both stops set", () -> shown(driver, R.id.btn_confirm_driver));
        assertEquals("东环路北(公交站)", text(driver, R.id.origin_stop));
        assertEquals("东环路南(公交站)", text(driver, R.id.end_stop));

        click(driver, R.id.btn_confirm_driver);
        waitUntil("the planned routes", () -> shown(driver, R.id.ll_select_line));
        // Planning between the two stops offers three candidate routes in the selection strip.
        assertEquals(3, ((HorizontalListView) driver.findViewById(R.id.diver_publish_horizontalListView)).getAdapter().getCount());

        click(driver, R.id.publish_tip);
        // The title switches to 行程中 once the trip is published, and only then is the trip listed
        // for the driver, so firstListed reads its id after this wait.
        waitUntil("the trip under way", () -> "行程中".equals(driver.getTitle().toString()));
        // The driver's first listed trip is taken as the one just published; its id keys the
        // location query and both seat applications.
        final JsonElement trip = firstListed("v1/trip/car/list", token).get("carOwnerTripId");

        // After the move, one second on the main looper must let the activity report the position,
        // so the backend's stored longitude for the trip becomes 120.6354.
        moveTo(new double[]{31.3071, 120.6354});
        runFor(1);
        waitUntil("the position reported", () -> "120.6354".equals(
                backendPost("v1/trip/car/location", token, "tripId", trip).getAsJsonObject("data").get("longitude").getAsString()));

        // the passengers who booked a seat show with their avatars in the strip of those boarding at 东环路中
        for (JsonObject ride : rides) {
            // Each passenger applies for a seat paying 4 from balance, which the 1000 credited in
            // rideFromMiddle covers.
            backendPost("v3/order/passenger/trip/apply", ride.get("token").getAsString(), "passengerTripId", ride.get("passengerTripId"),
                    "carOwnerTripId", trip, "amount", 4, "channel", "balance");
        }
        // Reaching 东环路中, where both applicants board, brings up the boarding strip with two rows.
        moveTo(MIDDLE);
        final HorizontalListView boarding = (HorizontalListView) driver.findViewById(R.id.driver_triping_in_car_listView);
        waitUntil("the boarding strip", () -> boarding.getChildCount() == 2);
        // Avatars load asynchronously from the backend; showsAvatar holds once each row's image
        // view has the 16 px bitmap instead of its placeholder.
        waitUntil("both avatars", () -> showsAvatar(boarding.getChildAt(0).findViewById(R.id.take_pass_head))
                && showsAvatar(boarding.getChildAt(1).findViewById(R.id.take_pass_head)));
        // a row bound once the avatar has arrived shows it at once
        assertTrue(showsAvatar(boarding.getAdapter().getView(0, null, boarding).findViewById(R.id.take_pass_head)));

        // the reminder some 150 m ahead of the last station does not end the trip before the car is there
        moveTo(new double[]{31.2970, 120.6348});
        // The ride panel hides when the reminder appears, yet the title must still read 行程中, so
        // the reminder alone must not finish the trip.
        waitUntil("the reminder for 东环路南", () -> !shown(driver, R.id.driver_triping_layout));
        assertEquals("行程中", driver.getTitle().toString());

        // Cancelling during the trip ends it and opens the finish panel; 2人 matches the two
        // applicants, and the backend must record the trip as finished.
        click(driver, R.id.driver_trip_cancel);
        waitUntil("the finish panel", () -> shown(driver, R.id.driver_trip_finish));
        assertEquals("2人", text(driver, R.id.total_people));
        assertEquals("finished", firstListed("v1/trip/car/list", token).get("status").getAsString());

        // one press of back asks once whether to leave
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A full back press is a down event then an up event; the shown-dialog count must rise by
        // exactly one.
        driver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** A passenger with an avatar and a ride from 东环路中 to 东环路南: the ride's data with the passenger's token. */
    private static JsonObject rideFromMiddle(String phone) {
        // The avatar gives the driver's boarding strip something to show, and the 1000 credit
        // covers the seat application.
        String passenger = tokenFor(phone);
        giveAvatar(passenger);
        backend.credit(phone, 1000);
        // The publish answer's data object becomes the ride, with the token added for the later
        // seat application.
        JsonObject ride = backendPost("v3/trip/passenger/publish", passenger, "origin", lonLat(MIDDLE), "destination", lonLat(SOUTH),
                "startStationName", "东环路中(公交站)", "destinationName", "东环路南(公交站)").getAsJsonObject("data");
        ride.addProperty("token", passenger);
        return ride;
    }
}
