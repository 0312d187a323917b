/*
 * Shows one of two panels chosen by contentTag. For "version" it shows a scrollable version panel
 * titled with the installed version name; otherwise it shows contact details for the website, a
 * business email and a service phone. Clicking the website opens the routed web page with a title
 * and URL, and clicking the phone opens the dialer prefilled with the number. contentTag must be
 * set before initializeViewsAndData runs, because showContactInfo reads it.
 */
package com.zt.station.features.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.KeyboardUtils;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Bind(R.id.app_version_layout)
    ScrollView mAboutVersion;
    @Bind(R.id.contact_us)
    LinearLayout mContactUs;
    @Bind(R.id.contact_phone)
    TextView contactPhone;
    @Bind(R.id.website)
    TextView website;
    @Bind(R.id.cooperation)
    TextView cooperation;

    // "version" shows the version page, any other value the contact page
    String contentTag;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void dealClickAction(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        switch (view.getId()) {
            case R.id.website:
                // navigation(this, 100) starts the web page for a result, using request code 100.
                ARouter.getInstance().build("/feature/web/activity")
                        .withString("title", "星途出行")
                        .withString("url", "http://www.company.example/")
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(this, 100);
                break;
            case R.id.contact_phone:
                // ACTION_DIAL only fills the number into the dialer and leaves placing the call to
                // the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();

        getToolbarHelper().setLeftBackButton(this);
        showContactInfo();

        // cooperation is registered as well, but dealClickAction has no case for its id, so a
        // click on it only hides the keyboard.
        setSomeOnClickListeners(website, cooperation, contactPhone);
    }

    private void showContactInfo() {
        // equals is called on contentTag, so it must be non-null here; "contact" and every other
        // value take the else branch.
        if (contentTag.equals("version")) {
            // The title is the version name, a space and the about_version string, for example
            // "1.2.0 " followed by that text.
            setTitle(getVersionName() + " " +getString(R.string.about_version));
            // The two panels are toggled together in both branches, so exactly one of them is
            // visible.
            mAboutVersion.setVisibility(View.VISIBLE);
            mContactUs.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.contact_us));
            mAboutVersion.setVisibility(View.GONE);
            mContactUs.setVisibility(View.VISIBLE);
            website.setText(Html.fromHtml("公司网址: <font color='#00AFFF'>www.company.example</font>"));
            cooperation.setText(Html.fromHtml("商务合作: <font color='#00AFFF'>contact@company.example</font>"));
            contactPhone.setText(Html.fromHtml("服务电话: <font color='#00AFFF'>12345678900</font>"));
        }
    }

    /**
     * Returns the installed package's versionName, or null when the package lookup throws
     * NameNotFoundException.
     */
    private String getVersionName() {
        PackageManager manager = this.getPackageManager();
        String versionName;
        try {
            versionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }
}
