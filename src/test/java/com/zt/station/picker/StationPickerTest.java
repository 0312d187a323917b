/*
 * Drives the station picker end to end under Robolectric. The setup signs in, walks from the main
 * screen to the route map, captures the intent that the origin field starts for a result, and
 * builds the picker from that same intent. Tests then work the picker's AMap by reading its
 * private listener and marker fields through reflection, so tapPoi can only run after setup has
 * taken the map. The first test hands the picker's result back to the route map and checks that
 * the field is filled. The second checks that a place with no station near it is refused and
 * picking goes on.
 */
package com.zt.station.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setEndStation.MapActivity;
import com.zt.station.features.setEndStation.PassMapNewActivity;
import com.zt.station.features.setEndStation.location.StationInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the station picker, opened through /feature/set_trip by a route map's station field. */
public class StationPickerTest extends AppTestSupport {
    private PassMapNewActivity routeMap;
    /**
     * Kept so that the picker's result can later be delivered to routeMap against the same request
     * that started the picker.
     */
    private Intent pickRequest;
    private MapActivity picker;
    private AMap map;

    /** Signed in, the passenger tab's route entry opens the route map, whose start field opens the picker. */
    @Before
    public void openPicker() {
        grantPermissions();
        // Places the device at this latitude and longitude, in the same order LatLng uses below,
        // before any activity is built.
        moveTo(new double[]{31.3010, 120.6150});
        signIn("13900000791");
        Activity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.go_to_work_set_layout);
        routeMap = startedActivity(PassMapNewActivity.class);
        click(routeMap, R.id.origin_stop);
        // Taking the queued request builds the picker from the exact intent, with its extras, that
        // the route map sent.
        pickRequest = shadowOf(routeMap).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(MapActivity.class, pickRequest).setup().get();
        // Both tests and tapPoi read private fields of this map object, so it must be the picker's
        // own map.
        map = ((MapView) picker.findViewById(R.id.gaode_map_view)).getMap();
    }

    @Test
    public void searchChooseAndReturnNearbyStation() {
        EditText search = (EditText) picker.findViewById(R.id.product_search_edit_text);
        search.setText("市民广场");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) picker.findViewById(R.id.search_history);
        waitUntil("search results", new Condition() {
            public boolean holds() {
                // Waits for exactly two results, because the click below picks position 1 and
                // needs a second row.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        list.performItemClick(null, 1, 1);
        assertEquals("市民广场", search.getText().toString());
        // The camera target comes from the map's private cameraPosition field. Choosing a result
        // must move the camera to it, checked to within 1e-6 degrees of latitude.
        CameraPosition camera = ReflectionHelpers.getField(map, "cameraPosition");
        assertEquals(31.3007, camera.target.latitude, 1e-6);

        // The POI's title, id and longitude come back in the StationInfo result checked below.
        tapPoi(new Poi("市民广场(公交站)", new LatLng(31.3005, 120.6204), "ST0004"));
        waitUntil("the picker to return", new Condition() {
            public boolean holds() {
                return picker.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        StationInfo station = (StationInfo) shadowOf(picker).getResultIntent().getSerializableExtra("station");
        assertEquals("市民广场", station.title);
        assertEquals("ST0004", station.poiId1);
        assertEquals(120.6204, station.lon, 1e-9);
        // Delivers the picker's result intent to the route map as if the system returned it, keyed
        // to the original request.
        shadowOf(routeMap).receiveResult(pickRequest, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("市民广场", ((TextView) routeMap.findViewById(R.id.origin_stop)).getText().toString());
    }

    @Test
    public void placeWithoutStationNearbyShowsErrorAndKeepsPicking() {
        tapPoi(new Poi("田野", new LatLng(31.2700, 120.6800), "X1"));
        // Idling the main looper runs posted work, such as the toast, before the assertions read
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(picker.getString(R.string.routes_station_select_error), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The marker that tapPoi used has been removed again, so a refused place leaves the map
        // empty.
        assertTrue(((List<?>) ReflectionHelpers.getField(map, "markers")).isEmpty());
    }

    /**
     * Fires the POI click, then a click on the info window of the first marker in the list. get(0)
     * throws if the POI click added no marker, so the listener must add one synchronously.
     */
    private void tapPoi(Poi poi) {
        ((AMap.OnPOIClickListener) ReflectionHelpers.getField(map, "poiClickListener")).onPOIClick(poi);
        Marker marker = ((List<Marker>) ReflectionHelpers.getField(map, "markers")).get(0);
        ((AMap.OnInfoWindowClickListener) ReflectionHelpers.getField(map, "infoWindowClickListener")).onInfoWindowClick(marker);
    }
}
