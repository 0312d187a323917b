/*
 * Opens the debug screen the way a user would, then exercises its plugin rows through their
 * visible titles. Before each test, a fresh phone signs in, Settings opens from the drawer, and
 * six taps on "about" start `DebugActivity`. That activity is rebuilt from the captured intent.
 * The toggles write to the shared `LocationStore` singleton, which outlives a test, so `@After`
 * restores the values these tests start from. `row`, `sheetItem` and `find` locate views by their
 * exact text rather than by position.
 */
package com.zt.station.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.network.api.RetrofitClient;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.debug.DebugActivity;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setting.SettingActivity;
import com.zt.station.util.LocationStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38-43: Settings -> six quick taps on about -> the debug screen and its plugins. */
public class DebugScreenTest extends AppTestSupport {
    /** A new phone per test: signing the same phone in again races with its used code. */
    private static int phone = 710;
    /**
     * Set in `openDebugScreen` before every test, and read by `row` and the tests.
     */
    private DebugActivity debug;

    @Before
    public void openDebugScreen() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Post-increment on a static counter: the first test signs in "13900000710", the next
        // "13900000711", and so on for the rest of the class run.
        signIn("13900000" + phone++);
        click(main, R.id.drawer_setting);
        SettingActivity setting = startedActivity(SettingActivity.class);
        for (int i = 0; i < 6; i++) {
            click(setting, R.id.about_app);
        }
        // Drains the queue of started activities, skipping any other intents, until the one for
        // `DebugActivity`. An empty queue yields null and fails the test rather than throwing on
        // `getComponent`.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                fail("DebugActivity did not start");
            }
        } while (!DebugActivity.class.getName().equals(intent.getComponent().getClassName()));
        // Built from the captured intent so the activity receives whatever extras it was started
        // with.
        debug = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
    }

    @After
    public void restoreLocationStore() {
        // The singleton keeps these values across tests. The threshold goes back to 50 because
        // `noDistanceLimitToggle` expects its second click to land there.
        LocationStore store = LocationStore.getInstance();
        store.setAccuracyThreshold(50);
        store.setTracking(false);
        store.setEnabled(true);
        store.setTrackPoints(null);
    }

    @Test
    public void listsTheFivePlugins() {
        ListView list = (ListView) debug.findViewById(R.id.lv_plugin);
        // Five rows, the fifth (index 4) being the route preset row used in
        // `routePresetLoadsWaypoints`.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("专线途径点设置", title(list.getAdapter().getView(4, null, list)));
    }

    @Test
    public void noDistanceLimitToggle() {
        View checkBox = row("乘客发布无距离限制").findViewById(R.id.cb_select);
        // First click lifts the threshold to `Integer.MAX_VALUE`; the second restores 50.
        checkBox.performClick();
        assertEquals(Integer.MAX_VALUE, LocationStore.getInstance().getAccuracyThreshold());
        checkBox.performClick();
        assertEquals(50, LocationStore.getInstance().getAccuracyThreshold());
    }

    @Test
    public void typedApiAddressTakesLaterCalls() {
        View apiRow = row("接口请求地址");
        apiRow.performClick();
        // Picking a preset from the sheet changes the base URL at once, without a dialog.
        sheetItem("https://restapi.service.example/").performClick();
        assertEquals("https://restapi.service.example/", RetrofitClient.getBaseUrl());
        apiRow.performClick();
        sheetItem("输入地址").performClick();
        // After tapping "输入地址" the newest alert dialog is the input box.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(backend.getBaseUrl());
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains work posted to the main looper so the typed address has taken effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(backend.getBaseUrl(), RetrofitClient.getBaseUrl());
    }

    @Test
    public void mockLocationAddsTestProvider() {
        row("模拟行车位置").findViewById(R.id.cb_select).performClick();
        LocationManager manager = (LocationManager) debug.getSystemService(Context.LOCATION_SERVICE);
        // Enabling the mock row turns on tracking and leaves the GPS provider enabled; the second
        // click turns tracking off.
        assertTrue(LocationStore.getInstance().isTracking());
        assertTrue(manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        row("模拟行车位置").findViewById(R.id.cb_select).performClick();
        assertFalse(LocationStore.getInstance().isTracking());
    }

    @Test
    public void mapFollowToggle() {
        View checkBox = row("地图跟随视角").findViewById(R.id.cb_select);
        checkBox.performClick();
        assertFalse(LocationStore.getInstance().isEnabled());
        checkBox.performClick();
        assertTrue(LocationStore.getInstance().isEnabled());
    }

    @Test
    public void routePresetLoadsWaypoints() {
        View routeRow = row("专线途径点设置");
        routeRow.performClick();
        sheetItem("创意产业园-车坊专线").performClick();
        assertEquals("创意产业园-车坊专线", ((TextView) routeRow.findViewById(R.id.tv_url)).getText().toString());
        // The chosen preset loads 10 waypoints, the first at latitude 31.263782 (compared within
        // 1e-9).
        assertEquals(10, LocationStore.getInstance().getTrackPoints().size());
        assertEquals(31.263782, LocationStore.getInstance().getTrackPoints().get(0).latitude, 1e-9);
    }

    private View row(String title) {
        ListView list = (ListView) debug.findViewById(R.id.lv_plugin);
        // Only rows currently attached as children of the list are searched. A row the list hasn't
        // laid out ends in the `AssertionError`.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(title(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static View sheetItem(String text) {
        // The sheet is assumed to be the newest dialog, that is, the one opened by the click just
        // before.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View found = find(sheet.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no sheet item " + text);
        }
        return found;
    }

    /**
     * Depth-first search returning the first `TextView` whose whole text matches, or null when
     * none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
