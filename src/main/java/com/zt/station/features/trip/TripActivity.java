/*
 * Shows two lists, passenger trips and driver trips, both requested from TripPresenter as soon as
 * the screen is set up. Each list arrives through an ITripView callback, is sorted by the
 * presenter, replaces the field the adapter reads, and then a new TripAdapter is set. Tapping a
 * row asks the presenter for that trip's detail, passing the row's View, and the detail callback
 * writes text and a riders list into that same row through showDetail. Both adapters and both
 * click listeners read the shared passTrips and driverTrips fields, so a field must be replaced
 * before its adapter is set.
 */
package com.zt.station.features.trip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.response.trip.DriverOwnerTripOrderModelEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripModelEntity;
import com.example.mylibrary.domain.model.response.trip.PassOwnerTripOrderModelEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassengerTripModelEntity;
import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的行程（/feature/trip）：乘客和司机的行程列表，点一行在该行下显示详情和同行的人
 */
public class TripActivity extends BaseMvpActivity implements ITripView {

    ListView mPassListView;
    ListView mDriverListView;

    /**
     * Start empty so getCount is 0 before loading, and so a null driver list still leaves a
     * non-null list for the adapter.
     */
    List<PassengerTripModelEntity> passTrips = new ArrayList<>();
    List<DriverTripModelEntity> driverTrips = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return new TripPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_trip;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ((TripPresenter) getPresenter()).initialize(this);
        provideToolbar();
        setTitle("我的行程");
        getToolbarHelper().setLeftBackButton(this);
        mPassListView = (ListView) findViewById(R.id.trip_pass_list);
        mDriverListView = (ListView) findViewById(R.id.trip_driver_list);
        // ListView shows this view while it has no adapter or its adapter is empty, so it covers
        // both the loading phase and an empty result.
        mPassListView.setEmptyView(findViewById(R.id.trip_pass_empty));
        mDriverListView.setEmptyView(findViewById(R.id.trip_driver_empty));
        // position indexes passTrips directly, which holds because the adapter draws row i from
        // passTrips.get(i) and the list has no header rows.
        mPassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TripPresenter) getPresenter()).getPassTripDetail(passTrips.get(position).passengerTripId, view);
            }
        });
        mDriverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TripPresenter) getPresenter()).getDriverTripDetail(driverTrips.get(position).carOwnerTripId, view);
            }
        });
        ((TripPresenter) getPresenter()).getPassList();
        ((TripPresenter) getPresenter()).getDriverTripList();
    }

    /**
     * No view in this class is registered through setSomeOnClickListeners, so nothing reaches this
     * method; row taps go through the item listeners instead.
     */
    @Override
    protected void dealClickAction(View v) {
    }

    @Override
    public void getPassTripListSuccess(List<PassengerTripModelEntity> dataList) {
        ((TripPresenter) getPresenter()).sortData(dataList);
        // Sorting comes before the assignment, so the adapter set next and the click listener both
        // index the same sorted order.
        passTrips = dataList;
        mPassListView.setAdapter(new TripAdapter(false));
    }

    @Override
    public void getPassTripListFail(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void getDriverTripListSuccess(List<DriverTripModelEntity> dataList) {
        // A null list keeps the previous driverTrips (empty at first), yet an adapter is still set
        // below so the empty view shows.
        if (dataList != null) {
            ((TripPresenter) getPresenter()).sortDriverData(dataList);
            driverTrips = dataList;
        }
        mDriverListView.setAdapter(new TripAdapter(true));
    }

    @Override
    public void getPassTripDetailSuccess(PassTripDetailResultEntity result, View view) {
        PassOwnerTripOrderModelEntity data = result.data;
        // With tripTime 25 the text begins "用时25分钟", followed by the pay text from yuan; a null
        // user gives an empty riders list rather than passing null on.
        showDetail(view, String.format("用时%d分钟  支付%s", data.tripTime, yuan(data.payAmount)),
                data.user == null ? Collections.<UserModeEntity>emptyList() : Collections.singletonList(data.user));
    }

    @Override
    public void getDriverTripDetailSuccess(DriverTripDetailResultEntity result, View view) {
        DriverOwnerTripOrderModelEntity data = result.data;
        // The passenger count comes from passengerNumber, not from the size of the passengers list
        // shown as riders.
        showDetail(view, String.format("用时%d分钟  乘客%d人  收入%s", data.tripTime, data.passengerNumber, yuan(data.earnAmount)),
                data.passengers);
    }

    //详情文字和同行的人（乘客行程为司机）
    private void showDetail(View row, String text, List<UserModeEntity> users) {
        // Lookups run inside the tapped row only; because getView inflates a new row every time,
        // scrolling that row away and back, or a list reload, drops the shown detail.
        TextView detail = (TextView) row.findViewById(R.id.trip_item_detail);
        HorizontalListView riders = (HorizontalListView) row.findViewById(R.id.trip_item_riders);
        detail.setText(text);
        detail.setVisibility(View.VISIBLE);
        riders.setAdapter(((TripPresenter) getPresenter()).getAdapter(riders, users));
        riders.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception from formatting gives an empty string, so the detail line still shows, just
     * with nothing after the pay or income label.
     */
    private static String yuan(int fen) {
        try {
            return MoneyFormatter.formatAmount((long) fen) + "元";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * One class serves both lists; driver picks which field is read, and it is read at every call
     * rather than held as a copy.
     */
    class TripAdapter extends BaseAdapter {
        boolean driver;

        TripAdapter(boolean driver) {
            this.driver = driver;
        }

        @Override
        public int getCount() {
            return driver ? driverTrips.size() : passTrips.size();
        }

        @Override
        public Object getItem(int position) {
            return driver ? driverTrips.get(position) : passTrips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id; the click listeners use position, not id.
            return position;
        }

        //每次新建一行，详情只留在请求它的那一行
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating with parent but without attaching gives the row the parent's layout params
            // and leaves attaching to the ListView.
            View row = LayoutInflater.from(TripActivity.this).inflate(R.layout.trip_item, parent, false);
            TextView stations = (TextView) row.findViewById(R.id.trip_item_stations);
            TextView time = (TextView) row.findViewById(R.id.trip_item_time);
            if (driver) {
                DriverTripModelEntity trip = driverTrips.get(position);
                stations.setText(trip.originName + " → " + trip.destinationName);
                // A driver row shows the order's createTime when an order exists, otherwise the
                // trip's own startTime.
                time.setText(trip.carOwnerTripOrder == null ? trip.startTime : trip.carOwnerTripOrder.createTime);
            } else {
                PassengerTripModelEntity trip = passTrips.get(position);
                stations.setText(trip.originStationName + " → " + trip.destinationStationName);
                time.setText(trip.createTime);
            }
            return row;
        }
    }
}
