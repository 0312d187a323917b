/*
 * Shows the matched driver and car during a paid trip, and switches its label to a finished state
 * when showFinished is called. onAttach takes the presenter from the host activity. onCreateView
 * inflates the layout, binds the views, then fills them from presenter.getMatchedCar(). That order
 * matters, because bindData writes to the fields that bindViews sets. showFinished also uses those
 * fields, so it may only be called after onCreateView.
 */
package com.zt.station.features.map.passenger.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;
import com.example.mylibrary.domain.model.response.passMatchedCar.CarEntity;
import com.zt.station.R;
import com.zt.station.features.map.passenger.PassengerActivity;
import com.zt.station.features.map.passenger.presenter.PassengerMapPresenter;
import com.zt.station.features.map.passenger.view.PassengerMapView;
import com.zt.station.util.CircleImageView;

public class TripingFragment extends Fragment{

    private PassengerActivity activity;

    private PassengerMapPresenter presenter;

    private PassengerMapView listener;

    private View root;

    private CircleImageView head;

    private TextView tripingLabel;
    private TextView finishLabel;
    private TextView finishLabelText;
    private TextView username;
    private TextView company;
    private TextView comingTime;
    private TextView licensePlate;
    private TextView model;
    private TextView distant;

    private void bindData() {
        CarEntity car = presenter.getMatchedCar();

        // With no matched car, the layout stays as inflated.
        if (car != null) {
            // The driver name, company and arrival time are set only when the car has a user. The
            // plate and model are set either way.
            if (car.user != null) {
                username.setText(car.user.displayName);
                company.setText(car.user.companyShortName);
                // Appending an empty string turns arrivalTime into a String before it is shown.
                comingTime.setText(car.arrivalTime + "");
                if (car.user.avatarFileId != 0) {
                    String avatarUrl = RetrofitClient.getBaseUrl() + "station/app/v1/file/download/direct?" + "token=" + Prefs.getString("user_token") + "&id=" + car.user.avatarFileId;
                    if (!ImageLoader.isEmpty(avatarUrl)) {
                        Bitmap cached = ImageLoader.getInstance().loadAsync(avatarUrl, new ImageLoader.Callback() {
                            @Override
                            public void onLoaded(Bitmap bitmap, String url) {
                                if (bitmap != null && head != null) {
                                    head.setImageBitmap(bitmap);
                                }
                            }
                        }, "/mnt/sdcard/station/imageCache/");
                        // a cache hit is returned here, with no callback
                        if (cached != null) {
                            // A cached avatar is shown at once. Otherwise the callback sets it
                            // once the load finishes.
                            head.setImageBitmap(cached);
                        }
                    }
                }
            }
            licensePlate.setText(car.licensePlateNumber);
            model.setText(car.model);
        }
    }

    private void bindViews() {
        head = (CircleImageView) root.findViewById(R.id.pass_has_pay_triping_head);
        tripingLabel = (TextView) root.findViewById(R.id.triping_label);
        finishLabel = (TextView) root.findViewById(R.id.triping_finish_label);
        finishLabelText = (TextView) root.findViewById(R.id.triping_finish_label_text);
        username = (TextView) root.findViewById(R.id.pass_has_pay_triping_username);
        company = (TextView) root.findViewById(R.id.pass_has_pay_triping_company);
        comingTime = (TextView) root.findViewById(R.id.pass_has_pay_triping_coming_time);
        licensePlate = (TextView) root.findViewById(R.id.pass_has_pay_triping_license_plate);
        model = (TextView) root.findViewById(R.id.pass_has_pay_triping_model);
        distant = (TextView) root.findViewById(R.id.pass_has_pay_triping_distant);
    }

    public void showFinished(){
        // Swaps the in-trip label for the finished text and its extra line.
        finishLabel.setText(R.string.trip_finish);
        finishLabelText.setVisibility(View.VISIBLE);
        tripingLabel.setVisibility(View.GONE);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PassengerActivity) context;
        listener = (PassengerMapView) context;
        presenter = (PassengerMapPresenter) activity.getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.pass_has_pay_triping, container, false);
        bindViews();
        bindData();
        return root;
    }
}
