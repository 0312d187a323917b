/*
 * Binds five views of the contact-us layout into ContactUsActivity fields, each found by id and
 * cast to its declared type, and nulls all five on unbind.
 */
package com.zt.station.features.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zt.station.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The version panel is a ScrollView under app_version_layout; the cast result takes the type
    // of the mAboutVersion field it is assigned to.
    view = finder.findRequiredView(source, R.id.app_version_layout, "field 'mAboutVersion'");
    target.mAboutVersion = finder.castView(view, R.id.app_version_layout, "field 'mAboutVersion'");
    // contact_us is the same id that the about screen binds as a clickable row; in this layout it
    // names the container holding the contact details.
    view = finder.findRequiredView(source, R.id.contact_us, "field 'mContactUs'");
    target.mContactUs = finder.castView(view, R.id.contact_us, "field 'mContactUs'");
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'contactPhone'");
    target.contactPhone = finder.castView(view, R.id.contact_phone, "field 'contactPhone'");
    view = finder.findRequiredView(source, R.id.website, "field 'website'");
    target.website = finder.castView(view, R.id.website, "field 'website'");
    view = finder.findRequiredView(source, R.id.cooperation, "field 'cooperation'");
    target.cooperation = finder.castView(view, R.id.cooperation, "field 'cooperation'");
  }

  /**
   * Each bound field is cleared, so the activity keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.mAboutVersion = null;
    target.mContactUs = null;
    target.contactPhone = null;
    target.website = null;
    target.cooperation = null;
  }
}
