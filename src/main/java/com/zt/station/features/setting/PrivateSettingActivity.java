/*
 * Privacy settings screen that inflates its layout and sets up a toolbar with a title and a back
 * button; no views are registered for clicks, so dealClickAction does nothing.
 */
package com.zt.station.features.setting;

import android.os.Bundle;
import android.view.View;

import com.zt.station.R;
import com.zt.station.base.BaseActivity;

public class PrivateSettingActivity extends BaseActivity {

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_private_setting;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.private_setting));
        getToolbarHelper().setLeftBackButton(this);

    }
}
