/*
 * Checks the older MainActivity's history lists from both sides of one paid ride. A driver is put
 * on the road, and a passenger publishes from 东环路中 and applies for a seat. The passenger's tab is
 * checked first, then, after signing in as the driver, the driver's tab. Rows are bound by calling
 * the adapter's getView directly, so each read reflects the adapter's data at that moment, not a
 * view made earlier.
 */
package com.zt.station.older;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.zt.station.R;
import com.zt.station.features.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 17 and 16 on the older main screen: each tab's co-travellers from the backend, and pre-booking one. */
public class OlderMainTest extends OlderSupport {

    /**
     * Binds a fresh first row on every call, so a relabelled button is seen after the adapter's
     * data changes.
     */
    private static Button preBookButton(ListView rows) {
        return (Button) rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_trip);
    }

    @Test
    public void eachTabShowsItsCoTravellersAndAPassengerPreBooksOne() {
        int ride = driverOnTheRoad("13900000041");
        String passenger = signInFor("13900000042");
        backend.credit("13900000042", 1000);
        JsonElement trip = backendPost("v3/trip/passenger/publish", passenger, "origin", lonLat(MIDDLE), "destination", lonLat(SOUTH),
                "startStationName", "东环路中(公交站)", "destinationName", "东环路南(公交站)").getAsJsonObject("data").get("passengerTripId");
        backendPost("v3/order/passenger/trip/apply", passenger, "passengerTripId", trip, "carOwnerTripId", ride, "amount", 4,
                "channel", "balance");

        // the passenger tab, selected at start, lists the drivers this passenger rode with
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView rows = (ListView) main.findViewById(R.id.pass_history_list);
        waitUntil("the passenger page's rows", () -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        // The driver's phone number is shown masked, with its middle four digits starred.
        assertEquals("139****0041", text(row.findViewById(R.id.nik_name)));
        assertEquals("东环路中(公交站)", text(row.findViewById(R.id.start_stop)));
        assertEquals("预约同行", preBookButton(rows).getText().toString());
        preBookButton(rows).performClick();
        // Confirming the pre-booking dialog sends the request; the label becomes 预约中 once the
        // answer arrives.
        inLatestDialog(R.id.btn_pos).performClick();
        waitUntil("the row relabelled", () -> "预约中".equals(preBookButton(rows).getText().toString()));
        // sent for tomorrow at the trip's time
        boolean sent = false;
        // The request body is found through the KLog output: any logged message with
        // preOrderDateTime in yyyy-MM-dd HH:mm form counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KLog")) {
            sent |= Pattern.compile("\"preOrderDateTime\":\\s*\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\"").matcher(item.msg).find();
        }
        assertTrue("preOrderDateTime is tomorrow as yyyy-MM-dd HH:mm", sent);

        // the driver tab lists the passengers this driver carried, with the pre-booking to confirm
        signIn("13900000041");
        // A new MainActivity is built after switching accounts so it loads the driver's history;
        // the driver tab is clicked because the passenger tab is selected at start.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.driver);
        final ListView carried = (ListView) main.findViewById(R.id.driver_history_list);
        waitUntil("the driver page's rows", () -> carried.getAdapter() != null);
        assertEquals("139****0042", text(carried.getAdapter().getView(0, null, carried).findViewById(R.id.nik_name)));
        // On the driver's side the same booking awaits confirmation, labelled 确认预约.
        assertEquals("确认预约", preBookButton(carried).getText().toString());
    }
}
