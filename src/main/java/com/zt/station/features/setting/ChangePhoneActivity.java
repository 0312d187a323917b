/*
 * Change-phone screen that inflates its layout and sets up a toolbar with a title and a back
 * button; no views are registered for clicks, and dealClickAction handles nothing.
 */
package com.zt.station.features.setting;

import android.os.Bundle;
import android.view.View;

import com.zt.station.R;
import com.zt.station.base.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.change_phone));
        getToolbarHelper().setLeftBackButton(this);

    }
}
