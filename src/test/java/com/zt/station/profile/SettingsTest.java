/*
 * Walks the settings screens, the feedback form, the about and contact pages, the launcher's
 * configurable activity page with sharing, a page with an empty link, and the WeChat entry
 * activity. Each test signs in through ProfileTest.launcher, follows entries by clicking views,
 * and picks up each started activity. The activity-page tests write three config keys to the
 * backend before the main activity is built, and an @After method blanks those keys so that later
 * tests see no activity entry.
 */
package com.zt.station.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.mylibrary.component.utils.Prefs;
import com.zt.station.AppTestSupport;
import com.zt.station.R;
import com.zt.station.features.main.MainNewActivity;
import com.zt.station.features.setting.AboutActivity;
import com.zt.station.features.setting.AccountSecurityActivity;
import com.zt.station.features.setting.ChangePhoneActivity;
import com.zt.station.features.setting.ContactUsActivity;
import com.zt.station.features.setting.EmergencyPeopleActivity;
import com.zt.station.features.setting.FeedBackActivity;
import com.zt.station.features.setting.PolicyActivity;
import com.zt.station.features.setting.PrivateSettingActivity;
import com.zt.station.features.setting.SettingActivity;
import com.zt.station.features.web.WebActivity;
import com.zt.station.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static com.zt.station.profile.ProfileTest.launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestSupport {

    /**
     * The settings entry sits in the main screen's drawer.
     */
    private static SettingActivity openSettings(String phone) {
        click(launcher(phone), R.id.drawer_setting);
        return startedActivity(SettingActivity.class);
    }

    /**
     * Clicks the entry, builds the page of the given class that it started, and presses the page's
     * toolbar back button, which must finish the page.
     */
    private static <T extends Activity> void opensAndBacksOut(Activity from, int entry, Class<T> page) {
        click(from, entry);
        T opened = startedActivity(page);
        click(opened, R.id.toolbar_left_text_btn);
        assertTrue(opened.isFinishing());
    }

    @Test
    public void settingsPagesOpenAndBackOut() {
        SettingActivity settings = openSettings("13900001211");
        click(settings, R.id.account_security);
        AccountSecurityActivity security = startedActivity(AccountSecurityActivity.class);
        // The change-phone page is reached from account security, not directly from settings.
        opensAndBacksOut(security, R.id.account_security_phone, ChangePhoneActivity.class);
        opensAndBacksOut(settings, R.id.private_setting, PrivateSettingActivity.class);
        opensAndBacksOut(settings, R.id.emergency_people, EmergencyPeopleActivity.class);
        opensAndBacksOut(settings, R.id.policy_law, PolicyActivity.class);
    }

    @Test
    public void feedbackIsSentAndThanked() {
        click(openSettings("13900001212"), R.id.feedback);
        final FeedBackActivity feedback = startedActivity(FeedBackActivity.class);
        type(feedback, R.id.feedback_text, "早班车能否提前十分钟？");
        // The counter shows characters typed over the 500 limit; this question has 11 characters.
        assertEquals("11/500", text(feedback, R.id.text_count));
        click(feedback, R.id.toolbar_right_text_btn);
        waitUntil("the thank-you dialog", new Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The thank-you dialog appears only after sending completes, so the test waits
                // until it is showing with the expected opening text.
                return dialog != null && dialog.isShowing() && text(dialog.findViewById(R.id.txt_msg)).startsWith("您的反馈已提交");
            }
        });
        // The positive button closes both the dialog and the feedback page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackMustBeOneTo500Characters() {
        click(openSettings("13900001213"), R.id.feedback);
        FeedBackActivity feedback = startedActivity(FeedBackActivity.class);
        // The empty form shows a count of 0, and sending it is refused before any request.
        assertEquals("0/500", text(feedback, R.id.text_count));
        click(feedback, R.id.toolbar_right_text_btn);
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        // Fills a fresh char array of 501 NULs with one character by replacement, one over the
        // limit.
        type(feedback, R.id.feedback_text, new String(new char[501]).replace('\0', '好'));
        assertEquals("501/500", text(feedback, R.id.text_count));
        click(feedback, R.id.toolbar_right_text_btn);
        assertEquals("反馈内容不能超过500个字！", ShadowToast.getTextOfLatestToast());
        // No dialog ever appeared, so neither bad input got as far as sending.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndContactPages() {
        click(openSettings("13900001214"), R.id.about_app);
        AboutActivity about = startedActivity(AboutActivity.class);
        assertEquals("V1.0 © 2017 星途", text(about, R.id.app_version));

        click(about, R.id.about_version);
        ContactUsActivity version = startedActivity(ContactUsActivity.class);
        assertEquals("1.0 版本说明", text(version, R.id.toolbar_title));
        // The same ContactUsActivity serves both pages. The version section shows only when the
        // page is opened from the version entry.
        assertEquals(View.VISIBLE, version.findViewById(R.id.app_version_layout).getVisibility());

        click(about, R.id.contact_us);
        ContactUsActivity contact = startedActivity(ContactUsActivity.class);
        assertEquals(View.GONE, contact.findViewById(R.id.app_version_layout).getVisibility());
        click(contact, R.id.contact_phone);
        // The dial intent is taken from the application's queue of started activities, not from
        // the contact activity's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345678900", dial.getDataString());
        click(contact, R.id.website);
        WebActivity site = startedActivity(WebActivity.class);
        // The website entry opens WebActivity, and its web view must have loaded the site address.
        assertEquals("http://www.company.example/", shadowOf((WebView) site.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @After
    public void dropActivityConfig() {
        // Runs after every test, so the activity entry stays hidden for tests that never set these
        // keys.
        for (String key : new String[]{"pass_activity_status", "pass_activity_title", "pass_activity_url"}) {
            backend.putConfig(key, "");
        }
    }

    private WebActivity openActivityPage(String phone) {
        // Status 1 turns the entry on. The title ends in ">" and the URL carries isSupportShare=1,
        // and both are checked later.
        backend.putConfig("pass_activity_status", "1");
        backend.putConfig("pass_activity_title", "春季活动>");
        backend.putConfig("pass_activity_url", backend.getBaseUrl() + "spring?isSupportShare=1");
        final MainNewActivity main = launcher(phone);
        // Waits until the config has reached the main screen: the entry is visible and the URL is
        // stored in Prefs.
        waitUntil("the activity entry", new Condition() {
            public boolean holds() {
                return main.findViewById(R.id.pass_activity).getVisibility() == View.VISIBLE
                        && Prefs.getString("pass_activity_url").endsWith("isSupportShare=1");
            }
        });
        click(main, R.id.pass_activity);
        return startedActivity(WebActivity.class);
    }

    @Test
    public void activityPageOpensFromTheLauncher() {
        WebActivity web = openActivityPage("13900001215");
        // The toolbar title drops the trailing ">" that the configured title has.
        assertEquals("春季活动", text(web, R.id.toolbar_title));
        assertEquals(backend.getBaseUrl() + "spring?isSupportShare=1",
                shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        click(web, R.id.toolbar_left_text_btn);
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageIsSharedWithItsTitleAndLink() {
        WebActivity web = openActivityPage("13900001216");
        click(web, R.id.toolbar_right_image_btn);
        // The share is observed through the first log line under the OnekeyShare tag, which must
        // hold the raw title, ">" included, and the link.
        String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        assertTrue(shared.contains("春季活动>") && shared.contains(backend.getBaseUrl() + "spring?isSupportShare=1"));
    }

    @Test
    public void emptyLinkIsRefusedAndPageCloses() {
        MainNewActivity main = launcher("13900001217");
        // This entry opens WebActivity without a link, so the page shows a toast and finishes
        // itself.
        click(main, R.id.pass_policy);
        WebActivity web = startedActivity(WebActivity.class);
        assertEquals("链接地址为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void weChatReturnBringsTheAppForwardAndShowsExtInfo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Any request from WeChat brings the main activity forward.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), launch.getComponent().getClassName());
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        // The extInfo of an app-extend object is shown verbatim as a toast.
        extend.extInfo = "trip=42";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("trip=42", ShadowToast.getTextOfLatestToast());
    }
}
