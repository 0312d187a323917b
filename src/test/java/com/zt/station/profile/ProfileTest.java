/*
 * Tests the profile editor opened from the main screen's head view, and provides static helpers
 * that other test classes import: launcher, find, clickInDialog and takePhoto. A test signs in and
 * builds the main activity with launcher. It then opens the editor and waits until the phone field
 * shows the signed-in number, the sign that the profile has loaded. fill types the text fields and
 * works the sex and birth dialogs in turn, and fillAndSave then waits for the editor to finish
 * with RESULT_OK. Saved values are checked by opening the editor again from the same main
 * activity.
 */
package com.zt.station.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.editInfo.EditInfoActivity;
import com.zt.station.features.main.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestSupport {

    /**
     * Signing in must come before the build, so that the main activity starts in the signed-in
     * state.
     */
    public static MainNewActivity launcher(String phone) {
        signIn(phone);
        return Robolectric.buildActivity(MainNewActivity.class).setup().get();
    }

    /** The first view under root that is a T, or, for a TextView, shows the given text. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search in pre-order: the root is tested before its children, in child order.
        // When text is non-null, the matching view is cast to TextView, so T must then be a
        // TextView type.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached only after the whole subtree has failed to match.
        return null;
    }

    public static void clickInDialog(String text) {
        // Needs a dialog to be showing with a TextView of exactly that text. Otherwise find
        // returns null and performClick throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text).performClick();
    }

    /** 拍照: the camera writes a photo to the content Uri it is given; the app then crops that same file. */
    public static void takePhoto(Activity activity) throws IOException {
        // The caller must already have opened the chooser dialog that holds the camera entry.
        clickInDialog("拍照");
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // The camera request must carry a content-scheme output Uri. A 16x16 JPEG is written
        // through the content resolver as the captured image.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream photo = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result intent is null because the camera's output goes to the Uri, not into the
        // intent.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request's data path must point to a non-empty file, which shows the app crops
        // the file the camera wrote.
        assertTrue(new File(crop.getData().getPath()).length() > 0);
        // The crop result returns the cropped bitmap in the data extra.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
    }

    private static EditInfoActivity openEditInfo(MainNewActivity main, final String phone) {
        click(main, R.id.head);
        final EditInfoActivity edit = startedActivity(EditInfoActivity.class);
        waitUntil("the profile", new Condition() {
            public boolean holds() {
                // The phone field matching the signed-in number marks the load as done; reads made
                // earlier could still see empty fields.
                return phone.equals(text(edit, R.id.phone));
            }
        });
        return edit;
    }

    private static void fill(EditInfoActivity edit, String nickname) {
        type(edit, R.id.nickname, nickname);
        type(edit, R.id.inauguration_unit, "星途科技");
        type(edit, R.id.signature, "早出晚归");
        click(edit, R.id.sex);
        // Picks list item 1, which the first test expects to read back on reopening.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(edit, R.id.birth);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Sets the first NumberPicker in the date dialog to 1990, which later shows up as the year
        // prefix of the birth field.
        find(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1990);
        // Confirms the date dialog through its button labelled with the platform OK string.
        clickInDialog(edit.getString(android.R.string.ok));
    }

    private static void fillAndSave(final EditInfoActivity edit, String nickname) {
        fill(edit, nickname);
        click(edit, R.id.save_user_info);
        // Saving completes asynchronously, so the test waits for the editor to finish before
        // checking its result code.
        waitUntil("the save", new Condition() {
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void editedProfileIsSavedAndShownNextTime() {
        MainNewActivity main = launcher("13900001201");
        fillAndSave(openEditInfo(main, "13900001201"), "小王");

        // A new editor from the same main activity must load the saved values, not values left
        // over on screen.
        EditInfoActivity again = openEditInfo(main, "13900001201");
        assertEquals("小王", text(again, R.id.nickname));
        assertEquals("女", text(again, R.id.sex));
        assertTrue(text(again, R.id.birth).startsWith("1990年"));
        assertEquals("星途科技", text(again, R.id.inauguration_unit));
        assertEquals("早出晚归", text(again, R.id.signature));
    }

    @Test
    public void photoIsCroppedUploadedAndKeptAsAvatar() throws IOException {
        MainNewActivity main = launcher("13900001202");
        final EditInfoActivity edit = openEditInfo(main, "13900001202");
        click(edit, R.id.modify_head_portrait);
        clickInDialog("拍照");
        // Cancels the camera. Request code 120 is taken here as the crop step, which a cancelled
        // photo must not start.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult next = shadowOf(edit).peekNextStartedActivityForResult();
        assertTrue("a cancelled photo is not cropped", next == null || next.requestCode != 120);
        // Reopens the chooser, since takePhoto clicks the camera entry in the latest dialog.
        click(edit, R.id.modify_head_portrait);
        takePhoto(edit);
        waitUntil("the upload", new Condition() {
            public boolean holds() {
                // avatarFileId stays 0 until the upload returns a file id.
                return (Integer) ReflectionHelpers.getField(edit.getPresenter(), "avatarFileId") != 0;
            }
        });
        int fileId = ReflectionHelpers.getField(edit.getPresenter(), "avatarFileId");
        fillAndSave(edit, "小李");

        EditInfoActivity again = openEditInfo(main, "13900001202");
        // The reopened editor tags the head view with an avatar address that ends in "&id=" plus
        // the uploaded file id.
        assertTrue(String.valueOf(again.findViewById(R.id.head).getTag()).endsWith("&id=" + fileId));
    }

    @Test
    public void emptyOrLongNicknameIsRefusedAndBackAsksBeforeDiscarding() {
        MainNewActivity main = launcher("13900001203");
        EditInfoActivity edit = openEditInfo(main, "13900001203");
        // fill still completes every other field, so only the empty nickname can cause the
        // refusal.
        fill(edit, "");
        click(edit, R.id.save_user_info);
        assertEquals(edit.getString(R.string.info_empty), ShadowToast.getTextOfLatestToast());
        // Eleven characters, one over the 10-character limit that the expected message names.
        type(edit, R.id.nickname, "一二三四五六七八九十十");
        click(edit, R.id.save_user_info);
        assertEquals("昵称长度最多10位", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Back with unsaved changes shows a confirmation dialog and leaves the editor open.
        edit.onBackPressed();
        assertEquals("您确定放弃本次信息资料的修改吗？",
                text(inLatestDialog(R.id.txt_title)));
        assertFalse(edit.isFinishing());
    }
}
