/*
 * Account security screen with one row. Clicking it routes to the change_phone page with the
 * passenger role, sliding in from the right and out to the left; during setup the toolbar gets a
 * title and a back button.
 */
package com.zt.station.features.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;

public class AccountSecurityActivity extends BaseActivity {

    @Bind(R.id.account_security_phone)
    LinearLayout mChangePhoneLinearLayout;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.account_security_phone:
                // Passing the activity as the navigation context lets the enter and exit
                // transition be applied to it.
                ARouter.getInstance().build("/feature/change_phone")
                        .withString("role", "passenger")
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.account_security));
        getToolbarHelper().setLeftBackButton(this);

        // Only this row is registered, matching the single case that dealClickAction handles.
        setSomeOnClickListeners(mChangePhoneLinearLayout);
    }
}
