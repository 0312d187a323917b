/*
 * Binds DebugActivity's three views by id. findRequiredView fails, naming the field in its
 * message, when an id is missing from the layout, and castView converts each view to the field's
 * type. unbind clears the same fields so the activity holds no views after release.
 */
package com.zt.station.features.debug;

import butterknife.ButterKnife;

import com.zt.station.R;

public class DebugActivity$$ViewBinder<T extends com.zt.station.features.debug.DebugActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mBackLl = finder.castView(finder.findRequiredView(source, R.id.toolbar_left_text_btn, "field 'mBackLl'"), R.id.toolbar_left_text_btn, "field 'mBackLl'");
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitleTv'"), R.id.toolbar_title, "field 'mTitleTv'");
        target.mPluginLv = finder.castView(finder.findRequiredView(source, R.id.lv_plugin, "field 'mPluginLv'"), R.id.lv_plugin, "field 'mPluginLv'");
    }

    @Override
    public void unbind(T target) {
        target.mBackLl = null;
        target.mTitleTv = null;
        target.mPluginLv = null;
    }
}
