/*
 * List adapter for bus stations. Each row shows the stop name without the "(公交站)" suffix, and
 * under it the bus lines that pass through, with each line name shortened and duplicates removed.
 * setBusStations supplies the rows. getItem and getItemId both return the position rather than the
 * station.
 */
package com.zt.station.features.setEndStation.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.zt.station.R;
import com.zt.station.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BusStationAdapter extends BaseAdapter {
    Activity context;
    private List<BusStationItem> busStations = new ArrayList<BusStationItem>();


    public BusStationAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the rows.
     */
    public void setBusStations(List<BusStationItem> items) {
        this.busStations = items;
    }


    @Override
    public int getCount() {
        // Returns the list size, or 0 when the list is empty.
        return busStations.size() > 0 ? busStations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 显示公交站及经过的线路
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is available. Its child views are
        // cached in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
            holder.stopName = (TextView) convertView.findViewById(R.id.bus_stop);
            holder.distance = (TextView) convertView.findViewById(R.id.kilometre);
            holder.busLines = (TextView) convertView.findViewById(R.id.bus_line);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These views are made visible on every bind because a recycled row may come in with other
        // visibility settings.
        holder.layout.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.stopName.setText(busStations.get(position).getBusStationName().replace("(公交站)", ""));
        List<BusLineItem> busLineItems = busStations.get(position).getBusLineItems();
        List<String> linesStr = new ArrayList<>();
        for (int i = 0; i < busLineItems.size(); i++) {
            // Trims each line name. Given a name like "A(B)(C)", the first branch keeps "A(B)", up
            // to the first ")", while the second branch keeps "A", the text before the first "(".
            if (CommonUtils.countMatches(busLineItems.get(i).getBusLineName(), "\\(") > 1) {
                linesStr.add(busLineItems.get(i).getBusLineName().substring(0, busLineItems.get(i).getBusLineName().indexOf(")") + 1));
            } else {
                linesStr.add(busLineItems.get(i).getBusLineName().substring(0, busLineItems.get(i).getBusLineName().indexOf("(")));
            }
        }
        List<String> lineNames = CommonUtils.removeDuplicates(linesStr);
        // The station item is attached as a tag so code holding the line view can get back its
        // station.
        holder.busLines.setTag(busStations.get(position));
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The line names are joined into a single text, each followed by two spaces.
        for (int i = 0; i < lineNames.size(); i++) {
            SpannableString lineText = new SpannableString(lineNames.get(i) + "  ");
            spanStr.append(lineText);
        }
        holder.busLines.setText(spanStr);
        return convertView;
    }

    public final class ViewHolder {
        public TextView stopName;//站名
        public TextView distance;//距离
        public TextView busLines;//路线
        public View layout;//布局
        public View divider;//底部分割线

    }
}
