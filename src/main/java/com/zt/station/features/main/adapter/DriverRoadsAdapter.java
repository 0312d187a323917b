/*
 * Backs a list of route options with one row per DriverRoads entry, and styles the row at
 * selectedIndex in blue while the others use white and grey. getView reuses a recycled row through
 * a holder kept in its tag, then restyles and refills every field so a reused row does not keep
 * another row's look. Callers move the highlight through setSelectedIndex, which redraws the list.
 */
package com.zt.station.features.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.station.R;
import com.zt.station.features.main.entity.DriverRoads;

import java.util.List;

public class DriverRoadsAdapter extends BaseAdapter {
    private Context context;
    private List<DriverRoads> roads;

    /**
     * Position of the highlighted row; starting at 0 marks the first route before any choice is
     * made, and a value outside 0..count-1 marks no row at all.
     */
    private int selectedIndex = 0;

    /**
     * Reassigned on every getView call before it is read, so outside getView it only refers to the
     * holder of the last row bound.
     */
    private RoadViewHolder holder = new RoadViewHolder();

    private class RoadViewHolder {
        private TextView typeText;
        private TextView kilometreText;
        private TextView countText;
        private TextView reachTimeText;
        private View layoutView;
    }

    public DriverRoadsAdapter(Activity activity, List<DriverRoads> roads) {
        this.roads = roads;
        this.context = activity.getApplicationContext();
    }

    /**
     * Stores the index and calls notifyDataSetChanged so visible rows are rebound, which restyles
     * both the previously selected row and the new one.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roads.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the DriverRoads entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // First use of this row view: the child views are looked up once and kept in the tag
            // so later reuses skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.driver_select_roads_item, null);
            holder = new RoadViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.type);
            holder.kilometreText = (TextView) convertView.findViewById(R.id.kilometre);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.reachTimeText = (TextView) convertView.findViewById(R.id.reach_time);
            holder.layoutView = convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (RoadViewHolder) convertView.getTag();
        }

        // Both branches set the same five properties, so a recycled row that was highlighted is
        // fully reset when it is bound to an unselected position, and the reverse.
        if (selectedIndex == position) {
            holder.layoutView.setBackground(context.getResources().getDrawable(R.drawable.blue_corner_normal_roads));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            holder.typeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.kilometreText.setTextColor(context.getResources().getColor(R.color.bg_color));
            holder.reachTimeText.setTextColor(context.getResources().getColor(R.color.bg_color));
        } else {
            holder.layoutView.setBackground(context.getResources().getDrawable(R.drawable.white_corner_normal_roads));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.line_d5));
            holder.typeText.setTextColor(context.getResources().getColor(R.color.grey_nine));
            holder.kilometreText.setTextColor(context.getResources().getColor(R.color.grey_nine));
            holder.reachTimeText.setTextColor(context.getResources().getColor(R.color.black));
        }

        // When strategy_desc is null the type text is left alone, so a recycled row keeps the text
        // it showed for its previous position.
        if (roads.get(position).strategy_desc != null) {
            holder.typeText.setText(roads.get(position).strategy_desc);
        }
        // Concatenating with an empty string turns distance into text before setText.
        holder.kilometreText.setText("" + roads.get(position).distance);
        holder.countText.setText(roads.get(position).count);
        holder.reachTimeText.setText(roads.get(position).estimateTime);
        return convertView;
    }
}
