/*
 * List adapter for saved stations that adds an extra row at the end, which shows only a
 * clear-history button. The type passed to the constructor decides which icon each row shows: the
 * passenger icon for "passenger", the driver icon for "driver". For any other value, the icons
 * keep the visibility they already had. setStations replaces the list by reference.
 */
package com.zt.station.features.setEndStation.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.domain.model.response.StationEntity;
import com.zt.station.R;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends BaseAdapter {
    Activity context;
    String type;
    private List<StationEntity> stations = new ArrayList<>();

    public StationAdapter(Activity context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setStations(List<StationEntity> stations) {
        this.stations = stations;
    }


    @Override
    public int getCount() {
        // The count includes the extra clear-history row. For example, 3 stations give a count of
        // 4, with positions 0 to 2 as stations and 3 as the button. An empty list gives 0, so the
        // button is not shown either.
        return stations.size() > 0 ? stations.size() + 1 : 0;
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
     * 显示查找到的公交站内容
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pass_set_station_item, null);
            holder.stopName = (TextView) convertView.findViewById(R.id.bus_stop);
            holder.distance = (TextView) convertView.findViewById(R.id.kilometre);
            holder.busLine = (TextView) convertView.findViewById(R.id.bus_line);
            holder.clearButton = (TextView) convertView.findViewById(R.id.clear_history);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.divider = convertView.findViewById(R.id.line);
            holder.passengerIcon = (ImageView) convertView.findViewById(R.id.pass_set_station_icon);
            holder.driverIcon = (ImageView) convertView.findViewById(R.id.pass_set_station_icon_driver);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type is compared with equals, so a null type would fail here.
        if (type.equals("passenger")) {
            holder.passengerIcon.setVisibility(View.VISIBLE);
            holder.driverIcon.setVisibility(View.GONE);
        } else if (type.equals("driver")) {
            holder.passengerIcon.setVisibility(View.GONE);
            holder.driverIcon.setVisibility(View.VISIBLE);
        }
        // The visibility of the layout, the button and the divider is set on every bind, because
        // recycled views can come from either kind of row. Only station rows set the stop name,
        // without its "(公交站)" suffix.
        if (position == stations.size()) {//最后一项只显示清除历史按钮
            holder.layout.setVisibility(View.GONE);
            holder.clearButton.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else if (position < stations.size()) {
            holder.layout.setVisibility(View.VISIBLE);
            holder.clearButton.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.stopName.setText(stations.get(position).busStationName.replace("(公交站)", ""));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView stopName;//公交站名
        public TextView distance;//距离
        public TextView busLine;
        public TextView clearButton;//清除历史
        public ImageView passengerIcon;//乘客图标
        public ImageView driverIcon;//司机图标
        public View layout;//布局
        public View divider;//分割线
    }
}
