/*
 * Shows a checkbox row that mirrors and toggles the enabled flag in the shared LocationStore
 * singleton. It reuses the base default row, then binds the title, the checkbox state and the
 * listener, and zeroes the divider margins for the last row.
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

public class MapFollowViewPlugin extends DebugPlugin {
    public MapFollowViewPlugin(Context context) {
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
        return "地图跟随视角";
    }

    public void bindView(final View view, boolean isLast) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(getTitle());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        // The row is freshly inflated, so only the true case needs setting. The state is read
        // before the listener is attached, so this initial setChecked does not write back to the
        // store.
        if (LocationStore.getInstance().isEnabled()) {
            checkBox.setChecked(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocationStore.getInstance().setEnabled(isChecked);
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_line).getLayoutParams();
        if (params != null && isLast == true) {
            params.setMargins(0, 0, 0, 0);
        }
    }
}
