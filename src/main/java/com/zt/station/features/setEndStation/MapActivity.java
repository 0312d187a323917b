/*
 * Lets the user pick a bus station on an AMap map and returns it to the caller as the activity
 * result. Setup runs initViews, then initMap, then startLocationTracking, which needs the aMap
 * that initMap creates. Typing a search lists matching places and moves the camera to the one
 * tapped. Tapping a map POI places a single marker with an info window. Tapping that window runs
 * selectStation, which checks for bus stops near the marker and, if any are found, finishes with a
 * StationInfo built from the marker. The marker, selectedPoi and loadingDialog fields carry state
 * between these callbacks, and the lifecycle overrides forward each event to the MapView.
 */
package com.zt.station.features.setEndStation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.mylibrary.component.utils.KeyboardUtils;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.setEndStation.adapter.SearchAdapter;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.features.setEndStation.view.DriverBaseView;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.LocationStore;
import com.zt.station.util.MapHelper;
import com.zt.station.features.setEndStation.presenter.RouteStationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseMvpActivity implements DriverBaseView {

    /**
     * Colours of the location accuracy circle. The stroke has alpha 180 of 255, while the fill has
     * alpha 10, so it is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * These fields are filled by MapActivity$$ViewBinder, which is why they are not private.
     */
    @Bind(R.id.map_view_back)
    ImageButton mBack;
    @Bind(R.id.search_history)
    ListView mSearchListView;
    @Bind(R.id.product_search_edit_text)
    EditText mSearchText;

    /**
     * 地图控件
     */
    private MapView mapView = null;
    /**
     * 高德地图类
     */
    private AMap aMap;
    /**
     * 控制类
     */
    private UiSettings uiSettings;
    /**
     * <地图覆盖物>
     */
    private Marker marker = null;

    /**
     * The POI tapped most recently. Its id is copied into the returned StationInfo, and picking a
     * row in the search list does not change it.
     */
    private Poi selectedPoi;

    /**
     * Shown when selectStation starts and dismissed in that search's callback.
     */
    private Dialog loadingDialog;

    /**
     * Assigned only when a location fix carries a non-empty POI name.
     */
    public AMapLocation lastLocation;

    /**
     * Nothing in this class changes this value from 0, so selectStation always runs its type-0
     * branches.
     */
    private int stationType = 0;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_gaode_map;
    }

    /**
     * 新建地图，进行初始化
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.gaode_map_view);
        // The saved state must reach the MapView before the map is used. This call, together with
        // the lifecycle overrides below, keeps the MapView in step with the activity.
        mapView.onCreate(savedInstanceState);

        // getMap and getUiSettings run only once, and uiSettings is assigned only here, so the
        // settings calls below depend on this block having run.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }

        uiSettings.setScaleControlsEnabled(true);//显示比例尺控件
        uiSettings.setRotateGesturesEnabled(false);//禁用旋转手势
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位,默认是false

        // Only one marker is kept: any earlier marker is removed first. The marker's title is the
        // POI name, which its info window shows at once, and this is the text that selectStation
        // later receives.
        aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                Log.d("Poi", poi.getName() + poi.toString());
                if (marker != null) {
                    marker.remove();
                }
                selectedPoi = poi;
                marker = aMap.addMarker(new MarkerOptions().position(poi.getCoordinate())
                        .icon(BitmapDescriptorFactory.fromResource(R.color.transparent))
                        .title(poi.getName()));
                marker.showInfoWindow();
            }
        });

        // The marker parameter here hides the field of the same name. The " (公交站)" suffix is
        // removed from the title before the lookup, and 200 is the search radius around the
        // marker.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                String dialogMsg = getString(R.string.routes_station_verification_loading);
                //根据经纬度获取公交站的信息
                selectStation(dialogMsg, marker.getPosition().latitude, marker.getPosition().longitude, marker.getTitle().replace("(公交站)", ""), stationType, 200);
            }
        });
    }

    private void searchPoi(String text) {
        // Keyword search limited to the city code of the location held by LocationStore, so a
        // location must already be stored there. Only the first page of results is requested.
        PoiSearch.Query query = new PoiSearch.Query(text, "", LocationStore.getInstance().getLocation().getCityCode());
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }

            @Override
            public void onPoiSearched(final PoiResult poiResult, int rCode) {
                // Each row shows the place title and its snippet on two lines. Tapping a row hides
                // the list, puts the title in the search box and centres the camera there at zoom
                // 17. It does not add a marker or set selectedPoi, so choosing a station still
                // needs a tap on a map POI.
                if (poiResult != null && poiResult.getPois().size() > 0) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    List<String> poiStrings = new ArrayList<>();
                    for (PoiItem poiItem : poiResult.getPois()) {
                        poiStrings.add(poiItem.getTitle() + "\n" + poiItem.getSnippet());
                    }

                    SearchAdapter adapter = new SearchAdapter(MapActivity.this);
                    adapter.setItems(poiStrings);
                    mSearchListView.setAdapter(adapter);
                    mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mSearchListView.setVisibility(View.GONE);
                            //点击后搜索框显示点击的地点
                            mSearchText.setText(poiResult.getPois().get(position).getTitle());
                            //点击后在地图视图中显示该地点的位置
                            LatLng latLng=MapHelper.toLatLng(poiResult.getPois().get(position).getLatLonPoint());
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    latLng, 17, 0, 0));
                            aMap.moveCamera(update);
                        }
                    });
                } else {
                    // Both a null result and an empty one hide the list and show a "no result"
                    // toast.
                    mSearchListView.setVisibility(View.GONE);
                    ToastUtils.show(MapActivity.this, getString(R.string.no_result));
                }
            }

        });
        poiSearch.searchPOIAsyn();// 发起POI搜索
    }


    /**
     * 在所选位置附近查询公交站，查到后返回所选站点的信息
     */
    private void selectStation(String loadingMsg, final double lat, final double lng, final String title, final int type, int radius) {
        // The dialog is opened before the asynchronous search starts and closed at the end of
        // onPoiSearched, whatever the outcome.
        loadingDialog = DialogUtil.showLoadingDialog(this, loadingMsg, false, true);
        // Searches the keyword "公交站" (bus station), asking for up to 15 results from page 1. The
        // results only decide whether any stop lies within the radius. The returned StationInfo
        // holds the coordinates and title passed in, not those of a found stop.
        PoiSearch.Query query = new PoiSearch.Query("公交站", "", LocationStore.getInstance().getLocation().getCityCode());
        query.setPageSize(15);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // When no stop is found and type is 0, a toast reports the failure and the marker
                // is removed, so the user can tap another POI.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() <= 0) {
                    switch (type) {
                        case 0:
                            ToastUtils.show(MapActivity.this, getString(R.string.routes_station_select_error));
                            if (marker != null) {
                                marker.remove();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (type) {
                        case 0:
                            // The station is returned under the extra "station" along with
                            // RESULT_OK. poiId1 is filled only if a POI was tapped earlier. For
                            // example, a tap at 39.9, 116.4 titled "X(公交站)" returns title "X" with
                            // those coordinates.
                            Intent intent = new Intent();
                            StationInfo stationInfo = new StationInfo();
                            stationInfo.title = title;
                            stationInfo.lat = lat;
                            stationInfo.lon = lng;
                            if (selectedPoi != null) {
                                stationInfo.poiId1 = selectedPoi.getPoiId();
                            }
                            intent.putExtra("station", stationInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            break;
                    }

                }
                DialogUtil.dismissDialog(loadingDialog);
            }

        });
        // The bound must be set before searchPOIAsyn starts the search. It is a circle around lat
        // and lng whose radius is in metres, for example 200 m from the info-window tap.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), radius)); // 设置搜索区域
        poiSearch.searchPOIAsyn();// 发起POI搜索
    }


    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ((RouteStationPresenter) getPresenter()).initUseCases();
        initViews();
        initMap(savedInstanceState);
        startLocationTracking();
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs a search. Any other action returns false,
                // which leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(MapActivity.this, v);
                    searchPoi(mSearchText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initViews() {
        // Clicks on the back button go to onClick below. The result list stays hidden until a
        // search returns results.
        mBack.setOnClickListener(this);
        mSearchListView.setVisibility(View.GONE);
    }

    public RouteStationPresenter newPresenter() {
        return new RouteStationPresenter();
    }

    /**
     * 设置定位图层样式，并将地图移动到当前位置
     */
    public void startLocationTracking() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.current_location_mine));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(true);
        // The AMap calls apply the style built above. The listener then recentres the camera at
        // zoom 17, with no tilt or rotation, on every update of the location layer.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(location.getLatitude(), location.getLongitude()), 17, 0, 0));
                aMap.moveCamera(update);
            }
        });
        //定位完成返回位置信息
        com.zt.station.features.setEndStation.location.Location.getMyLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                    lastLocation = aMapLocation;
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 17, 0, 0));
                    aMap.moveCamera(update);
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        // The back button closes the activity. overridePendingTransition, called right after
        // finish, sets the slide-out animation for this exit.
        switch (v.getId()) {
            case R.id.map_view_back:
                finish();
                overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                break;
        }
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown. onPause, onResume and
        // onSaveInstanceState below forward their events to the MapView in the same way.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
