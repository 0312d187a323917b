/*
 * Lets a ListView report the height of all its rows instead of scrolling inside a limited height,
 * by measuring with a nearly unbounded AT_MOST height.
 */
package com.zt.station.features.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take the full height of all its items
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within the 30 bits a measure spec holds for size,
        // since the top two bits store the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
