/*
 * Supplies the trip-finish screen with its data and builds the adapter for its member strip.
 * loadTripData fills a TripSummary with fixed values and pushes it to the view; the view then
 * calls createAdapter, which wraps the stored summary's members in TripMemberAdapter. Each row
 * shows a name, a company and an avatar that starts as a placeholder and is replaced once
 * ImageLoader delivers the picture. Both activity and summary must be set before createAdapter
 * runs.
 */
package com.zt.station.features.driverTripFinish;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;

import java.util.ArrayList;
import java.util.List;

public class DriverTripPresenter extends BasePresenter<DriverTripView> {
    /**
     * Assigned directly by the activity; the adapter uses it for the application context and for
     * resources.
     */
    Activity activity;
    TripSummary summary;

    public void start() {
    }

    /**
     * Every call replaces summary, so an adapter created afterwards shows this latest member list.
     * The people count is set as text on its own and is not taken from the list size.
     */
    void loadTripData() {

        summary = new TripSummary();
        summary.setDuration("20分钟");
        summary.setPeopleCount("4");
        summary.setTripType("同城旅游");
        summary.setServiceFee("2.33元");
        summary.setGasFee("0.88元");
        TripMember member = new TripMember();
        member.setCompany("天虹");
        member.setName("王小明");
        member.setAvatarUrl("http://img1.imgtn.bdimg.com/it/u=947982974,538813931&fm=26&gp=0.jpg");
        List<TripMember> members = new ArrayList<>();
        // The same TripMember object is added four times, so the list has four entries sharing one
        // name, company and avatar URL.
        members.add(member);
        members.add(member);
        members.add(member);
        members.add(member);
        summary.setMembers(members);
        getView().showTripSummary(summary);
    }

    TripMemberAdapter createAdapter(HorizontalListView parent) {
        return new TripMemberAdapter(activity.getApplicationContext(), summary.getMembers(), parent);
    }

    class TripMemberAdapter extends BaseAdapter {
        List<TripMember> members;
        Context context;
        HorizontalListView listView;
        /**
         * Decoded once per adapter and reused for every row, both before a load and when the
         * loader returns nothing.
         */
        Bitmap placeholder;
        private class ViewHolder {
            private TextView nameView;
            private TextView companyView;
            private ImageView avatarView;
        }

        /**
         * Reassigned on each getView call, so it refers only to the row being bound at that
         * moment.
         */
        private ViewHolder holder = new ViewHolder();

        public TripMemberAdapter(Context context, List<TripMember> members, HorizontalListView listView) {
            this.members = members;
            this.context = context;
            this.listView = listView;
            Resources res = activity.getResources();
            placeholder = BitmapFactory.decodeResource(res, R.drawable.ff);
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as a tag, so the child lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.driver_trip_finish_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.companyView = (TextView) convertView.findViewById(R.id.company);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(members.get(position).getName());
            holder.companyView.setText(members.get(position).getCompany());
            String url = members.get(position).getAvatarUrl();
            // the tag lets the async callback find the matching row
            holder.avatarView.setTag(url);
            // The placeholder goes in first so a recycled row does not keep the previous member's
            // picture while the new one loads.
            holder.avatarView.setImageBitmap(placeholder);
            if(!ImageLoader.isEmpty(url))
            {
                Bitmap bitmap = ImageLoader.getInstance().loadAsync(url, new ImageLoader.Callback() {
                    @Override
                    public void onLoaded(Bitmap bitmap, String imageUrl) {
                        // If the row was rebound to another URL in the meantime, its tag no longer
                        // matches and the lookup returns null, so the late bitmap is dropped.
                        ImageView view = (ImageView) listView.findViewWithTag(imageUrl);
                        if (bitmap != null && view != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }, "/mnt/sdcard/station/imageCache/");
                // A non-null return is shown at once; otherwise the placeholder stays until the
                // callback finds the row.
                if (bitmap != null)
                    holder.avatarView.setImageBitmap(bitmap);
                else
                    holder.avatarView.setImageBitmap(placeholder);
            }

            return convertView;
        }
    }
}
