/*
 * Debug settings screen that lists a fixed set of debug plugins in a ListView.
 * initializeViewsAndData sets the title and back handler, fills a PluginAdapter from createPlugins
 * and attaches it, and the adapter asks each plugin for its own row view. The presenter is a
 * DebugPresenter typed to SettingView, which this screen implements.
 */
package com.zt.station.features.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.uiframwork.base.mvp.MvpActivity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.features.debug.plugin.DebugPlugin;
import com.zt.station.features.debug.plugin.items.ApiUrlPlugin;
import com.zt.station.features.debug.plugin.items.MapFollowViewPlugin;
import com.zt.station.features.debug.plugin.items.MockLocationPlugin;
import com.zt.station.features.debug.plugin.items.NoDistanceLimitPlugin;
import com.zt.station.features.debug.plugin.items.RoutePointPlugin;
import com.zt.station.features.setting.SettingView;

import java.util.ArrayList;

public class DebugActivity extends MvpActivity implements SettingView {
    @Bind(R.id.toolbar_left_text_btn)
    LinearLayout mBackLl;
    @Bind(R.id.toolbar_title)
    TextView mTitleTv;

    @Bind(R.id.lv_plugin)
    ListView mPluginLv;

    public PluginAdapter pluginAdapter;

    /**
     * Copies the bundle into the intent extras and starts this screen from the given activity.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public Presenter createPresenter() {
        return createDebugPresenter();
    }

    public DebugPresenter createDebugPresenter() {
        return new DebugPresenter();
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            // Only the toolbar back button is handled; it closes the screen.
            case R.id.toolbar_left_text_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        mTitleTv.setText("Debug Setting");
        mBackLl.setOnClickListener(this);
        pluginAdapter = new PluginAdapter(this);
        // Plugins are supplied before setAdapter because the adapter sends no change notice when
        // its list is replaced.
        pluginAdapter.setPlugins(createPlugins());
        mPluginLv.setAdapter(pluginAdapter);
    }

    public ArrayList<DebugPlugin> createPlugins() {
        // List order is the on-screen row order; the last entry, here RoutePointPlugin, is drawn
        // as the final row.
        ArrayList<DebugPlugin> plugins = new ArrayList<>();
        plugins.add(new NoDistanceLimitPlugin(this));
        plugins.add(new ApiUrlPlugin(this));
        plugins.add(new MockLocationPlugin(this));
        plugins.add(new MapFollowViewPlugin(this));
        plugins.add(new RoutePointPlugin(this));
        return plugins;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.debug_layout;
    }
}
