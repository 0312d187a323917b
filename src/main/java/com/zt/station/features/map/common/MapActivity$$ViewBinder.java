/*
 * Binds MapActivity's map view and content layout by id; findRequiredView fails when a view is
 * missing, and unbind sets both fields back to null.
 */
package com.zt.station.features.map.common;

import android.view.View;

import butterknife.ButterKnife;

import com.zt.station.R;

public class MapActivity$$ViewBinder<T extends com.zt.station.features.map.common.MapActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.mv_map, "field 'mMapView'"), R.id.mv_map, "field 'mMapView'");
    target.mContentRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_content, "field 'mContentRl'"), R.id.rl_content, "field 'mContentRl'");
  }

  public void unbind(T target) {
    target.mMapView = null;
    target.mContentRl = null;
  }
}
