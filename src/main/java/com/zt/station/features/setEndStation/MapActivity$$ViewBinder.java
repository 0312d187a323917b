/*
 * Connects MapActivity's three view fields to the views in its layout. bind looks up each view by
 * ID, casts it to the field's type and stores it in the activity. unbind sets the same fields back
 * to null. The fields cannot be private, because this class writes to them directly.
 */
package com.zt.station.features.setEndStation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zt.station.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from source, and the quoted field
        // description goes into the error message. Each view is looked up first and then cast, for
        // each of the three fields in turn.
        view = finder.findRequiredView(source,R.id.map_view_back,"field 'mBack'");
        target.mBack = finder.castView(view,R.id.map_view_back,"field 'mBack'");
        view = finder.findRequiredView(source,R.id.product_search_edit_text,"field 'mSearchText'");
        target.mSearchText = finder.castView(view,R.id.product_search_edit_text,"field 'mSearchText'");
        view = finder.findRequiredView(source,R.id.search_history,"field 'mSearchListView'");
        target.mSearchListView = finder.castView(view,R.id.search_history,"field 'mSearchListView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references keeps the target from holding its views after unbinding.
        target.mBack = null;
        target.mSearchText = null;
        target.mSearchListView = null;
    }
}
