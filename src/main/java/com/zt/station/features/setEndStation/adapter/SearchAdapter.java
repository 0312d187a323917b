/*
 * List adapter that shows plain strings, one per row, with each string set as the text of a single
 * label. setItems replaces the list by reference. getItem and getItemId return the position, not
 * the string.
 */
package com.zt.station.features.setEndStation.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.station.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    Activity context;
    private List<String> items = new ArrayList<String>();


    public SearchAdapter(Activity context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        // Returns the number of strings, or 0 when the list is empty.
        return items.size() > 0 ? items.size() : 0;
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
     * 显示搜索结果内容
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to recycle, and its label is cached in a
        // ViewHolder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.driver_search_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.driver_search_loca);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        return convertView;

    }

    public final class ViewHolder {
        public TextView label;
    }
}
