/*
 * Shared helpers for the older screens' tests, built on AppTestSupport. They give three stations
 * on one road, reset the static location client before each test, and offer shortcuts to sign in,
 * put a car owner's trip on the road, and give and check avatars. Tests combine them with
 * backendPost to play the other party of a trip while the activity under test runs on
 * Robolectric's main looper. Avatars are 16 px wide so that showsAvatar can tell a downloaded
 * image from a placeholder.
 */
package com.zt.station.older;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.features.setEndStation.location.StationInfo;

import org.junit.Before;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The older screens' tests: places, stations and the other party's side of a trip, said straight to the backend stand-in. */
public abstract class OlderSupport extends AppTestSupport {
    /** 东环路北, 东环路中 and 东环路南 stations: a road the other areas' tests leave alone, as the backend is shared. */
    static final double[] NORTH = {31.309800, 120.635500}, MIDDLE = {31.302400, 120.635100}, SOUTH = {31.295600, 120.634700};

    /**
     * Runs before each subclass test, ahead of any activity start, and grants the permissions the
     * screens ask for.
     */
    @Before
    public void freshLocationClient() {
        // the app's one-shot location client is static and would keep an earlier test's Application
        com.zt.station.features.setEndStation.location.Location.destroy();
        grantPermissions();
    }

    static void runFor(int seconds) {
        // Advances the paused main looper by the given seconds, running the posted and delayed
        // work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static StationInfo station(String title, double[] at) {
        StationInfo s = new StationInfo();
        s.title = title;
        s.lat = at[0];
        s.lon = at[1];
        return s;
    }

    /**
     * Returns the token the app stored after signing in, so the test and the app act as the same
     * user.
     */
    static String signInFor(String phone) {
        signIn(phone);
        return Prefs.getString("user_token");
    }

    /** Gives the user a 16 px wide avatar, uploaded straight to the backend; the app's image cache holds no copy of it. */
    static void giveAvatar(String token) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            // A 16 by 16 RGB image encoded as JPEG; only its width matters to showsAvatar.
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The upload takes the image as Base64 text and answers with a file id, which then becomes
        // the user's avatarFileId.
        int id = backendPost("v1/file/upload", token, "data", Base64.getEncoder().encodeToString(jpeg.toByteArray()), "name", "head.jpg")
                .getAsJsonObject("data").get("id").getAsInt();
        backendPost("v1/user/info", token, "avatarFileId", id);
        // Deleting the cached file named by that id makes the app fetch the avatar from the
        // backend.
        new File("/mnt/sdcard/station/imageCache/" + id).delete();
    }

    /** The image view shows an avatar downloaded from the backend in place of its placeholder. */
    static boolean showsAvatar(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        // Any BitmapDrawable 16 px wide counts as the avatar.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 16;
    }

    /** A signed-in car owner with an avatar and a published trip from NORTH to SOUTH; returns the trip's id. */
    static int driverOnTheRoad(String phone) {
        String token = signInFor(phone);
        becomeCarOwner(token, "苏E12345");
        giveAvatar(token);
        // The trip runs NORTH to SOUTH, so it passes MIDDLE, where the passengers board.
        return backendPost("v1/trip/car/publish", token, "origin", lonLat(NORTH), "destination", lonLat(SOUTH),
                "originName", "东环路北", "destinationName", "东环路南").getAsJsonObject("data").get("carOwnerTripId").getAsInt();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also requires every ancestor to be visible, so a view inside a hidden panel
        // reads as not shown.
        return view != null && view.isShown();
    }
}
