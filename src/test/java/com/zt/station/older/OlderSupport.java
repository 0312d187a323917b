package com.zt.station.older;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.example.mylibrary.component.utils.Prefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zt.station.AppTestSupport;
import com.zt.station.features.setEndStation.location.StationInfo;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** The older screens' tests: places, stations and the other party's side of a trip, said straight to the backend stand-in. */
public abstract class OlderSupport extends AppTestSupport {
    /** 东环路北, 东环路中 and 东环路南 stations: a road the other areas' tests leave alone, as the backend is shared. */
    static final double[] NORTH = {31.309800, 120.635500}, MIDDLE = {31.302400, 120.635100}, SOUTH = {31.295600, 120.634700};
    private static long fixTime = System.currentTimeMillis();

    @Before
    public void freshLocationClient() {
        // the app's one-shot location client is static and would keep an earlier test's Application
        com.zt.station.features.setEndStation.location.Location.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void placeAt(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(++fixTime);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static StationInfo station(String title, double[] at) {
        StationInfo s = new StationInfo();
        s.title = title;
        s.lat = at[0];
        s.lon = at[1];
        return s;
    }

    static String lonLat(double[] at) {
        return at[1] + "," + at[0];
    }

    static String signInFor(String phone) {
        signIn(phone);
        return Prefs.getString("user_token");
    }

    /** A session of a user who is not the app's, signed in straight at the backend. */
    static String tokenFor(String phone) {
        call("v1/verify/code/item", "{\"cellphoneNumber\":\"" + phone + "\",\"type\":0}");
        return call("v1/user/login", "{\"cellphoneNumber\":\"" + phone + "\",\"code\":\"" + backend.lastVerifyCode(phone) + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A signed-in car owner with a published trip from NORTH to SOUTH; returns the trip's id. */
    static int driverOnTheRoad(String phone) {
        String token = signInFor(phone);
        becomeCarOwner(token);
        return call("v1/trip/car/publish", "{\"token\":\"" + token + "\",\"origin\":\"" + lonLat(NORTH) + "\",\"destination\":\""
                + lonLat(SOUTH) + "\",\"originName\":\"东环路北\",\"destinationName\":\"东环路南\"}").getAsJsonObject("data")
                .get("carOwnerTripId").getAsInt();
    }

    static void becomeCarOwner(String token) {
        call("v1/car/info", "{\"token\":\"" + token + "\",\"licensePlateNumber\":\"苏E12345\",\"brand\":\"大众\",\"model\":\"朗逸\","
                + "\"colorName\":\"白色\",\"colorCode\":\"#FFFFFF\"}");
    }

    static JsonObject call(String path, String json) {
        return answer(new Request.Builder().url(backend.getBaseUrl() + "station/app/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
    }

    /** The first row of a listing the stand-in gives this user. */
    static JsonObject firstListed(String path, String token) {
        return answer(new Request.Builder().url(backend.getBaseUrl() + "station/app/" + path + "?token=" + token).build())
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
    }

    private static JsonObject answer(Request request) {
        try {
            String body = new OkHttpClient().newCall(request).execute().body().string();
            JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                throw new AssertionError(request.url() + ": " + body);
            }
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static View inLatestDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
