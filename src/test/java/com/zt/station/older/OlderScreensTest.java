/*
 * Starts two screens directly with Robolectric and checks what they show. DriverTripActivity is
 * started with no Intent extras; PassMatchedCarActivity gets StationEntity start and end stations
 * built by entity. The summary test also exercises the rider strip's reuse of rows, and the
 * matching test moves the simulated position to make the status text follow it.
 */
package com.zt.station.older;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.zt.station.R;
import com.zt.station.features.driverTripFinish.DriverTripActivity;
import com.zt.station.features.pass.PassMatchedCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 22 and 15: the screens no route reaches, started by their Intent. */
public class OlderScreensTest extends OlderSupport {

    /**
     * Copies a [latitude, longitude] pair into a StationEntity in the form the Intent extras
     * carry.
     */
    private static StationEntity entity(String name, double[] at) {
        StationEntity s = new StationEntity();
        s.busStationName = name;
        s.busStationLatitude = at[0];
        s.busStationLongitude = at[1];
        return s;
    }

    @Test
    public void tripSummaryShowsTheTripAndItsRiders() {
        // With no extras the summary still shows 20分钟 and four riders, so these values come from
        // the activity itself.
        DriverTripActivity summary = Robolectric.buildActivity(DriverTripActivity.class).setup().get();
        assertEquals("20分钟", text(summary, R.id.total_time));
        HorizontalListView strip = (HorizontalListView) summary.findViewById(R.id.horizontalListView);
        assertEquals(4, strip.getAdapter().getCount());
        // a row taken back for another member shows that member, whatever rows were made after it
        View row = strip.getAdapter().getView(0, null, strip);
        strip.getAdapter().getView(1, null, strip);
        ((TextView) row.findViewById(R.id.name)).setText("");
        strip.getAdapter().getView(2, row, strip);
        assertEquals("王小明", text(row.findViewById(R.id.name)));
    }

    @Test
    public void matchingStatusFollowsWhetherThePassengerIsAtTheStation() {
        moveTo(MIDDLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassMatchedCarActivity.class)
                .putExtra("mStartStation", entity("东环路中", MIDDLE)).putExtra("mEndStation", entity("东环路南", SOUTH));
        final PassMatchedCarActivity screen = Robolectric.buildActivity(PassMatchedCarActivity.class, intent).setup().get();
        final TextView state = (TextView) screen.findViewById(R.id.match_car_state_text);
        // While the passenger stands at the start station, the status names it inside 「」.
        waitUntil("the status", () -> state.getText().toString().contains("「东环路中」"));
        assertTrue(state.getText().toString().contains("正在为您匹配车辆"));
        // After the move to SOUTH, nine seconds on the main looper give the screen's location
        // check time to run and say the passenger has not reached the station.
        moveTo(SOUTH);
        runFor(9);
        assertTrue(state.getText().toString().startsWith("行程已发布，您尚未到达站台"));
    }
}
