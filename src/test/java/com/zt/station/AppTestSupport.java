package com.zt.station;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.signin.SignInActivity;
import com.zt.station.router.RouterSetup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its own start (the manifest's AppApplication) against the backend stand-in,
 * started once in this JVM on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;
    private static long fixTime = System.currentTimeMillis();

    public interface Condition {
        boolean holds();
    }

    @Before
    public void pointAppAtBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        RetrofitClient.getInstance().setBaseUrl(backend.getBaseUrl());
        // Prefs keeps the first Application's preferences object for the whole JVM: start each test signed out.
        Prefs.clear("KaShuo_Android");
        // ARouter keeps static state across tests: bind it to this test's Application again.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notYetInitialised) {
            // first test in this JVM
        }
        ARouter.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        RouterSetup.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network calls answer on other threads). */
    protected static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next Activity the app started, built and shown. */
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Signs in through the app's sign-in screen, reading the SMS code from the stand-in's log. */
    protected static void signIn(final String phone) {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        type(activity, R.id.sign_in_phone, phone);
        final String used = backend.lastVerifyCode(phone);
        ShadowToast.reset();
        click(activity, R.id.sign_in_request_code);
        waitUntil("the SMS code", new Condition() {
            public boolean holds() {
                String code = backend.lastVerifyCode(phone);
                return code != null && (!code.equals(used) || "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            }
        });
        type(activity, R.id.sign_in_code, backend.lastVerifyCode(phone));
        click(activity, R.id.sign_in_submit);
        final SignInActivity signIn = activity;
        waitUntil("sign-in", new Condition() {
            public boolean holds() {
                return signIn.isFinishing();
            }
        });
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static boolean isSignedIn() {
        return Prefs.getBoolean("is_login", false);
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Sets the device position ({lat, lon}) and lets a second pass, so a 1 s location report picks it up. */
    protected static void moveTo(double[] at) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(at[0]);
        here.setLongitude(at[1]);
        here.setTime(++fixTime);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static String lonLat(double[] at) {
        return at[1] + "," + at[0];
    }

    /** Opens the station picker with a click on id and hands back its answer. */
    protected static void pick(Activity activity, int id, String name, double[] at, String poiId) {
        click(activity, id);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        StationInfo station = new StationInfo();
        station.title = name;
        station.lat = at[0];
        station.lon = at[1];
        station.poiId1 = poiId;
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("station", station));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static View inLatestDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A session of a user who is not the app's, signed in straight at the backend. */
    protected static String tokenFor(String phone) {
        backendPost("v1/verify/code/item", null, "cellphoneNumber", phone);
        return backendPost("v1/user/login", null, "cellphoneNumber", phone, "code", backend.lastVerifyCode(phone))
                .getAsJsonObject("data").get("token").getAsString();
    }

    protected static void becomeCarOwner(String token, String plate) {
        backendPost("v1/car/info", token, "licensePlateNumber", plate, "brand", "大众", "model", "朗逸", "colorName", "白色",
                "colorCode", "#FFFFFF");
    }

    /** Says to the backend stand-in, as another user's app: a JSON body of the token and key, value pairs; it must succeed. */
    protected static JsonObject backendPost(String path, String token, Object... pairs) {
        JsonObject body = new JsonObject();
        if (token != null) {
            body.addProperty("token", token);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            body.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return backendCall("POST", path, body.toString());
    }

    protected static JsonObject backendGet(String path, String token) {
        return backendCall("GET", path + "?token=" + token, null);
    }

    /** The first row of a listing the stand-in gives this user. */
    protected static JsonObject firstListed(String path, String token) {
        return backendGet(path, token).getAsJsonArray("dataList").get(0).getAsJsonObject();
    }

    private static JsonObject backendCall(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "station/app/" + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes("UTF-8"));
            }
            JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
