/*
 * Checkbox row that lifts the accuracy threshold in LocationStore: checked stores
 * Integer.MAX_VALUE, and unchecked resets it to 50. The checkbox's initial state is derived from
 * the stored threshold before the listener is attached, so the initial setChecked writes nothing
 * back.
 */
package com.zt.station.features.debug.plugin.items;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.station.R;
import com.zt.station.features.debug.plugin.DebugPlugin;
import com.zt.station.util.LocationStore;

public class NoDistanceLimitPlugin extends DebugPlugin {

    public NoDistanceLimitPlugin(Context context) {
        super(context);
    }

    @Override
    public View createView(boolean isLast) {
        View rootView = super.createView(isLast);
        bindView(rootView, isLast);
        return rootView;
    }

    @Override
    public String getTitle() {
        return "乘客发布无距离限制";
    }

    public void bindView(final View view, boolean isLast) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(getTitle());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        // Only the exact MAX_VALUE sentinel counts as checked; any other threshold, such as 50 or
        // 100, leaves the box unchecked.
        if (LocationStore.getInstance().getAccuracyThreshold() == Integer.MAX_VALUE) {
            checkBox.setChecked(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LocationStore.getInstance().setAccuracyThreshold(Integer.MAX_VALUE);
                } else {
                    // Unchecking always writes 50, not whatever value was stored before checking,
                    // so a prior threshold such as 80 is not restored.
                    LocationStore.getInstance().setAccuracyThreshold(50);
                }
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_line).getLayoutParams();
        if (params != null && isLast == true) {
            params.setMargins(0, 0, 0, 0);
        }
    }
}
