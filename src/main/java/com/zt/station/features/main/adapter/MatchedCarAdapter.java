/*
 * Lists the cars matched for a passenger, one row per CarEntity, showing the driver's name,
 * company, plate, colour and brand, and a distance line whose style depends on whether the car is
 * about to arrive. The list comes in through setCars; getView reuses a recycled row when given
 * one, gets its child views through ViewFinder, then hands the avatar to AvatarLoader together
 * with listView and a shared default bitmap.
 */
package com.zt.station.features.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.zt.station.R;
import com.zt.station.util.AvatarLoader;
import com.zt.station.util.CommonUtils;
import com.zt.station.view.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class MatchedCarAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Starts empty so getCount returns 0 before setCars is called.
     */
    private List<CarEntity> cars = new ArrayList<>();
    private ListView listView;
    private Bitmap defaultBitmap;

    public MatchedCarAdapter(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ff);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for visible rows to show
     * the new cars.
     */
    public void setCars(List<CarEntity> cars) {
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = convertView;

        if (layout == null) {
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied.
            layout = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pass_has_pay, null);
        }

        TextView userName = ViewFinder.findCachedView(layout, R.id.username);
        TextView company = ViewFinder.findCachedView(layout, R.id.company);
        TextView licensePlateNumber = ViewFinder.findCachedView(layout, R.id.license_plate_text);
        TextView carColor = ViewFinder.findCachedView(layout, R.id.model_text);
        TextView distant = ViewFinder.findCachedView(layout, R.id.distant);
        TextView comingTime = ViewFinder.findCachedView(layout, R.id.coming_time);
        View line = ViewFinder.findCachedView(layout, R.id.line);
        ImageView headView = ViewFinder.findCachedView(layout, R.id.head);

        userName.setText(cars.get(position).user.displayName);
        company.setText(cars.get(position).user.companyShortName);
        licensePlateNumber.setText(cars.get(position).licensePlateNumber);
        // Joins the name CommonUtils gives for colorName with the brand, separated by a middle
        // dot.
        carColor.setText(CommonUtils.getColorName(cars.get(position).colorName) + "・" + cars.get(position).brand);

        // Each branch sets colors and visibility itself because a recycled row may come from a car
        // in the other state; an arriving car hides the time line and shows a fixed string in
        // place of the distance.
        if (cars.get(position).isInComing) {
            line.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
            distant.setTextColor(activity.getResources().getColor(R.color.yellow));
            comingTime.setVisibility(View.GONE);
            distant.setText(activity.getString(R.string.coming_stop));
        } else {
            line.setBackgroundColor(activity.getResources().getColor(R.color.white));
            distant.setTextColor(activity.getResources().getColor(R.color.grey));
            comingTime.setTextColor(activity.getResources().getColor(R.color.grey));
            comingTime.setVisibility(View.VISIBLE);
            // Numbers are spliced between fixed text, so distance 350 and arrivalTime 4 give
            // 离站台350米 and 预计4分钟到达.
            distant.setText("离站台" + cars.get(position).distance + "米");
            comingTime.setText("预计" + cars.get(position).arrivalTime + "分钟到达");
        }

        // Appending an empty string passes the avatar id to AvatarLoader as a String.
        AvatarLoader.loadAvatar(cars.get(position).user.avatarFileId + "", headView, listView, defaultBitmap);

        return layout;
    }
}
