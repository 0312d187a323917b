/*
 * Binds the feedback input field and its character counter label into FeedBackActivity by id and
 * type, and nulls both fields on unbind.
 */
package com.zt.station.features.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zt.station.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the feedback layout, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.feedback_text, "field 'feedbackText'");
    target.feedbackText = finder.castView(view, R.id.feedback_text, "field 'feedbackText'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
  }

  @Override public void unbind(T target) {
    target.feedbackText = null;
    target.textCount = null;
  }
}
