/*
 * Base class for debug-screen entries. Each subclass supplies a title and a row view, and by
 * default gets a generic inflated row that it then fills in.
 */
package com.zt.station.features.debug.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zt.station.R;
import com.zt.station.features.debug.DebugActivity;

public abstract class DebugPlugin {
    protected Context context;
    protected DebugActivity activity;

    public DebugPlugin(Context context) {
        this.context = context;
        // The cast requires the context to be a DebugActivity; any other Context throws
        // ClassCastException here.
        activity = (DebugActivity) context;
    }

    private View inflateDefaultView() {
        return LayoutInflater.from(context).inflate(R.layout.plugin_default_item, null, false);
    }

    public View createView(boolean isLast) {
        return inflateDefaultView();
    }

    public String getTitle() {
        return null;
    }
}
