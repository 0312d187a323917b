package com.zt.station.features.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.KeyboardUtils;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.app_version)
    TextView appVersion;
    @Bind(R.id.about_version)
    LinearLayout mAboutVersion;
    @Bind(R.id.contact_us)
    LinearLayout mContactUs;

    private void showAppVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            appVersion.setText(Html.fromHtml("V" + info.versionName + " © 2017 星途"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_about;
    }

    @Override
    protected void dealClickAction(View view) {
        // The soft keyboard is hidden on every click, including ids that match no case below.
        KeyboardUtils.hideKeyboard(this, view);
        switch (view.getId()) {
            case R.id.about_version:
                // The "tag" extra chooses what the destination shows: ContactUsActivity, which
                // reads a "tag" extra, shows its version panel for "version" and contact details
                // for "contact" or any other value.
                ARouter.getInstance().build("/feature/setting_contact_us")
                        .withString("role", "passenger")
                        .withString("tag", "version")
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(this);
                break;
            case R.id.contact_us:
                ARouter.getInstance().build("/feature/setting_contact_us")
                        .withString("role", "passenger")
                        .withString("tag", "contact")
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        // The title and back button go onto the toolbar that provideToolbar sets up just before.
        provideToolbar();
        setTitle(getString(R.string.about_one));
        getToolbarHelper().setLeftBackButton(this);

        showAppVersion();

        // Only the two rows are registered for clicks; the app_version label gets no listener.
        setSomeOnClickListeners(mAboutVersion, mContactUs);
    }
}
