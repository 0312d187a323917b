/*
 * Presenter for the trip screens: it fetches the passenger trip list, the driver trip list and the
 * detail of one trip of either kind, sorts trip lists by status, and builds an adapter for a
 * horizontal row of user avatars. Each fetch builds a fresh use case over its remote data source,
 * fills a parameter map with the token read from Prefs plus a fixed appType, and hands results to
 * the attached ITripView from the observer callbacks. initialize(Activity) must run before
 * getAdapter, since the adapter reads the application context and resources from the stored
 * activity. Every fetch reports failure through getPassTripListFail.
 */
package com.zt.station.features.trip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.remote.trip.DriverTripDetailRemoteDataSource;
import com.example.mylibrary.remote.trip.DriverTripRemoteDataSource;
import com.example.mylibrary.remote.trip.PassTripDetailRemoteDataSource;
import com.example.mylibrary.remote.trip.PassTripRemoteDataSource;
import com.example.mylibrary.domain.usecase.trip.DriverTripDetailUseCase;
import com.example.mylibrary.domain.usecase.trip.DriverTripUseCase;
import com.example.mylibrary.domain.usecase.trip.PassTripDetailUseCase;
import com.example.mylibrary.domain.usecase.trip.PassTripUseCase;
import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripModelEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassengerTripModelEntity;
import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;
import com.zt.station.util.AvatarLoader;
import com.zt.station.view.ViewFinder;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class TripPresenter extends BasePresenter<ITripView> {
    /**
     * Set only by initialize(Activity); until then it is null and getAdapter would throw a
     * NullPointerException.
     */
    Activity activity;

    public TripPresenter() {
    }

    public void initialize() {

    }

    /**
     * Calls the no-argument initialize first, which does nothing here, then keeps the activity for
     * later adapter creation.
     */
    public void initialize(Activity activity) {
        this.initialize();
        this.activity = activity;

    }

    /**
     * Hands the adapter the application context rather than the activity itself; the list view is
     * passed on for avatar loading.
     */
    HorizontalListViewAdapter getAdapter(HorizontalListView listView, List<UserModeEntity> dataList){
        return new HorizontalListViewAdapter(activity.getApplicationContext(),dataList,listView);
    }
    /**
     * The token is read from Prefs on every call, so a token saved later is picked up without
     * rebuilding the presenter. The list reaches the view only when both the result and its
     * dataList are non-null; otherwise nothing is delivered, and onCompleted does nothing.
     */
    public void getPassList(){
        PassTripUseCase passTripUseCase = new PassTripUseCase(new PassTripRemoteDataSource());
        Map<String, String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        map.put("appType","2");
        passTripUseCase.execute(new Observer<PassTripResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().getPassTripListFail(e.getMessage());
            }

            @Override
            public void onNext(PassTripResultEntity passTripResultEntity) {
                if(passTripResultEntity != null){
                    if(passTripResultEntity.dataList != null){
                        getView().getPassTripListSuccess(passTripResultEntity.dataList);
                    }

                }
            }
        },map);
    }

    public void getDriverTripList() {
        DriverTripUseCase driverTripUseCase = new DriverTripUseCase(new DriverTripRemoteDataSource());
        Map<String, String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        map.put("appType","2");
        driverTripUseCase.execute(new Observer<DriverTripResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Driver list failures go to the same getPassTripListFail callback as passenger
                // failures, with the throwable's message, which may be null.
                getView().getPassTripListFail(e.getMessage());
            }

            @Override
            public void onNext(DriverTripResultEntity driverTripResultEntity) {
                if(driverTripResultEntity != null){
                    // Unlike the passenger list, dataList is passed on without its own null check,
                    // so the view may receive null.
                    getView().getDriverTripListSuccess(driverTripResultEntity.dataList);
                }
            }
        },map);
    }

    public void getPassTripDetail(int id,final View view) {
        PassTripDetailUseCase passTripDetailUseCase = new PassTripDetailUseCase(new PassTripDetailRemoteDataSource());
        Map<String, String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        // The int id becomes its decimal text, e.g. 42 becomes "42", because every value in the
        // map is a String.
        map.put("passengerTripId",""+ id);
        map.put("appType","2");
        passTripDetailUseCase.execute(new Observer<PassTripDetailResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().getPassTripListFail(e.getMessage());
            }

            @Override
            public void onNext(PassTripDetailResultEntity passTripDetailResultEntity) {
                if(passTripDetailResultEntity != null){
                    // The View given to getPassTripDetail is captured by the observer and handed
                    // back unchanged with the result.
                    getView().getPassTripDetailSuccess(passTripDetailResultEntity,view);
                }
            }
        },map);
    }

    public void getDriverTripDetail(int id,final View view){
        DriverTripDetailUseCase driverTripDetailUseCase = new DriverTripDetailUseCase(new DriverTripDetailRemoteDataSource());
        Map<String, String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        // Driver details are keyed by carOwnerTripId instead of passengerTripId, again as decimal
        // text.
        map.put("carOwnerTripId","" + id);
        map.put("appType","2");
        driverTripDetailUseCase.execute(new Observer<DriverTripDetailResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().getPassTripListFail(e.getMessage());
            }

            @Override
            public void onNext(DriverTripDetailResultEntity driverTripDetailResultEntity) {
                if(driverTripDetailResultEntity != null){
                    getView().getDriverTripDetailSuccess(driverTripDetailResultEntity,view);
                }
            }
        },map);
    }

    /**
     * Sorts in place by ascending numeric status; Collections.sort is stable, so equal statuses
     * keep their order. Each comparison parses both statuses, so a null or non-numeric status
     * throws NumberFormatException out of the sort.
     */
    public void sortData(List<PassengerTripModelEntity> dataList){
        Collections.sort(dataList, new Comparator<PassengerTripModelEntity>() {
            @Override
            public int compare(PassengerTripModelEntity lhs, PassengerTripModelEntity rhs) {
                // Example: statuses "2" and "1" give 2 - 1 = 1, so the "1" trip sorts first; when
                // the difference is zero the other branch recomputes the same zero.
                int intdiff =  Integer.parseInt(lhs.status) - Integer.parseInt(rhs.status);
                if(intdiff == 0){
                    return Integer.parseInt(lhs.status) - Integer.parseInt(rhs.status);
                }else{
                    return intdiff;
                }
            }
        });
    }


    /**
     * Driver trips carry status words (notStarted, started, canaled, finished), so they are ordered
     * by the status text, with ties keeping their incoming order.
     */
    public void sortDriverData(List<DriverTripModelEntity> dataList){
        Collections.sort(dataList, new Comparator<DriverTripModelEntity>() {
            @Override
            public int compare(DriverTripModelEntity lhs, DriverTripModelEntity rhs) {
                // String.compareTo is lexicographic and case-sensitive, so uppercase letters sort
                // before lowercase; a null status on either side throws NullPointerException.
                int intdiff =  lhs.status.compareTo(rhs.status);
                if(intdiff == 0){
                    return lhs.status.compareTo(rhs.status);
                }else{
                    return intdiff;
                }
            }
        });
    }


    /**
     * Inner class, so it reaches the presenter's activity field for resources; each row shows a
     * user's display name, short company name and avatar.
     */
    class HorizontalListViewAdapter extends BaseAdapter
    {
        Context mContext;
        List<UserModeEntity> mData;
        Bitmap defaultBitmap;
        HorizontalListView horizontalListView;

        public HorizontalListViewAdapter(Context context, List<UserModeEntity> data,HorizontalListView horizontalListView)
        {
            mData = data;
            mContext = context;
            this.horizontalListView = horizontalListView;
            // The fallback bitmap is decoded once per adapter and passed to AvatarLoader for every
            // row.
            defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ff);
        }

        @Override
        public int getCount()
        {
            return mData.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the UserModeEntity, so callers that need the entity
            // read it from mData by position.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates only otherwise; inflating with
            // no parent drops the root's layout attributes.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.driver_trip_finish_item, null);
            }



            TextView name = ViewFinder.findCachedView(convertView, R.id.name);
            TextView company = ViewFinder.findCachedView(convertView, R.id.company);
            ImageView head = ViewFinder.findCachedView(convertView, R.id.head);
            name.setText(mData.get(position).displayName);
            company.setText(mData.get(position).companyShortName);
            // The avatar file id is turned into text by concatenation; the list view and default
            // bitmap go along to AvatarLoader.
            AvatarLoader.loadAvatar("" + mData.get(position).avatarFileId, head, horizontalListView, defaultBitmap);

            return convertView;
        }

    }

}
