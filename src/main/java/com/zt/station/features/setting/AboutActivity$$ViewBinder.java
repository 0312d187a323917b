/*
 * Connects the about screen's three views to an AboutActivity's fields and clears them again. bind
 * looks each view up in the source by its id and casts it to the field's declared type; unbind
 * sets every one of those fields back to null.
 */
package com.zt.station.features.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zt.station.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, when the id is absent from the
    // source, so each of these three ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.about_version, "field 'mAboutVersion'");
    target.mAboutVersion = finder.castView(view, R.id.about_version, "field 'mAboutVersion'");
    view = finder.findRequiredView(source, R.id.contact_us, "field 'mContactUs'");
    target.mContactUs = finder.castView(view, R.id.contact_us, "field 'mContactUs'");
  }

  @Override public void unbind(T target) {
    target.appVersion = null;
    target.mAboutVersion = null;
    target.mContactUs = null;
  }
}
