/*
 * Builds one ViewPager page per matched car and fills it from the car list and the station the
 * caller set. setCars swaps the list and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, every page is then torn down by destroyItem and rebuilt by instantiateItem, which
 * inflates a fresh view, binds the car to it and adds it to the container. A tap on a page is
 * passed to the listener given to the constructor, with the page's position.
 */
package com.zt.station.features.map.passenger.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.zt.station.R;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CarPagerAdapter extends PagerAdapter {

    private AdapterView.OnItemClickListener itemClickListener;

    private Context context = null;

    /**
     * Starts as an empty StationInfo, so instantiateItem has an object to read title from even if
     * setStation is never called.
     */
    private StationInfo station = new StationInfo();

    private ArrayList<CarEntity> cars = new ArrayList<>();

    public CarPagerAdapter(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setStation(StationInfo station) {
        this.station = station;
    }

    public void setCars(List<CarEntity> cars) {
        // The cast means callers must pass an ArrayList, or a ClassCastException is thrown. The
        // list is kept by reference, so any later change the caller makes shows up on the next
        // rebuild.
        this.cars = (ArrayList<CarEntity>) cars;
        notifyDataSetChanged();
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a new car list replaces what the pages show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cars.get(position).licensePlateNumber;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = View.inflate(context, R.layout.passenger_item_matched_car, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this page was built. The adapter view is
                // null and the id is 0, so listeners can rely only on the position.
                itemClickListener.onItemClick(null, itemView, position, 0);
            }
        });

        TextView carNumber = (TextView) itemView.findViewById(R.id.car_number);
        TextView carType = (TextView) itemView.findViewById(R.id.car_type);
        TextView tv_car_color = (TextView) itemView.findViewById(R.id.tv_car_color);
        TextView tv_station_name = (TextView) itemView.findViewById(R.id.tv_station_name);
        TextView tv_driver_name = (TextView) itemView.findViewById(R.id.tv_driver_name);
        TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        ImageView iv_warning = (ImageView) itemView.findViewById(R.id.iv_warning);
        final CircleImageView iv_driver_head = (CircleImageView) itemView.findViewById(R.id.iv_driver_head);

        CarEntity car = cars.get(position);
        if (car.user != null && car.user.avatarFileId != 0) {
            // The URL carries the stored user token and the avatar file id as query parameters.
            // For a car with no user, or with an avatarFileId of 0, the image view keeps whatever
            // the layout shows.
            String avatarUrl = RetrofitClient.getBaseUrl() + "station/app/v1/file/download/direct?" + "token=" + Prefs.getString("user_token") + "&id=" + car.user.avatarFileId;
            Bitmap cached = ImageLoader.getInstance().loadAsync(avatarUrl, new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        iv_driver_head.setImageBitmap(bitmap);
                    }
                }
            }, "/mnt/sdcard/station/imageCache/");
            // a cache hit is returned here, with no callback
            if (cached != null) {
                iv_driver_head.setImageBitmap(cached);
            }
        }
        carNumber.setText(car.licensePlateNumber);
        carType.setText("      | " + car.model);
        tv_station_name.setText(station.title);
        // Color.parseColor throws on a null or malformed colorCode. The catch lets the page finish
        // building, and the swatch keeps its laid-out background.
        try {
            tv_car_color.setBackgroundColor(Color.parseColor(car.colorCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An incoming car gets yellow text and a visible warning icon. Any other car gets grey
        // text, and its icon is set to GONE so it takes no space.
        if (car.isInComing) {
            tv_desc.setText("正在进站停靠");
            tv_desc.setTextColor(context.getResources().getColor(R.color.yellow));
            iv_warning.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setText("即将到站");
            tv_desc.setTextColor(context.getResources().getColor(R.color.grey));
            iv_warning.setVisibility(View.GONE);
        }
        if (car.user != null) {
            tv_driver_name.setText(car.user.displayName);
        }
        // The page must be added to the container and returned as the key itself, because
        // isViewFromObject matches views to keys by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
