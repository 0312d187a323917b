/*
 * Tests the launcher `MainNewActivity`. They cover its pager and backend config, the no-network
 * prompt, the refused-permissions dialog, a pushed notice stored in `Prefs`, and the drawer when
 * logged out or signed in. `launch` grants permissions before building the activity so setup
 * doesn't detour to the permission screen. `refusedPermissionsShowTheSettingsDialog` builds
 * without it to catch that request.
 */
package com.zt.station.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.example.mylibrary.component.utils.Prefs;
import com.yanzhenjie.permission.PermissionActivity;
import com.zt.station.AppTestSupport;
import com.zt.station.PrefKeys;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.signin.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 7: the launcher, its config, the pushed notice and the drawer. */
public class MainScreenTest extends AppTestSupport {

    private MainNewActivity launch() {
        // Without this, the first started activity is `PermissionActivity`, as the permissions
        // test relies on.
        grantPermissions();
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    @Test
    public void opensPagerAndStoresRemoteConfig() {
        // The backend title differs from the label the button shows at once, so the wait below
        // proves the fetched value reached `Prefs` asynchronously.
        backend.putConfig(PrefKeys.PREF_PASS_POLICY_TITLE, "乘车公约");
        MainNewActivity main = launch();
        assertEquals("站台公约", ((android.widget.Button) main.findViewById(R.id.pass_policy)).getText().toString());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil("config in Prefs", new Condition() {
            public boolean holds() {
                return "乘车公约".equals(Prefs.getString(PrefKeys.PREF_PASS_POLICY_TITLE));
            }
        });
    }

    @Test
    public void lostNetworkIsPromptedUntilItIsBack() {
        launch();
        final ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same connected network can be restored after the prompt appears.
        final NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network is what the screen treats as lost, showing the "网络请求失败" prompt.
        shadowOf(network).setActiveNetworkInfo(null);
        waitUntil("the network prompt", new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && "网络请求失败".equals(text(inLatestDialog(R.id.txt_title)));
            }
        });
        shadowOf(network).setActiveNetworkInfo(connected);
        // The prompt must close by itself once the network is back.
        waitUntil("the prompt closed", new Condition() {
            public boolean holds() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void refusedPermissionsShowTheSettingsDialog() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // Answers with exactly the permissions the intent asked for, each marked -1, which is
        // `PackageManager.PERMISSION_DENIED`.
        String[] asked = request.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, -1);
        permissionActivity.onRequestPermissionsResult(200, asked, denied);
        waitUntil("refusal dialog", new Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("权限申请失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refusal only shows a dialog; the main screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushedNoticeShowsOnceAndOpensItsPage() {
        // A notice waiting in `Prefs`; showing it removes the key, so it appears only once.
        Prefs.putString("push_tips_content", "{\"title\":\"新版本\",\"content\":\"请更新\",\"url\":\"http://127.0.0.1/notice\"}");
        launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("新版本", shadowOf(dialog).getTitle().toString());
        assertNull(Prefs.getString("push_tips_content", null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click start the web page before the intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zt.station.features.web.WebActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", web.getStringExtra("url"));
    }

    @Test
    public void loggedOutTheDrawerLocksAndItsEntryOpensSignIn() {
        MainNewActivity main = launch();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // a user's drag changes the drawer's state: its listeners re-read the login
        java.util.List<DrawerLayout.DrawerListener> listeners = ReflectionHelpers.getField(drawer, "mListeners");
        // Calling every listener with a dragging state stands in for a user's drag.
        for (DrawerLayout.DrawerListener listener : listeners) {
            listener.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
        }
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        click(main, R.id.pull_view);
        startedActivity(SignInActivity.class);
    }

    @Test
    public void signedInTheDrawerEntriesOpenTheirScreens() {
        signIn("13800000011");
        MainNewActivity main = launch();
        // Class names after "com.zt.station.", paired by index with the entries below.
        String[] expected = {"features.setting.SettingActivity", "features.myWallet.MyWalletActivity", "features.trip.TripActivity"};
        int[] entries = {R.id.drawer_setting, R.id.drawer_wallet, R.id.drawer_trip};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Drains posted work so each click's activity start is recorded before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.zt.station." + expected[i], next.getComponent().getClassName());
        }
        // 赞助 / 推荐司机朋友 / 关于 have no action in the code
        click(main, R.id.sponsor);
        click(main, R.id.driver_friends);
        click(main, R.id.about);
        // None of the three clicks starts anything, and the user stays signed in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(isSignedIn());
    }
}
