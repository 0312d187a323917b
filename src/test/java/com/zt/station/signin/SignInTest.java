/*
 * Tests the SMS-code sign-in and the signed-in state it leaves behind: requesting codes, checking
 * codes, the drawer header and sign-out. Codes are read back from the backend with lastVerifyCode,
 * so a test can submit the exact code or one that is sure to differ. Success is checked through
 * the phone and token stored in Prefs and through the user log row. Sign-out must clear all three
 * and start SignInActivity.
 */
package com.zt.station.signin;

import android.content.Intent;
import android.widget.TextView;

import com.example.lib_db.dao.UserInfoLogManager;
import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setting.SettingActivity;
import com.zt.station.features.signin.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-6: SMS code, sign-in, the drawer's profile header, sign-out. */
public class SignInTest extends AppTestSupport {

    @Test
    public void requestsCodeOnlyForAValidPhone() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.sign_in_phone, "1234");
        click(activity, R.id.sign_in_request_code);
        assertEquals("您输入的手机号码格式有误, 请重新输入.", ShadowToast.getTextOfLatestToast());
        // A malformed phone is refused on the device, so no code is ever recorded for it.
        assertNull(backend.lastVerifyCode("1234"));
        type(activity, R.id.sign_in_phone, "13800000002");
        click(activity, R.id.sign_in_request_code);
        waitUntil("code sent", new Condition() {
            public boolean holds() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the sent toast shows, a code must exist on the backend for the valid number.
        assertNotNull(backend.lastVerifyCode("13800000002"));
    }

    @Test
    public void wrongCodeIsRefusedAndRightCodeSignsIn() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.sign_in_phone, "13800000003");
        click(activity, R.id.sign_in_request_code);
        waitUntil("code", new Condition() {
            public boolean holds() {
                return backend.lastVerifyCode("13800000003") != null;
            }
        });
        // Always differs from the real code: 1111 if the real code is 0000, otherwise 0000.
        String wrong = "0000".equals(backend.lastVerifyCode("13800000003")) ? "1111" : "0000";
        type(activity, R.id.sign_in_code, wrong);
        click(activity, R.id.sign_in_submit);
        waitUntil("refusal", new Condition() {
            public boolean holds() {
                // More than one toast means the refusal followed the earlier toast for the sent
                // code.
                return ShadowToast.shownToastCount() > 1;
            }
        });
        assertFalse(isSignedIn());
        // The same activity accepts a second attempt with the real code.
        type(activity, R.id.sign_in_code, backend.lastVerifyCode("13800000003"));
        click(activity, R.id.sign_in_submit);
        final SignInActivity signIn = activity;
        waitUntil("sign-in", new Condition() {
            public boolean holds() {
                return signIn.isFinishing();
            }
        });
        // A successful sign-in finishes the activity with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000003", Prefs.getString("phone"));
        assertFalse(Prefs.getString("user_token").isEmpty());
        assertNotNull(UserInfoLogManager.getInstance().findUserInfoLog("13800000003"));
    }

    @Test
    public void drawerHeaderShowsTheSignedInProfile() {
        signIn("13800000004");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The pull view opens the drawer, whose header shows the phone number and a non-empty
        // name.
        click(main, R.id.pull_view);
        assertEquals("13800000004", ((TextView) main.findViewById(R.id.mobile_number)).getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.username)).getText().toString().isEmpty());
    }

    @Test
    public void signOutClearsTheSessionAndOpensSignIn() {
        signIn("13800000005");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(main, R.id.drawer_setting);
        SettingActivity setting = startedActivity(SettingActivity.class);
        click(setting, R.id.setting_sign_out);
        assertFalse(isSignedIn());
        // After sign-out the token reads as an empty string.
        assertEquals("", Prefs.getString("user_token"));
        assertNull(UserInfoLogManager.getInstance().findUserInfoLog("13800000005"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
