/*
 * Binds the matched-car screen's state text, origin and end stop labels, the car list and its
 * container layout to the screen's fields by resource id, and nulls them on unbind.
 */
package com.zt.station.features.pass;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zt.station.R;

public class PassMatchedCarActivity$$ViewBinder<T extends PassMatchedCarActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id, or a view whose type does not fit its field, makes
    // binding fail with a message naming that field.
    view = finder.findRequiredView(source, R.id.match_car_state_text, "field 'mMatchCarStateText'");
    target.mMatchCarStateText = finder.castView(view, R.id.match_car_state_text, "field 'mMatchCarStateText'");
    view = finder.findRequiredView(source, R.id.matched_car_origin_stop, "field 'mMatchCarOriginStopText'");
    target.mMatchCarOriginStopText = finder.castView(view, R.id.matched_car_origin_stop, "field 'mMatchCarOriginStopText'");
    view = finder.findRequiredView(source, R.id.matched_car_end_stop, "field 'mMatchCarEndStopText'");
    target.mMatchCarEndStopText = finder.castView(view, R.id.matched_car_end_stop, "field 'mMatchCarEndStopText'");
    view = finder.findRequiredView(source, R.id.match_car_list, "field 'mHasMatchedCarLV'");
    target.mHasMatchedCarLV = finder.castView(view, R.id.match_car_list, "field 'mHasMatchedCarLV'");
    // The has_matched_car_list id maps to the LinearLayout container, while match_car_list maps to
    // the ListView; keep the two straight when editing the layout.
    view = finder.findRequiredView(source, R.id.has_matched_car_list, "field 'mHasMatchedCarLL'");
    target.mHasMatchedCarLL = finder.castView(view, R.id.has_matched_car_list, "field 'mHasMatchedCarLL'");
  }

  @Override
  public void unbind(T target) {
    target.mMatchCarStateText = null;
    target.mMatchCarOriginStopText = null;
    target.mMatchCarEndStopText = null;
    target.mHasMatchedCarLV = null;
    target.mHasMatchedCarLL = null;
  }
}
