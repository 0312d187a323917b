/*
 * Adapter that shows a list of debug plugins, letting each plugin build its own row view.
 */
package com.zt.station.features.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zt.station.features.debug.plugin.DebugPlugin;

import java.util.ArrayList;

public class PluginAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DebugPlugin> plugins = new ArrayList<>();

    public PluginAdapter(Context context) {
        this.context = context;
    }

    public DebugPlugin getPlugin(int position) {
        return plugins.get(position);
    }

    /**
     * Replaces the list reference without notifyDataSetChanged, so the list should be set before
     * the adapter is attached.
     */
    public void setPlugins(ArrayList<DebugPlugin> plugins) {
        this.plugins = plugins;
    }

    @Override
    public int getCount() {
        return plugins.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlugin(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is requested on every call, ignoring convertView; the flag is true only for
        // the last row, e.g. position 4 of five plugins.
        return getPlugin(position).createView(position == (plugins.size() - 1));
    }
}
