/*
 * Tests the driver verification form reached from the main screen's driver tab: submitting it,
 * picking brand, model and colour from the catalogue, uploading licence photos, and checking plate
 * and brand. openVerification keeps the main activity and the form's request intent in fields, so
 * a test can send the form's result back to main and reopen the form with the same intent. open
 * waits for the form's loading dialog to close, which means the saved car info has loaded, before
 * a test reads or types into the form. fillAndSubmit fills every required field and answers the
 * brand screen with a prepared result instead of running it.
 */
package com.zt.station.verification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.driverVerification.BladeView;
import com.zt.station.features.driverVerification.CarBrandInfoActivity;
import com.zt.station.features.driverVerification.WriteInfoActivity;
import com.zt.station.features.main.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.zt.station.profile.ProfileTest.clickInDialog;
import static com.zt.station.profile.ProfileTest.find;
import static com.zt.station.profile.ProfileTest.launcher;
import static com.zt.station.profile.ProfileTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationTest extends AppTestSupport {

    private MainNewActivity main;
    private Intent verification;

    /** Launcher, driver tab, sign-up entry: the verification form as the route opened it. */
    private WriteInfoActivity openVerification(String phone) {
        main = launcher(phone);
        click(main, R.id.driver);
        // The sign-up entry shows on the driver tab only before verification.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sign_layout).getVisibility());
        click(main, R.id.dirver_sign);
        // Captures the request so that the result and later reopenings use the same intent.
        verification = shadowOf(main).getNextStartedActivityForResult().intent;
        return open(verification);
    }

    private static WriteInfoActivity open(Intent intent) {
        final WriteInfoActivity form = Robolectric.buildActivity(WriteInfoActivity.class, intent).setup().get();
        waitUntil("the saved car info", new Condition() {
            public boolean holds() {
                // Reads the private loadingDialog field. Typing before it closes could be
                // overwritten by the loaded info.
                return !((Dialog) ReflectionHelpers.getField(form, "loadingDialog")).isShowing();
            }
        });
        return form;
    }

    private static void fillAndSubmit(final WriteInfoActivity form) {
        type(form, R.id.real_name, "王小明");
        type(form, R.id.identity_card_id, "320501199001011234");
        click(form, R.id.car_city);
        // Confirms the city wheel with its default choice, which later reads back as the plate
        // prefix.
        find(form.findViewById(R.id.wheelview_container), TextView.class, form.getString(android.R.string.ok)).performClick();
        type(form, R.id.car_number, "12345");
        click(form, R.id.car_brand);
        // Answers the brand request directly with the brand, model, colourCode and colourName
        // extras that the form reads.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("brand", "大众").putExtra("model", "朗逸").putExtra("colorCode", "#FFFFFF").putExtra("colorName", "白色"));
        click(form, R.id.submit);
        waitUntil("the submit", new Condition() {
            public boolean holds() {
                return form.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void verifiedDriverGetsTheDriverEntriesAndTheFormComesBackFilled() {
        fillAndSubmit(openVerification("13900001301"));
        // Submitting successfully marks the user as a driver in Prefs.
        assertTrue(Prefs.getBoolean("driver", false));
        // Sending the form's result to main makes it refresh and show the driver entries.
        shadowOf(main).receiveResult(verification, Activity.RESULT_OK, null);
        waitUntil("the driver entries", new Condition() {
            public boolean holds() {
                return main.findViewById(R.id.driver_main).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.sign_layout).getVisibility());

        WriteInfoActivity again = open(verification);
        // The reopened form shows the saved values, with brand, model and colour joined by "・".
        assertEquals("苏E・", text(again, R.id.car_city));
        assertEquals("12345", text(again, R.id.car_number));
        assertEquals("大众・朗逸・白色", text(again, R.id.car_brand));
        assertEquals("王小明", text(again, R.id.real_name));
    }

    @Test
    public void brandModelAndColourArePickedFromTheCatalogue() {
        WriteInfoActivity form = openVerification("13900001302");
        click(form, R.id.car_brand);
        Intent brandRoute = shadowOf(form).getNextStartedActivityForResult().intent;
        final CarBrandInfoActivity brands = Robolectric.buildActivity(CarBrandInfoActivity.class, brandRoute).setup().get();
        final ListView brandList = brands.findViewById(R.id.friends_display);
        waitUntil("the brands", new Condition() {
            public boolean holds() {
                return brandList.getAdapter() != null;
            }
        });
        BladeView letters = brands.findViewById(R.id.friends_myletterlistview);
        // The index has 27 equal slots, "#" plus 26 letters. The middle of slot index 4 is at y =
        // height × 4.5 / 27.
        float y = letters.getHeight() * 4.5f / 27; // "#", "A", "B", "C", "D"
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
        // Touching that letter jumps the brand list to position 2, the row checked next.
        assertEquals(2, brandList.getSelectedItemPosition());

        View row = brandList.getAdapter().getView(2, null, brandList);
        assertEquals("大众", text(row.findViewById(R.id.friends_item)));
        row.findViewById(R.id.friends_item).performClick();
        final ListView models = brands.findViewById(R.id.brand_model_list);
        waitUntil("the models", new Condition() {
            public boolean holds() {
                return models.getAdapter() != null;
            }
        });
        // The chosen brand lists three models, and model 1 is clicked to load its colours.
        assertEquals(3, models.getAdapter().getCount());
        models.performItemClick(null, 1, 1);
        ListView colours = brands.findViewById(R.id.brand_color_list);
        View black = colours.getAdapter().getView(1, null, colours);
        colours.getAdapter().getView(3, null, colours);
        // Colour row 1's swatch background is black, set from its colour code.
        assertEquals(Color.BLACK, ((GradientDrawable) black.findViewById(R.id.color_code).getBackground()).getColor().getDefaultColor());

        // another brand: the earlier model's colours go, and its own models come
        brandList.getAdapter().getView(3, null, brandList).findViewById(R.id.friends_item).performClick();
        // The colour list hides as soon as another brand is picked.
        assertEquals(View.GONE, colours.getVisibility());
        waitUntil("the other brand's models", new Condition() {
            public boolean holds() {
                return models.getAdapter().getCount() == 2;
            }
        });
        models.performItemClick(null, 1, 1);
        colours.performItemClick(null, 1, 1);
        // Picking a colour completes the choice and finishes the catalogue.
        assertTrue(brands.isFinishing());

        shadowOf(form).receiveResult(brandRoute, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        // The form shows the picked brand, model and colour joined by "・".
        assertEquals("丰田・凯美瑞・黑色", text(form, R.id.car_brand));
    }

    @Test
    public void licencePhotosAreUploadedAndShownAgain() throws IOException {
        final WriteInfoActivity form = openVerification("13900001303");
        click(form, R.id.driver_license);
        // The album path gives two results in order: the picked image's content Uri first, then
        // the crop result with its bitmap.
        clickInDialog("从相册选择");
        ShadowActivity shadow = shadowOf(form);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        waitUntil("the upload", new Condition() {
            public boolean holds() {
                // The file id stays 0 until the upload returns.
                return (Integer) ReflectionHelpers.getField(form, "driverLicenseFileId") != 0;
            }
        });
        click(form, R.id.driving_license);
        takePhoto(form);
        waitUntil("the camera's upload", new Condition() {
            public boolean holds() {
                return (Integer) ReflectionHelpers.getField(form, "drivingLicenseFileId") != 0;
            }
        });
        // Both ids are read after their uploads, to compare with the tags on the reopened form.
        int fileId = ReflectionHelpers.getField(form, "driverLicenseFileId");
        int photoId = ReflectionHelpers.getField(form, "drivingLicenseFileId");
        fillAndSubmit(form);

        WriteInfoActivity again = open(verification);
        // The reopened form tags each licence view with an address that ends in "&id=" plus its
        // file id.
        assertTrue(String.valueOf(again.findViewById(R.id.driver_license).getTag()).endsWith("&id=" + fileId));
        assertTrue(String.valueOf(again.findViewById(R.id.driving_license).getTag()).endsWith("&id=" + photoId));
    }

    @Test
    public void plateAndBrandAreCheckedBeforeSending() {
        WriteInfoActivity form = openVerification("13900001304");
        type(form, R.id.car_number, "1234");
        click(form, R.id.submit);
        // The city keeps its default prefix even when submit is refused.
        assertEquals("苏E・", text(form, R.id.car_city));
        // A four-character plate is refused with the brand_invalid string.
        assertEquals(form.getString(R.string.brand_invalid), ShadowToast.getTextOfLatestToast());
        type(form, R.id.car_number, "12345");
        click(form, R.id.submit);
        // With five characters the plate passes, and the empty brand is reported next.
        assertEquals("车辆品牌不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
