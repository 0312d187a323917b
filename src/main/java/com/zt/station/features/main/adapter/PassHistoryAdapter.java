/*
 * Lists earlier trip entries for the main screen, each with a time line, name, signature and
 * company tag, sex icon, start and end stops, avatar and a pre-order button. setData supplies the
 * entries together with listType, and listType 0 or 1 decides both the wording of the time line
 * and how preOrderStatus and preOrderType map to the button's text and clickability. A click on
 * the button passes the entry, listType and position to the activity's MainPresenter.
 */
package com.zt.station.features.main.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.zt.station.R;
import com.zt.station.features.main.MainActivity;
import com.zt.station.features.main.MainPresenter;
import com.zt.station.util.AvatarLoader;
import com.zt.station.view.ViewFinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PassHistoryAdapter extends BaseAdapter {

    private Bitmap defaultBitmap;
    private MainActivity activity;
    /**
     * Starts empty so getCount returns 0 until setData runs; getEntries hands out this same list
     * object.
     */
    private List<PassHistroyEntity> entries = new ArrayList<>();
    /**
     * These view fields are reassigned on every getView call, so between calls they point at the
     * views of the last row bound.
     */
    private TextView startStopText;
    private TextView endStopText;
    private ImageView headView;
    private ImageView sexView;
    private ListView listView;
    private Button orderButton;

    private int listType;

    public PassHistoryAdapter(MainActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ff);
    }

    public List<PassHistroyEntity> getEntries() {
        return entries;
    }

    /**
     * Replaces the list and type without notifying; the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setData(List<PassHistroyEntity> entries, int listType) {
        this.entries = entries;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return entries.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View layout = convertView;

        if (layout == null) {
            layout = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.history_item, null);
        }

        TextView startStopTimeText = ViewFinder.findCachedView(layout, R.id.start_time);
        TextView nikName = ViewFinder.findCachedView(layout, R.id.nik_name);
        TextView personalTag = ViewFinder.findCachedView(layout, R.id.personal_tag);
        startStopText = ViewFinder.findCachedView(layout, R.id.start_stop);
        endStopText = ViewFinder.findCachedView(layout, R.id.end_stop);
        orderButton = ViewFinder.findCachedView(layout, R.id.order_trip);
        headView = ViewFinder.findCachedView(layout, R.id.head);
        sexView = ViewFinder.findCachedView(layout, R.id.sex);


        try {
            // fullTime is read as yyyy-MM-dd HH:mm:ss and only its HH:mm part is shown. If it is
            // empty, fails to parse, or listType is neither 0 nor 1, the time text stays as the
            // recycled row had it; a ParseException is printed and the rest of the row is still
            // filled.
            if (!TextUtils.isEmpty(entries.get(position).fullTime)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(entries.get(position).fullTime);

                SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
                String sDate = sTime.format(date);

                if (listType == 0) {
                    startStopTimeText.setText(sDate + " 经过起点站台");
                } else if (listType == 1) {
                    startStopTimeText.setText(sDate + " 起点站台等待");
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        nikName.setText(entries.get(position).userModel.displayName);

        // setText runs before append in both branches, so the company is added to this row's text
        // and not to text left from a recycled row.
        if (!TextUtils.isEmpty(entries.get(position).userModel.signature)) {
            personalTag.setText(entries.get(position).userModel.signature);
        } else {
            personalTag.setText("遇见美好，一路同行");
        }

        if (!TextUtils.isEmpty(entries.get(position).userModel.companyShortName)) {
            personalTag.append(" · " + entries.get(position).userModel.companyShortName);
        } else {
            personalTag.append(" · " + "其他行业");
        }

        // Sex codes "1" and "2" pick their own icons; any other value gets the neutral icon.
        if (entries.get(position).userModel.sex.equals("1")) {
            sexView.setImageDrawable(activity.getResources().getDrawable(R.drawable.sex_m));
        } else if (entries.get(position).userModel.sex.equals("2")) {
            sexView.setImageDrawable(activity.getResources().getDrawable(R.drawable.sex_w));
        } else {
            sexView.setImageDrawable(activity.getResources().getDrawable(R.drawable.sex));
        }

        startStopText.setText(entries.get(position).passengerStartStationName);
        endStopText.setText(entries.get(position).passengerEndStationName);

        // The listener is set before the clickability below because setOnClickListener makes the
        // view clickable and would undo an earlier setClickable(false). position is captured, but
        // entries is read at click time, so the click uses whatever list setData last installed.
        orderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainPresenter presenter = (MainPresenter) activity.getPresenter();
                presenter.confirmPreOrder(entries.get(position), listType, position);

            }
        });

        // A value other than 0 or 1 leaves visibility as the recycled row had it.
        if (entries.get(position).showPreOrderButton == 0) {
            orderButton.setVisibility(View.GONE);
        } else if (entries.get(position).showPreOrderButton == 1) {
            orderButton.setVisibility(View.VISIBLE);
            // The two lists read preOrderType the opposite way: in list 0, type 0 shows a waiting,
            // non-clickable label and type 1 a clickable confirm label, and list 1 is the reverse.
            // Status 0 gives a clickable request label and status 2 a non-clickable success label
            // in both; any other status keeps the previous text with the button still clickable.
            if (listType == 0) {
                if (entries.get(position).preOrderStatus == 0) {
                    orderButton.setText("预约同行");
                    orderButton.setClickable(true);
                } else if (entries.get(position).preOrderStatus == 1) {
                    if (entries.get(position).preOrderType == 0) {
                        orderButton.setText("预约中");
                        orderButton.setClickable(false);
                    } else if (entries.get(position).preOrderType == 1) {
                        orderButton.setText("确认预约");
                        orderButton.setClickable(true);
                    }
                } else if (entries.get(position).preOrderStatus == 2) {
                    orderButton.setText("预约成功");
                    orderButton.setClickable(false);
                }
            } else if (listType == 1) {
                if (entries.get(position).preOrderStatus == 0) {
                    orderButton.setText("预约同行");
                    orderButton.setClickable(true);
                } else if (entries.get(position).preOrderStatus == 1) {
                    if (entries.get(position).preOrderType == 0) {
                        orderButton.setText("确认预约");
                        orderButton.setClickable(true);
                    } else if (entries.get(position).preOrderType == 1) {
                        orderButton.setText("预约中");
                        orderButton.setClickable(false);
                    }
                } else if (entries.get(position).preOrderStatus == 2) {
                    orderButton.setText("预约成功");
                    orderButton.setClickable(false);
                }
            }
        }

        // The avatar id is turned into a String by appending an empty string.
        AvatarLoader.loadAvatar(entries.get(position).userModel.avatarFileId + "", headView, listView, defaultBitmap);

        return layout;
    }
}
