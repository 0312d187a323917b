/*
 * Shows the matched cars as tabs over a ViewPager and leads the passenger from picking a car to
 * paying. onAttach casts the host to both PassengerActivity and PassengerMapView and takes the
 * presenter from it, so the host must be both. onCreateView builds the pager and tabs from the
 * current list. updateCars replaces the list and can rebuild the tabs and pages. Tapping a page
 * shows the car's tip message first if it has one, then a confirm dialog. That dialog's pay button
 * stops polling and asks the host for a pay channel, and cancelling the dialog restarts polling.
 */
package com.zt.station.features.map.passenger.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarResultEntity;
import com.zt.station.R;
import com.zt.station.features.map.passenger.PassengerActivity;
import com.zt.station.features.map.passenger.adapter.CarPagerAdapter;
import com.zt.station.features.map.passenger.presenter.PassengerMapPresenter;
import com.zt.station.features.map.passenger.view.PassengerMapView;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.CommonUtils;

import java.util.ArrayList;

public class CarListFragment extends Fragment implements AdapterView.OnItemClickListener{

    private PassengerActivity activity;

    private PassengerMapPresenter presenter;

    /**
     * Replaced whole by setCarList. refreshTabs hands this same list to the adapter, so a page
     * position indexes into it in onItemClick and showCarDialog.
     */
    public ArrayList<CarEntity> cars = new ArrayList<>();

    private LinearLayout root;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private CarPagerAdapter carAdapter;

    private Dialog dialog;

    private PassengerMapView listener;

    private void setupViews() {
        tabLayout = (TabLayout) root.findViewById(R.id.tab_car);
        viewPager = (ViewPager) root.findViewById(R.id.vp_car_list);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        carAdapter = new CarPagerAdapter(getContext(), this);
        // The adapter reads the end station once, here, when the views are set up.
        carAdapter.setStation(presenter.getEndStation());
        viewPager.setAdapter(carAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(carAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null){
                    // Tells the host the index of the car now shown. The check covers calls made
                    // before onAttach has set the listener.
                    listener.showStatus(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void showCarDialog(final int position) {

        // The presenter records the chosen car before any dialog is built. Cancelling the dialog
        // restarts polling.
        presenter.setMatchedCar(cars.get(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(createPayConfirmView(position));
        // show() builds and displays the dialog in one step. The returned dialog is stored so the
        // pay button can dismiss it.
        dialog = builder.show();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.startPolling();
            }
        });
    }

    private View createPayConfirmView(final int position){
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.passenger_pay_confirm_layout, null);
        // A position past the end of the list returns the layout with nothing bound, rather than
        // throwing.
        if(cars.size() > position){
            CarEntity car = cars.get(position);
            TextView username = (TextView) root.findViewById(R.id.pass_get_car_username);
            TextView company = (TextView) root.findViewById(R.id.pass_get_car_company);
            TextView licensePlate = (TextView) root.findViewById(R.id.pass_get_the_car_license_plate);
            TextView model = (TextView) root.findViewById(R.id.pass_get_the_car_model);
            TextView distant = (TextView) root.findViewById(R.id.pass_get_the_car_distant);
            ((FrameLayout) root.findViewById(R.id.has_get_the_car_paying)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null && dialog.isShowing()){
                        // dismiss() does not fire the cancel listener, so polling is not restarted
                        // here. It stays stopped while the host shows the pay channel dialog.
                        dialog.dismiss();
                    }
                    presenter.stopPolling();
                    listener.showPayChannelDialog();
                }
            });
            username.setText(car.user.displayName);
            company.setText(car.user.companyShortName);

            // Joins the brand and a readable color name with a dot.
            model.setText(car.brand + "・" + CommonUtils.getColorName(car.colorName));
            distant.setText("我的目的站点：" + presenter.getEndStation().title);
            licensePlate.setText(car.licensePlateNumber);
        }

        return root;
    }
    private void refreshTabs() {
        // The tabs are rebuilt by hand, one per car with its plate number as the text, before the
        // adapter gets the list and rebuilds its pages.
        tabLayout.removeAllTabs();
        for (CarEntity car : cars) {
            tabLayout.addTab(tabLayout.newTab().setText(car.licensePlateNumber));
        }
        carAdapter.setCars(cars);

        // The tab strip is shown only when there is more than one car. Nothing here hides it again
        // if the list later shrinks.
        if (cars.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCarList(PassMatchedCarResultEntity carResultEntity){
        // A null result or a null car list leaves the current cars unchanged.
        if(carResultEntity == null || carResultEntity.carModelList == null){
            return;
        }
        this.cars = (ArrayList<CarEntity>) carResultEntity.carModelList;
    }

    public void updateCars(PassMatchedCarResultEntity carResultEntity, boolean isToRefresh) {
        setCarList(carResultEntity);
        // When isToRefresh is false, only the list changes and the views stay as they were. When
        // it is true, the views must already exist, because refreshTabs uses tabLayout and
        // carAdapter.
        if (isToRefresh) refreshTabs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a PassengerActivity that also implements
        // PassengerMapView.
        activity = (PassengerActivity) context;
        listener = (PassengerMapView) context;
        presenter = (PassengerMapPresenter) activity.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (LinearLayout) inflater.inflate(R.layout.passenger_pullin_station_car_layout, container, false);
        setupViews();
        // Must run after setupViews, which creates the tab layout and adapter that refreshTabs
        // fills.
        refreshTabs();
        return root;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // A null or empty tip goes straight to the confirm dialog. Otherwise the tip is shown
        // first: cancel does nothing, and confirm opens the dialog.
        if(TextUtils.isEmpty(cars.get(position).tipMessage)){
            showCarDialog(position);
        }else {
            new AlertDialogBuilder(getContext()).create().
                    setTitle("选择车辆").
                    setMessage(cars.get(position).tipMessage).
                    setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).
                    setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCarDialog(position);
                        }
                    }).show();
        }
    }
}
