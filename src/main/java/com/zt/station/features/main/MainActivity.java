/*
 * Runs the home screen: a left drawer with the user's profile and menu entries, and a two-page
 * pager with a passenger page and a driver page. Each page lets the user pick a start and end
 * station, swap them and publish a trip. Chosen stations are kept as JSON in Prefs and read back
 * whenever a tab is selected or the screen resumes. Clicks are routed by view ID in
 * dealClickAction, mostly to MainPresenter methods or ARouter routes. Results return through
 * onActivityResult and the MainView callbacks. Those callbacks fill the history lists and set the
 * loaded flags that decide whether the next tab switch asks the presenter again.
 */
package com.zt.station.features.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.UserInfoLog;
import com.example.mylibrary.remote.file.FileRemoteDataSource;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.StringUtils;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.interactor.file.FetchFileUseCase;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.zt.station.AppApplication;
import com.zt.station.AppKeys;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.main.adapter.PassHistoryAdapter;
import com.zt.station.features.main.entity.response.PreOrderResponse;
import com.zt.station.features.push.PushObject;
import com.zt.station.features.setEndStation.location.Location;
import com.zt.station.features.setEndStation.location.StationInfo;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;
import com.zt.station.util.LocationStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Implements MainView so the presenter can push history lists, pre-order updates and errors back
 * into the two pages.
 */
public class MainActivity extends BaseMvpActivity implements MainView {

    /**
     * These fields are filled by MainActivity$$ViewBinder from the layout returned by
     * provideLayoutResourceID; they must stay non-private for that binder.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawer;             //侧滑主布局
    @Bind(R.id.pull_view)
    LinearLayout pullView;            //拉出头部布局
    @Bind(R.id.username)
    TextView mUserNameTextView;       //用户姓名
    @Bind(R.id.mobile_number)
    TextView mMobileNumberTextView;   //手机号码
    @Bind(R.id.company)
    TextView mCompanyTextView;        //公司
    @Bind(R.id.edit_info)
    TextView mEditInfoTextView;       //编辑信息
    @Bind(R.id.drawer_setting)
    LinearLayout mDrawerSetting;      //抽屉的设置
    @Bind(R.id.drawer_wallet)
    LinearLayout mDrawerWallet;       //抽屉的钱包
    @Bind(R.id.drawer_trip)
    LinearLayout mDrawerTrip;         //抽屉的行程
    @Bind(R.id.drawer_feedback)
    LinearLayout mDrawerFeedback;     //抽屉的反馈
    @Bind(R.id.sponsor)
    TextView mSponsorTextView;        //抽屉的赞助
    @Bind(R.id.driver_friends)
    TextView mDriverFriendsTextView;  //司机推荐朋友
    @Bind(R.id.about)
    TextView mAboutTextView;          //抽屉的关于
    @Bind(R.id.head)
    ImageView mHeadImageView;         //头像
    @Bind(R.id.passenger)
    TextView mPassengerTextView;      //乘客入口
    @Bind(R.id.driver)
    TextView mDriverTextView;         //司机入口
    @Bind(R.id.viewPager)
    ViewPager mViewPager;             //ViewPager
    @Bind(R.id.pass_line)
    View mViewPassLIne;               //乘客底部View
    @Bind(R.id.driver_line)
    View mViewDriverLine;             //司机底部View

    /**
     * Current stations for each page. They come from Prefs JSON in
     * loadPassengerStations/loadDriverStations or from results 130 to 133. They are passed to
     * swapStations and to the map routes when a trip is published.
     */
    private StationInfo passengerStart;
    private StationInfo passengerEnd;
    private StationInfo driverStart;
    private StationInfo driverEnd;
    /**
     * One flag is read and toggled by both swap buttons in dealClickAction. It picks the next
     * rotation target for the swap icon.
     */
    boolean isDirectionSwapped = false;
    /**
     * Holds the two page views: index 0 is the passenger page and index 1 the driver page.
     * pageAdapter reads this list for its count and pages.
     */
    private List<View> pageViews;

    /**
     * The page views are inflated in setupViewPager. Every child view below is looked up from them
     * in initPassengerView or initDriverView, so these fields stay null until setupViewPager has
     * run.
     */
    View passengerView;
    CustomListView passengerHistoryList;
    CustomListView driverHistoryList;
    LinearLayout passengerHistoryLayout;
    LinearLayout passengerActivityLayout;
    LinearLayout driverActivityLayout;
    PassHistoryAdapter driverHistoryAdapter;
    PassHistoryAdapter passengerHistoryAdapter;


    ImageView passengerActivityImage;
    ImageView driverActivityImage;
    TextView driverSignText;


    TextView passengerHistoryTitle;
    TextView driverHistoryTitle;
    TextView driverActivityTitle;
    TextView passengerActivityTitle;
    TextView passengerStartStopText;
    TextView passengerEndStopText;
    Button passengerPublishButton;
    ImageView passengerChangeDirectionImage;
    ImageView driverChangeDirectionImage;
    ScrollView passengerScrollView;
    ScrollView driverScrollView;

    View driverPageView;
    LinearLayout driverSignLayout;
    LinearLayout driverMainLayout;
    TextView driverStartStopText;
    TextView driverEndStopText;
    ImageView driverAdImage;
    Button driverPublishButton;
    LinearLayout driverHistoryLayout;

    /**
     * 1 means the passenger tab and 2 the driver tab. onActivityResult and onResume use it to
     * decide which page to refresh.
     */
    private int currentPage = 1;

    /**
     * driverHistoryLoaded is set by showPassHistory and checked in selectDriverTab.
     * passengerHistoryLoaded is set by showDriverHistory and checked in selectPassengerTab. The
     * error callbacks reset them to false, so the next tab selection asks the presenter again.
     */
    boolean driverHistoryLoaded = false;
    boolean passengerHistoryLoaded = false;
    /**
     * Decoded once at start-up and reused by loadUserInfo whenever the user has no avatar id.
     */
    private Bitmap defaultAvatar;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ((MainPresenter) getPresenter()).attachView(this);
        ((MainPresenter) getPresenter()).initialize(this);
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.ff);
        setSomeOnClickListeners(mDrawerFeedback, pullView, mHeadImageView, mDrawerSetting, mDrawerWallet, mDrawerTrip, mSponsorTextView, mDriverFriendsTextView, mAboutTextView);
        setupViewPager();

        ((MainPresenter) getPresenter()).loadConfig();

        // Asks for location and storage together under request code 200. Only a failure is acted
        // on, in permissionListener.
        AndPermission.with(this).requestCode(200).permission(Permission.LOCATION, Permission.STORAGE).callback(permissionListener).start();

        // Of the four drawer callbacks, only the state change does work.
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 未登录时锁住抽屉
                if (!Prefs.getBoolean("is_login",false)) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        });

        //检查一下是否有推送消息需要提示
        showPushTipsDialog();
    }

    /**
     *  弹出对话框提示要推送过来的内容
     */
    private void showPushTipsDialog() {
            String title;
            // The push message is stored as JSON under "push_tips_content". When that value is
            // empty or missing, no dialog appears.
            String content = Prefs.getString("push_tips_content");
            if(!TextUtils.isEmpty(content)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                PushObject po = null;
                // If the JSON cannot be parsed, po stays null. No dialog is shown and the stored
                // value is kept, so it is tried again next time.
                try {
                    po = GsonManager.getInstance().getGson().fromJson(content, PushObject.class);
                } catch (Exception e) {
                }
                if (po != null) {
                    title = po.title;
                    content = po.content;
                    // A copy that the click listener can capture. The positive button opens the
                    // web route with the message's url and a fixed title.
                    PushObject tempPo = po;
                    builder.setTitle(title);
                    builder.setMessage(content);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ARouter.getInstance()
                                    .build("/feature/web/activity")
                                    .withString("title", "版本更新")
                                    .withString("url", tempPo.url)
                                    .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                                    .navigation(MainActivity.this);
                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                    // Removed only after the dialog has been shown, so a successfully parsed
                    // message appears once.
                    Prefs.remove("push_tips_content"); //提示成功后移除内容
                }
            }
    }


    /**
     * 开启定位更新显示
     */
    private void startLocationUpdates() {
        //开启定位更新
        Location.getMyLocation(MainActivity.this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A fix counts only when it carries a POI name. The same latitude and longitude
                // are then written to both AppApplication and LocationStore, so both hold the
                // latest usable position.
                if(!TextUtils.isEmpty(amapLocation.getPoiName())){
                    AppApplication.getInstance().setCurrentLatitude(amapLocation.getLatitude());
                    AppApplication.getInstance().setCurrentLongitude(amapLocation.getLongitude());
                    LocationStore.getInstance().setCurrentLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                }
        }
        });

    }

    private void initPassengerView(){
        // Requires passengerView to be inflated already. Each clickable child gets this activity
        // as its listener, and its ID is handled in dealClickAction.
        passengerActivityLayout = (LinearLayout) passengerView.findViewById(R.id.pass_activity);
        passengerActivityTitle = (TextView) passengerView.findViewById(R.id.pass_activity_title);
        passengerStartStopText = (TextView) passengerView.findViewById(R.id.go_to_work_start_stop);
        passengerEndStopText = (TextView) passengerView.findViewById(R.id.go_to_work_end_stop);
        passengerPublishButton = (Button) passengerView.findViewById(R.id.pass_publish_trip);
        passengerHistoryTitle = (TextView) passengerView.findViewById(R.id.pass_history_title);
        passengerHistoryList = (CustomListView) passengerView.findViewById(R.id.pass_history_list);
        passengerHistoryLayout = (LinearLayout) passengerView.findViewById(R.id.pass_history_layout);
        passengerChangeDirectionImage = (ImageView) passengerView.findViewById(R.id.change_direction_iv);
        passengerActivityImage = (ImageView) passengerView.findViewById(R.id.pass_activity_image);
        passengerScrollView = (ScrollView) passengerView.findViewById(R.id.pass_scroll_view);
        LinearLayout howToUseLayout = (LinearLayout) passengerView.findViewById(R.id.pass_how_to_use);
        passengerActivityImage.setOnClickListener(this);
        passengerActivityLayout.setOnClickListener(this);
        passengerStartStopText.setOnClickListener(this);
        passengerEndStopText.setOnClickListener(this);
        passengerPublishButton.setOnClickListener(this);
        passengerChangeDirectionImage.setOnClickListener(this);
        // The passenger swap icon starts hidden, while the driver page's swap icon stays visible.
        passengerChangeDirectionImage.setVisibility(View.GONE);
        howToUseLayout.setOnClickListener(this);
    }

    private void initDriverView(){
        // Mirror of initPassengerView for driverPageView, which must be inflated first. The sign
        // layout and main layout found here are switched in selectDriverTab according to the
        // "driver" pref.
        driverActivityLayout = (LinearLayout) driverPageView.findViewById(R.id.driver_activity);
        driverActivityTitle = (TextView) driverPageView.findViewById(R.id.driver_activity_title);
        driverHistoryTitle = (TextView) driverPageView.findViewById(R.id.driver_history_title);
        driverHistoryList = (CustomListView) driverPageView.findViewById(R.id.driver_history_list);
        driverSignLayout = (LinearLayout) driverPageView.findViewById(R.id.sign_layout);
        driverMainLayout = (LinearLayout) driverPageView.findViewById(R.id.driver_main);
        driverSignText = (TextView) driverPageView.findViewById(R.id.dirver_sign);

        driverStartStopText = (TextView) driverPageView.findViewById(R.id.driver_go_to_work_start_stop);
        driverEndStopText = (TextView) driverPageView.findViewById(R.id.driver_go_to_work_end_stop);
        driverPublishButton = (Button) driverPageView.findViewById(R.id.driver_publish_trip);
        driverHistoryLayout = (LinearLayout) driverPageView.findViewById(R.id.driver_history_layout);
        LinearLayout howToUseLayout = (LinearLayout) driverPageView.findViewById(R.id.driver_how_to_use);
        driverChangeDirectionImage = (ImageView) driverPageView.findViewById(R.id.driver_change_direction_iv);
        driverAdImage = (ImageView) driverPageView.findViewById(R.id.dirver_ad);
        driverActivityImage = (ImageView) driverPageView.findViewById(R.id.driver_activity_image);
        driverScrollView = (ScrollView) driverPageView.findViewById(R.id.driver_scroll_view);
        driverActivityLayout.setOnClickListener(this);
        driverStartStopText.setOnClickListener(this);
        driverEndStopText.setOnClickListener(this);
        driverAdImage.setOnClickListener(this);
        driverPublishButton.setOnClickListener(this);
        driverSignText.setOnClickListener(this);
        driverChangeDirectionImage.setOnClickListener(this);
        driverActivityImage.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
    }

    //权限申请监听
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // Only permanently denied permissions lead to a dialog. It offers the system settings
            // page under request code 201, and its cancel button just dismisses it. Other denials
            // are ignored.
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(MainActivity.this, 201)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要\n位置权限（获取设备的位置信息）\n存储权限（访问设备上的照片、媒体内容和文件）\n被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Order matters here. The pages are inflated, their children are looked up, and the list is
     * filled. Only then is the adapter attached, because getCount reads pageViews.
     */
    public void setupViewPager() {

        mPassengerTextView.setOnClickListener(this);
        mDriverTextView.setOnClickListener(this);

        // 设置viewpager设配器和事件监听
        LayoutInflater layoutInflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Inflated with no parent, so the views are not attached yet. The pager attaches them
        // itself in instantiateItem.
        passengerView = layoutInflater.inflate(R.layout.view_pager_passenger, null);
        driverPageView = layoutInflater.inflate(R.layout.view_pager_driver, null);

        initPassengerView();
        initDriverView();

        pageViews.add(passengerView);
        pageViews.add(driverPageView);

        mViewPager.setAdapter(pageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pageNumber) {
                // Maps a swipe to the same tab logic as tapping the tab titles: page 0 is
                // passenger and page 1 is driver.
                if (pageNumber == 0) {
                    selectPassengerTab();
                } else if (pageNumber == 1) {
                    selectDriverTab();
                }

            }
        });

        // The passenger tab is the starting tab. Selecting it also triggers the first history
        // request and the first station load.
        selectPassengerTab();


    }

    /**
     * Serves the two pre-built views from pageViews instead of creating new ones. Each view is
     * added to the container when instantiated and removed when destroyed.
     */
    PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key. That is why isViewFromObject can
            // compare by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

    };


    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.change_direction_iv:
                String passengerStartText = passengerStartStopText.getText().toString();
                String passengerEndText = passengerEndStopText.getText().toString();
                // Swapping needs both stop texts to be filled. The texts are exchanged on screen,
                // and the presenter gets the current start and end objects. The icon's target
                // rotation alternates: the first tap turns it to 180 and sets the flag, and the
                // next tap turns it to 360 and clears it.
                if(!TextUtils.isEmpty(passengerStartText) && !TextUtils.isEmpty(passengerEndText)) {
                    ((MainPresenter) getPresenter()).swapStations(passengerStart,passengerEnd);
                    passengerStartStopText.setText(passengerEndText);
                    passengerEndStopText.setText(passengerStartText);
                    if (!isDirectionSwapped) {
                        isDirectionSwapped = true;
                        passengerChangeDirectionImage.animate().rotation(180);
                    } else {
                        isDirectionSwapped = false;
                        passengerChangeDirectionImage.animate().rotation(360);
                    }

                }
                break;
            case R.id.head:
                // Tapping the avatar toggles the drawer and reloads the profile through
                // onLoginVerified, then asks the presenter to open profile editing.
                onLoginVerified();
                ((MainPresenter) getPresenter()).openEditInfo();
                break;
            case R.id.pull_view:
                ((MainPresenter) getPresenter()).checkLogin();
                break;

            case R.id.passenger:
                selectPassengerTab();
                break;
            case R.id.driver:
                selectDriverTab();
                break;
            case R.id.dirver_sign:
                ((MainPresenter) getPresenter()).openDriverVerification();
                break;
            case R.id.dirver_ad:
                ((MainPresenter) getPresenter()).openWebPage(Prefs.getString(AppKeys.driverActivityTitleKey),Prefs.getString(AppKeys.driverActivityUrlKey));
                break;
            case R.id.drawer_trip:  //抽屉的行程
                ((MainPresenter) getPresenter()).openTrip();
                break;
            case R.id.drawer_wallet://抽屉的钱包
                ((MainPresenter) getPresenter()).openWallet();
                break;
            case R.id.drawer_feedback://抽屉的反馈
                ((MainPresenter) getPresenter()).openFeedback();
                break;
            case R.id.drawer_setting:
                ((MainPresenter) getPresenter()).openSettings();
                break;
            case R.id.go_to_work_start_stop:
                ((MainPresenter) getPresenter()).openSetTripPassengerStart();
                break;
            case R.id.go_to_work_end_stop:
                ((MainPresenter) getPresenter()).openSetTripPassengerEnd();
                break;
            case R.id.driver_go_to_work_start_stop:
                ((MainPresenter) getPresenter()).openSetTripDriverStart();
                break;
            case R.id.driver_go_to_work_end_stop:
                ((MainPresenter) getPresenter()).openSetTripDriverEnd();
                break;
            case R.id.driver_change_direction_iv:
                String driverStartText = driverStartStopText.getText().toString();
                String driverEndText = driverEndStopText.getText().toString();
                if(!TextUtils.isEmpty(driverStartText) && !TextUtils.isEmpty(driverEndText)) {
                    ((MainPresenter) getPresenter()).swapStations(driverStart,driverEnd);
                    driverStartStopText.setText(driverEndText);
                    driverEndStopText.setText(driverStartText);
                    if (!isDirectionSwapped) {
                        isDirectionSwapped = true;
                        driverChangeDirectionImage.animate().rotation(180);
                    } else {
                        isDirectionSwapped = false;
                        driverChangeDirectionImage.animate().rotation(360);
                    }

                }
                break;
            case R.id.pass_activity:
                ((MainPresenter) getPresenter()).openWebPage(Prefs.getString(AppKeys.passengerActivityTitleKey),Prefs.getString(AppKeys.passengerActivityUrlKey));
                break;
            case R.id.pass_activity_image:
                ((MainPresenter) getPresenter()).openWebPage(Prefs.getString(AppKeys.passengerActivityImageKey),Prefs.getString(AppKeys.passengerActivityImageUrlKey));
                break;
            case R.id.pass_how_to_use:
                ((MainPresenter) getPresenter()).openWebPage("如何使用", Prefs.getString(AppKeys.passengerHowToUseKey));
                break;
            case R.id.driver_how_to_use:
                ((MainPresenter) getPresenter()).openWebPage("如何使用", Prefs.getString(AppKeys.driverHowToUseKey));
                break;
            case R.id.driver_activity_image:
                ((MainPresenter) getPresenter()).openWebPage(Prefs.getString(AppKeys.driverActivityImageKey),Prefs.getString(AppKeys.driverActivityImageUrlKey));
                break;
            case R.id.driver_activity:
                ((MainPresenter) getPresenter()).openWebPage(Prefs.getString(AppKeys.driverActivityTitleKey),Prefs.getString(AppKeys.driverActivityUrlKey));
                break;
            case R.id.driver_publish_trip:
                // Saves both driver stations as JSON under the keys that loadDriverStations reads,
                // so the trip is restored next time. It then opens the driver map, passing the
                // station objects and the shown stop texts.
                Prefs.putString("driver_start_station",GsonManager.getInstance().toJson(driverStart,StationInfo.class));
                Prefs.putString("driver_end_station",GsonManager.getInstance().toJson(driverEnd,StationInfo.class));
                ARouter.getInstance()
                        .build("/feature/map/driver")
                        .withSerializable("extrasStartInfo",driverStart)
                        .withSerializable("extrasEndInfo",driverEnd)
                        .withString("start_stop", driverStartStopText.getText().toString())
                        .withString("end_stop", driverEndStopText.getText().toString())
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(MainActivity.this);
                break;
            case R.id.pass_publish_trip:
                // Same as the driver case, under the passenger keys. The passenger route gets only
                // the station objects, not the stop texts.
                Prefs.putString("pass_start_station",GsonManager.getInstance().toJson(passengerStart,StationInfo.class));
                Prefs.putString("pass_end_station",GsonManager.getInstance().toJson(passengerEnd,StationInfo.class));
                ARouter.getInstance()
                        .build("/feature/map/passenger")
                        .withSerializable("extrasStartInfo",passengerStart)
                        .withSerializable("extrasEndInfo",passengerEnd)
                        .withTransition(R.anim.view_enter_from_right,R.anim.view_exit_to_left)
                        .navigation(MainActivity.this);
                break;
            default:
                break;
        }
    }

    public void selectPassengerTab() {
        // The presenter is asked for history only until a result has arrived. showDriverHistory
        // sets this flag, and showDriverError clears it for a retry.
        if(!passengerHistoryLoaded) {
            ((MainPresenter) getPresenter()).loadDriverHistory();
        }
        // Marks the passenger tab as current: its title is highlighted, its underline shown and
        // the pager moved to page 0.
        currentPage = 1;
        mPassengerTextView.setTextColor(getResources().getColor(R.color.bg_color));
        mDriverTextView.setTextColor(getResources().getColor(R.color.black));
        mViewPassLIne.setVisibility(View.VISIBLE);
        mViewDriverLine.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
        passengerHistoryList.setFocusable(false);
        ImageLoader.display(Prefs.getString(AppKeys.passengerImageKey), passengerActivityImage, null, null, "/mnt/sdcard/station/imageCache/");
        // "0" hides the activity row and "1" shows it with its stored title. Any other value
        // leaves its visibility as it was.
        if ("0".equals(Prefs.getString(AppKeys.passengerActivityEnabledKey))) {
            passengerActivityLayout.setVisibility(View.INVISIBLE);
        } else if ("1".equals(Prefs.getString(AppKeys.passengerActivityEnabledKey))) {
            passengerActivityLayout.setVisibility(View.VISIBLE);
            passengerActivityTitle.setText(Prefs.getString(AppKeys.passengerActivityTitleKey));
        }
        loadPassengerStations();
        // The publish button is shown only when both stop texts are non-empty. For example, start
        // "A" with an empty end hides it.
        if(TextUtils.isEmpty(passengerStartStopText.getText().toString())||TextUtils.isEmpty(passengerEndStopText.getText().toString())){
            passengerPublishButton.setVisibility(View.GONE);
        }
        else{
            passengerPublishButton.setVisibility(View.VISIBLE);
        }
    }

    public void selectDriverTab() {
        // Same load-once rule as the passenger tab, but it uses driverHistoryLoaded, which
        // showPassHistory sets.
        if(!driverHistoryLoaded) {
            ((MainPresenter) getPresenter()).loadPassHistory();
        }
        currentPage = 2;
        mPassengerTextView.setTextColor(getResources().getColor(R.color.black));
        mDriverTextView.setTextColor(getResources().getColor(R.color.bg_color));
        mViewPassLIne.setVisibility(View.GONE);
        mViewDriverLine.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(1);
        driverHistoryList.setFocusable(false);
        // Without the "driver" pref only the sign-up layout shows. Images, the activity row,
        // stations and the publish button are refreshed only once that pref is true.
        if(!Prefs.getBoolean("driver",false)){
            driverSignLayout.setVisibility(View.VISIBLE);
            driverMainLayout.setVisibility(View.GONE);
        }
        else{
            driverSignLayout.setVisibility(View.GONE);
            driverMainLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(Prefs.getString(AppKeys.driverImageKey),driverActivityImage, null, null,"/mnt/sdcard/station/imageCache/");
            if("0".equals(Prefs.getString(AppKeys.driverActivityEnabledKey))){
                driverActivityLayout.setVisibility(View.INVISIBLE);
            }
            else if("1".equals(Prefs.getString(AppKeys.driverActivityEnabledKey))){
                driverActivityLayout.setVisibility(View.VISIBLE);
                driverActivityTitle.setText(Prefs.getString(AppKeys.driverActivityTitleKey));
            }
            loadDriverStations();
            if(TextUtils.isEmpty(driverStartStopText.getText().toString())||TextUtils.isEmpty(driverEndStopText.getText().toString())){
                driverPublishButton.setVisibility(View.GONE);
            }
            else{
                driverPublishButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoginVerified() {
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            mDrawer.openDrawer(Gravity.START);
        }
        loadUserInfo();

    }


    public void loadUserInfo() {
        // Everything here comes from the local UserInfoLog stored for the "phone" pref. With no
        // phone or no stored record, the drawer fields are left untouched.
        if (StringUtils.isNotEmpty(Prefs.getString("phone")))
        {
            UserInfoLog userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
            if (userInfoLog != null){
                // 加载用户名
                if (!TextUtils.isEmpty(userInfoLog.getEmail())) {
                    mUserNameTextView.setText(userInfoLog.getEmail());
                } else {
                    // A fixed placeholder name is shown when the record has no email.
                    mUserNameTextView.setText("SH-0000001");
                }

                // 加载电话号码
                mMobileNumberTextView.setText(userInfoLog.getAccount());

                // 加载公司
                mCompanyTextView.setText(userInfoLog.getCity());

                // 加载头像
                if ("0".equals(userInfoLog.getRemark())||TextUtils.isEmpty(userInfoLog.getRemark())) {
                    mHeadImageView.setImageBitmap(defaultAvatar);
                }
                else {
                    // Fetches the avatar asynchronously with the saved user token and the file id.
                    // The result arrives in onNext as base64 data.
                    FetchFileUseCase fetchFileUseCase = new FetchFileUseCase(new FileRemoteDataSource());
                    Map<String,String> mapParams = new HashMap<>();
                    mapParams.put("token",Prefs.getString("user_token"));
                    mapParams.put("id",userInfoLog.getRemark());
                    fetchFileUseCase.execute(new Observer<FileResultEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(MainActivity.this, ExceptionHandler.resolveMessage(MainActivity.this, e));
                            // After an error toast, the drawer is closed only if refreshUserToken
                            // returns false.
                            if(!LocationStore.getInstance().refreshUserToken()) {
                                if (mDrawer.isDrawerOpen(Gravity.START)) {
                                    mDrawer.closeDrawer(Gravity.START);
                                }
                            }

                        }

                        @Override
                        public void onNext(FileResultEntity result) {
                            handleFileResult(result);
                        }

                        public void handleFileResult(FileResultEntity fileResultEntity) {
                            // A null result leaves the current avatar in place. Otherwise the
                            // base64 payload is decoded straight into the head image.
                            if (fileResultEntity != null) {
                                mHeadImageView.setImageBitmap(CommonUtils.decodeBase64Bitmap(fileResultEntity.data.data));
                            }
                        }
                    }, mapParams);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. Cancelled results, and request codes not listed here, leave
        // the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 re-runs the current tab's selection, which reloads its stations and
                // settings. 102 always refreshes the driver tab.
                case 100:
                    if (currentPage == 1) {
                        selectPassengerTab();
                    } else if (currentPage == 2) {
                        selectDriverTab();
                    }
                    break;
                case 102:
                    selectDriverTab();
                    break;
                case 130:
                    // Codes 130 to 133 each take the chosen StationInfo from the "station" extra
                    // and show its title unchanged. They then re-check whether both stops are
                    // filled to show or hide that page's publish button.
                    passengerStart = (StationInfo) data.getSerializableExtra("station");
                    passengerStartStopText.setText(passengerStart.title);
                    if(TextUtils.isEmpty(passengerStartStopText.getText().toString())||TextUtils.isEmpty(passengerEndStopText.getText().toString())){
                        passengerPublishButton.setVisibility(View.GONE);
                    }
                    else{
                        passengerPublishButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 131:
                    passengerEnd = (StationInfo) data.getSerializableExtra("station");
                    passengerEndStopText.setText(passengerEnd.title);
                    if(TextUtils.isEmpty(passengerStartStopText.getText().toString())||TextUtils.isEmpty(passengerEndStopText.getText().toString())){
                        passengerPublishButton.setVisibility(View.GONE);
                    }
                    else{
                        passengerPublishButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 132:
                    driverStart = (StationInfo) data.getSerializableExtra("station");
                    driverStartStopText.setText(driverStart.title);
                    if (TextUtils.isEmpty(driverStartStopText.getText().toString()) || TextUtils.isEmpty(driverEndStopText.getText().toString())) {
                        driverPublishButton.setVisibility(View.GONE);
                    } else {
                        driverPublishButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 133:
                    driverEnd = (StationInfo) data.getSerializableExtra("station");
                    driverEndStopText.setText(driverEnd.title);
                    if (TextUtils.isEmpty(driverStartStopText.getText().toString()) || TextUtils.isEmpty(driverEndStopText.getText().toString())) {
                        driverPublishButton.setVisibility(View.GONE);
                    } else {
                        driverPublishButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }


    public void loadPassengerStations() {
        // Restores the stations saved on publish and strips the "(公交站)" suffix from the shown
        // title. For example, "Central(公交站)" becomes "Central". An empty pref leaves both the
        // field and its text as they were.
        String passengerStartJson = Prefs.getString("pass_start_station");
        if (!TextUtils.isEmpty(passengerStartJson)) {
            passengerStart = GsonManager.getInstance().fromJson(passengerStartJson, StationInfo.class);
            passengerStartStopText.setText(passengerStart.title.replace("(公交站)", ""));
        }
        String passengerEndJson = Prefs.getString("pass_end_station");
        if (!TextUtils.isEmpty(passengerEndJson)) {
            passengerEnd = GsonManager.getInstance().fromJson(passengerEndJson, StationInfo.class);
            passengerEndStopText.setText(passengerEnd.title.replace("(公交站)", ""));
        }
    }

    public void loadDriverStations() {
        // Driver version of loadPassengerStations, reading the keys written by the driver publish
        // click.
        String driverStartJson = Prefs.getString("driver_start_station");
        if (!TextUtils.isEmpty(driverStartJson)) {
            driverStart = GsonManager.getInstance().fromJson(driverStartJson, StationInfo.class);
            driverStartStopText.setText(driverStart.title.replace("(公交站)", ""));
        }
        String driverEndJson = Prefs.getString("driver_end_station");
        if (!TextUtils.isEmpty(driverEndJson)) {
            driverEnd = GsonManager.getInstance().fromJson(driverEndJson, StationInfo.class);
            driverEndStopText.setText(driverEnd.title.replace("(公交站)", ""));
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // When the drawer is open, back only closes it.
                if (mDrawer.isDrawerOpen(Gravity.START)) {
                    // 若抽屉是开着的关闭抽屉
                    mDrawer.closeDrawer(Gravity.START);
                } else {
                    // 两次返回间隔不超过500毫秒时直接退出，否则弹出确认框
                    if (System.currentTimeMillis() - lastBackPressTime > 500) {
                        new AlertDialogBuilder(MainActivity.this).create()
                                .setTitle(getString(R.string.dialog_confirm_body))
                                .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                })
                                .setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }

                }
                // Returning true consumes the back key, so the system does not finish the activity
                // on its own.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Starts at 0, so the first back press always opens the confirm dialog.
         */
        long lastBackPressTime = 0;

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Location updates are requested again on every resume.
            startLocationUpdates();

            // A logged-out user never sees an open drawer after returning here. A logged-in user
            // gets the profile fields refreshed.
            if(!Prefs.getBoolean("is_login",false)){
                if (mDrawer.isDrawerOpen(Gravity.START)) {
                    mDrawer.closeDrawer(Gravity.START);
                }
            }
            else{
                loadUserInfo();
            }
            // When another screen sets the reload flag, only the current tab's stations are
            // reloaded; any other currentPage value reloads both. The flag is then cleared so this
            // happens once.
            if(AppApplication.getInstance().isNeedReloadDataFromDB) {
                if (currentPage == 1) {
                    loadPassengerStations();
                } else if (currentPage == 2) {
                    loadDriverStations();
                } else {
                    loadPassengerStations();
                    loadDriverStations();
                }
                AppApplication.getInstance().isNeedReloadDataFromDB = false;
            }
        }

    /**
     * Supplies the presenter through createPresenter. The casts to MainPresenter throughout this
     * class depend on it.
     */
    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onConfigLoaded() {

    }

    @Override
    public void showPassHistory(List<PassHistroyEntity> passEntities) {
        driverHistoryLoaded = true;
        // An empty list only hides the section and does not touch the adapter, so a later
        // non-empty list still gets an adapter.
        if(passEntities.size()>0) {
            driverHistoryLayout.setVisibility(View.VISIBLE);
        }
        else{
            driverHistoryLayout.setVisibility(View.INVISIBLE);
        }
        if(passEntities.size()>0) {
            if (driverHistoryAdapter == null) {
                driverHistoryAdapter = new PassHistoryAdapter(MainActivity.this, driverHistoryList);
            }
            driverHistoryAdapter.setData(passEntities,1);
            driverHistoryList.setAdapter(driverHistoryAdapter);
            driverHistoryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showPassError(String error) {
        driverHistoryLoaded = false;
        DialogUtil.dismissDialog(progressDialog);
        if (driverHistoryLayout != null) {
            driverHistoryLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDriverHistory(List<PassHistroyEntity> passEntities) {
        passengerHistoryLoaded = true;
        if(passEntities.size()>0) {
            passengerHistoryLayout.setVisibility(View.VISIBLE);
        }
        else{
            passengerHistoryLayout.setVisibility(View.INVISIBLE);
        }
        if(passEntities.size()>0) {
            if (passengerHistoryAdapter == null) {
                passengerHistoryAdapter = new PassHistoryAdapter(MainActivity.this, passengerHistoryList);
            }
            passengerHistoryAdapter.setData(passEntities,0);
            passengerHistoryList.setAdapter(passengerHistoryAdapter);
            passengerHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDriverError(String error) {
        passengerHistoryLoaded = false;
        DialogUtil.dismissDialog(progressDialog);
        if (passengerHistoryLayout != null) {
            passengerHistoryLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPreOrder(PreOrderResponse.PreOrderModel preOrderModel, int position, int orderType) {
        if(orderType == 0){
            PassHistroyEntity passHistroyEntity = passengerHistoryAdapter.getEntries().get(position);
            passHistroyEntity.preOrderStatus = preOrderModel.preOrderStatus;
            passHistroyEntity.preOrderId = preOrderModel.preOrderId;
            passHistroyEntity.preOrderType = orderType;
            passengerHistoryAdapter.setData(passengerHistoryAdapter.getEntries(), 0);
            passengerHistoryAdapter.notifyDataSetChanged();
        }
        else if(orderType == 1){
            PassHistroyEntity passHistroyEntity = driverHistoryAdapter.getEntries().get(position);
            passHistroyEntity.preOrderStatus = preOrderModel.preOrderStatus;
            passHistroyEntity.preOrderId = preOrderModel.preOrderId;
            passHistroyEntity.preOrderType = orderType;
            driverHistoryAdapter.setData(driverHistoryAdapter.getEntries(), 1);
            driverHistoryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Passed to DialogUtil.dismissDialog by both history error callbacks.
     */
    private Dialog progressDialog;

 }
