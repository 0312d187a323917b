/*
 * Drives the main screen: a navigation drawer with the user's details, and a ViewPager whose
 * passenger page (position 0) and driver page (position 1) are inflated by hand, with this
 * activity as their click listener. initializeViewsAndData initializes the MainNavPresenter,
 * builds the pager and starts the first passenger-tab load, and dealClickAction then forwards each
 * click by id to a presenter navigation call. Showing a tab requests its history and fills the
 * stop labels from the newest route saved locally for that role and direction. The presenter's
 * callbacks clear the per-tab loading flag that blocks repeat loads.
 */
package com.zt.station.features.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.lib_db.dao.RoutesLogManager;
import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.RoutesLog;
import com.example.lib_db.entity.UserInfoLog;
import com.example.mylibrary.component.json.GsonManager;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.StringUtils;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.remote.file.FileRemoteDataSource;
import com.example.mylibrary.domain.exception.BusinessException;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.model.response.StationEntity;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.example.mylibrary.domain.interactor.file.FetchFileUseCase;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zt.station.AppApplication;
import com.zt.station.PrefKeys;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.features.main.entity.response.PreOrderResponse;
import com.zt.station.features.push.PushObject;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class MainNewActivity extends BaseMvpActivity implements MainView{

    private int locationRequestCode = 115;

    private int storageRequestCode = 127;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @Bind(R.id.pull_view)
    LinearLayout pullView;
    @Bind(R.id.username)
    TextView mUserNameTextView;
    @Bind(R.id.mobile_number)
    TextView mMobileNumberTextView;
    @Bind(R.id.company)
    TextView mCompanyTextView;
    @Bind(R.id.edit_info)
    TextView mEditInfoTextView;
    @Bind(R.id.drawer_setting)
    LinearLayout mDrawerSetting;
    @Bind(R.id.drawer_wallet)
    LinearLayout mDrawerWallet;
    @Bind(R.id.drawer_trip)
    LinearLayout mDrawerTrip;
    @Bind(R.id.sponsor)
    TextView mSponsorTextView;
    @Bind(R.id.driver_friends)
    TextView mDriverFriendsTextView;
    @Bind(R.id.about)
    TextView mAboutTextView;

    @Bind(R.id.head)
    ImageView mHeadImageView;
    @Bind(R.id.passenger)
    TextView mPassengerTextView;
    @Bind(R.id.driver)
    TextView mDriverTextView;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.pass_line)
    View mViewPassLIne;
    @Bind(R.id.driver_line)
    View mViewDriverLine;

    View passengerPage;
    View driverPage;

    /**
     * 1 means the passenger tab and 2 the driver tab. Only showPassengerTab and showDriverTab set
     * it, and onActivityResult and onResume read it to redraw the right page. It starts at 1 to
     * match the page shown first.
     */
    private int currentTab = 1;

    /**
     * Holds the two pages in adapter order, passenger at index 0 and driver at index 1.
     * pageAdapter reads this list for every call, so it must be filled before setAdapter.
     */
    private List<View> pageViews;

    /**
     * Decoded once in initializeViewsAndData, and shown by refreshUserInfo when the user record
     * has no usable remark id.
     */
    private Bitmap defaultHeadBitmap;

    /**
     * Dismissed through DialogUtil by showDriverError and showPassError.
     */
    private Dialog loadingDialog;

    /**
     * True once restoreDriverStations has found or created a saved driver route for that
     * direction. dealClickAction uses driverGoToWorkSet to choose between opening the map with the
     * shown stops or without any. Neither flag is set back to false in this class.
     */
    private boolean driverGoToWorkSet;
    private boolean driverOffWorkSet;
    /**
     * Set by showDriverTab before it asks for driver history, and cleared by showDriverHistory or
     * showDriverError. While it is true, showDriverTab does nothing at all, not even the tab
     * switch.
     */
    boolean driverLoading = false;
    LinearLayout driverActivityLayout;
    TextView driverActivityTitle;
    TextView driverHistoryTitle;
    ListView driverHistoryList;
    TextView driverSignTextView;
    LinearLayout driverSignLayout;
    LinearLayout driverMainLayout;
    LinearLayout driverGoToWorkTimeLayout;
    LinearLayout driverGoToWorkStopLayout;
    TextView driverGoToWorkTimeText;
    TextView driverGoToWorkStartStop;
    TextView driverGoToWorkEndStop;
    LinearLayout driverGoToWorkSetLayout;
    LinearLayout driverOffWorkTimeLayout;
    LinearLayout driverOffWorkStopLayout;
    TextView driverOffWorkTimeText;
    TextView driverOffWorkStartStop;
    TextView driverOffWorkEndStop;
    LinearLayout driverOffWorkSetLayout;
    Button driverOtherTripButton;
    TextView driverAboutUsTextView;
    Button driverPolicyButton;
    ImageView driverAdImageView;

    //pass info
    private boolean passengerGoToWorkSet;
    /**
     * Same rule as the driver flags: restorePassengerStations sets each one to true when a route
     * for that direction exists, and dealClickAction reads them to choose between the map with
     * stops and the plain route map.
     */
    private boolean passengerOffWorkSet;

    LinearLayout passengerActivityLayout;
    TextView passengerActivityTitle;
    TextView passengerHistoryTitle;
    ListView passengerHistoryList;
    LinearLayout passengerGoToWorkTimeLayout;
    TextView passengerGoToWorkTime;
    LinearLayout passengerGoToWorkStopLayout;
    TextView passengerGoToWorkStartStop;
    TextView passengerGoToWorkEndStop;
    LinearLayout passengerGoToWorkSetLayout;
    LinearLayout passengerOffWorkTimeLayout;
    TextView passengerOffWorkTime;
    LinearLayout passengerOffWorkStopLayout;
    TextView passengerOffWorkStartStop;
    TextView passengerOffWorkEndStop;
    LinearLayout passengerOffWorkSetLayout;
    Button passengerOtherTripButton;
    TextView passengerAboutUsTextView;
    Button passengerPolicyButton;

    /**
     * Guards showPassengerTab the way driverLoading guards showDriverTab; showPassHistory and
     * showPassError clear it.
     */
    boolean passengerLoading = false;

    /**
     * Passed to requestPermissions. Nothing happens on success, and on failure a dialog appears
     * only when a denied permission has been marked never-ask-again.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // 用户否勾选了不再提示并且拒绝授予该权限，则提醒用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(MainNewActivity.this, deniedPermissions)) {
                // defaultSettingDialog offers to open this app's system settings page, with 201 as
                // its request code. onActivityResult has no case for 201, so coming back from
                // settings changes nothing here.
                AndPermission.defaultSettingDialog(MainNewActivity.this,
                        201)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要\n" +
                                "位置权限（获取设备的位置信息）\n" +
                                "存储权限（访问设备上的照片、媒体内容和文件）\n" +
                                "被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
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

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale executor) {
            AndPermission.rationaleDialog(MainNewActivity.this, executor).show();
        }
    };

    /**
     * Shows a stored push message once: the JSON under "push_tips_content" is parsed into a
     * PushObject, and the key is removed right after the dialog is shown, so a later call finds
     * nothing. An empty value, or JSON that fails to parse or yields null, shows no dialog and
     * leaves the key in place.
     */
    private void showPushTipsDialog(){
        String tipsJsonStr = Prefs.getString("push_tips_content");
        if(!TextUtils.isEmpty(tipsJsonStr)){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            PushObject parsedObject = null;
            try {
                parsedObject = GsonManager.getInstance().getGson().fromJson(tipsJsonStr, PushObject.class);
            } catch (Exception ignored) {
                // content that cannot be parsed shows no dialog
            }
            // A final copy is needed because the positive-button listener below reads
            // tipsObject.url.
            final PushObject tipsObject = parsedObject;
            if(tipsObject != null) {
                dialog.setTitle(tipsObject.title);
                dialog.setMessage(tipsObject.content);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the in-app web route with a fixed title and the message's url,
                        // using the slide-in transition.
                        ARouter.getInstance().build("/feature/web/activity")
                                .withString("title","版本更新")
                                .withString("url",tipsObject.url)
                                .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                                .navigation(MainNewActivity.this);
                    }
                });
                dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
                Prefs.remove("push_tips_content");
            }
        }
    }


    /**
     * Must run after setupViewPager inflates passengerPage, since each lookup searches only that
     * page; a missing id gives null, and the setOnClickListener calls below would then throw.
     * Every registered view sends its clicks to dealClickAction, which tells them apart by id.
     */
    private void bindPassengerViews() {
        passengerActivityLayout = (LinearLayout) passengerPage.findViewById(R.id.pass_activity);
        passengerActivityTitle = (TextView) passengerPage.findViewById(R.id.pass_activity_title);
        passengerHistoryTitle = (TextView) passengerPage.findViewById(R.id.pass_history_title);
        passengerHistoryList = (ListView) passengerPage.findViewById(R.id.pass_history_list);
        passengerGoToWorkTimeLayout = (LinearLayout) passengerPage.findViewById(R.id.go_to_work_time_layout);
        passengerGoToWorkStopLayout = (LinearLayout) passengerPage.findViewById(R.id.go_to_work_stop_layout);
        passengerGoToWorkTime = (TextView) passengerPage.findViewById(R.id.go_to_work_time);
        passengerGoToWorkStartStop = (TextView) passengerPage.findViewById(R.id.go_to_work_start_stop);
        passengerGoToWorkEndStop = (TextView) passengerPage.findViewById(R.id.go_to_work_end_stop);
        passengerGoToWorkSetLayout = (LinearLayout) passengerPage.findViewById(R.id.go_to_work_set_layout);
        passengerOffWorkTimeLayout = (LinearLayout) passengerPage.findViewById(R.id.off_work_time_layout);
        passengerOffWorkStopLayout = (LinearLayout) passengerPage.findViewById(R.id.off_work_stop_layout);
        passengerOffWorkTime = (TextView) passengerPage.findViewById(R.id.off_work_time);
        passengerOffWorkStartStop = (TextView) passengerPage.findViewById(R.id.off_work_start_stop);
        passengerOffWorkEndStop = (TextView) passengerPage.findViewById(R.id.off_work_end_stop);
        passengerAboutUsTextView = (TextView) passengerPage.findViewById(R.id.pass_about_us);
        passengerOffWorkSetLayout = (LinearLayout) passengerPage.findViewById(R.id.off_work_set_layout);
        passengerOtherTripButton = (Button) passengerPage.findViewById(R.id.other_trip);
        passengerPolicyButton = (Button) passengerPage.findViewById(R.id.pass_policy);

        // A view left out of this list never reaches dealClickAction, even if it has a case there.
        passengerPolicyButton.setOnClickListener(this);
        passengerOtherTripButton.setOnClickListener(this);
        passengerActivityLayout.setOnClickListener(this);
        passengerGoToWorkSetLayout.setOnClickListener(this);
        passengerOffWorkSetLayout.setOnClickListener(this);
        passengerGoToWorkTimeLayout.setOnClickListener(this);
        passengerOffWorkTimeLayout.setOnClickListener(this);
        passengerAboutUsTextView.setOnClickListener(this);
    }

    /**
     * Same pattern for driverPage, and it likewise must follow that page's inflation. Here the
     * sign text and the ad image are also clickable; they have no passenger counterpart.
     */
    private void bindDriverViews() {
        driverActivityLayout = (LinearLayout) driverPage.findViewById(R.id.driver_activity);
        driverActivityTitle = (TextView) driverPage.findViewById(R.id.driver_activity_title);
        driverHistoryTitle = (TextView) driverPage.findViewById(R.id.driver_history_title);
        driverHistoryList = (ListView) driverPage.findViewById(R.id.driver_history_list);
        driverSignLayout = (LinearLayout) driverPage.findViewById(R.id.sign_layout);
        driverMainLayout = (LinearLayout) driverPage.findViewById(R.id.driver_main);
        driverSignTextView = (TextView) driverPage.findViewById(R.id.dirver_sign);
        driverGoToWorkTimeLayout = (LinearLayout) driverPage.findViewById(R.id.driver_go_to_work_time_layout);
        driverGoToWorkStopLayout = (LinearLayout) driverPage.findViewById(R.id.driver_go_to_work_stop_layout);
        driverGoToWorkTimeText = (TextView) driverPage.findViewById(R.id.driver_go_to_work_time);
        driverGoToWorkStartStop = (TextView) driverPage.findViewById(R.id.driver_go_to_work_start_stop);
        driverGoToWorkEndStop = (TextView) driverPage.findViewById(R.id.driver_go_to_work_end_stop);
        driverGoToWorkSetLayout = (LinearLayout) driverPage.findViewById(R.id.driver_go_to_work_set_layout);
        driverOffWorkTimeLayout = (LinearLayout) driverPage.findViewById(R.id.driver_off_work_time_layout);
        driverOffWorkStopLayout = (LinearLayout) driverPage.findViewById(R.id.driver_off_work_stop_layout);
        driverOffWorkTimeText = (TextView) driverPage.findViewById(R.id.driver_off_work_time);
        driverOffWorkStartStop = (TextView) driverPage.findViewById(R.id.driver_off_work_start_stop);
        driverOffWorkEndStop = (TextView) driverPage.findViewById(R.id.driver_off_work_end_stop);
        driverOffWorkSetLayout = (LinearLayout) driverPage.findViewById(R.id.driver_off_work_set_layout);
        driverOtherTripButton = (Button) driverPage.findViewById(R.id.driver_other_trip);
        driverAboutUsTextView = (TextView) driverPage.findViewById(R.id.driver_about_us);
        driverPolicyButton = (Button) driverPage.findViewById(R.id.driver_policy);
        driverAdImageView = (ImageView) driverPage.findViewById(R.id.dirver_ad);

        driverOtherTripButton.setOnClickListener(this);
        driverActivityLayout.setOnClickListener(this);
        driverGoToWorkSetLayout.setOnClickListener(this);
        driverOffWorkSetLayout.setOnClickListener(this);
        driverGoToWorkTimeLayout.setOnClickListener(this);
        driverOffWorkTimeLayout.setOnClickListener(this);
        driverAboutUsTextView.setOnClickListener(this);
        driverPolicyButton.setOnClickListener(this);
        driverAdImageView.setOnClickListener(this);
        driverSignTextView.setOnClickListener(this);
    }

    /**
     * Toggles the drawer rather than only opening it, then reloads the header from the local user
     * record. The head-image click also calls this before the edit screen opens.
     */
    @Override
    public void onLoginVerified() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            mDrawer.openDrawer(GravityCompat.START);
        }
        refreshUserInfo();
    }

    @Override
    public void showPreOrder(PreOrderResponse.PreOrderModel preOrderModel, int tab, int role) {

    }

    @Override
    public void showError(String error) {

    }


    /**
     * Despite its name, this callback fills the driver page history; showDriverHistory does the
     * same for the passenger page. Each clears the loading flag of the tab whose request it
     * answers (showPassengerTab asks for the passenger history), so that tab can load again.
     */
    @Override
    public void showPassHistory(List<PassHistroyEntity> passHistroyEntityFutureTrips) {
        passengerLoading = false;
        // The list must not be null. An empty list hides the title and list with INVISIBLE, which
        // keeps the space they take in the layout.
        if(passHistroyEntityFutureTrips.size()>0){
            driverHistoryTitle.setVisibility(View.VISIBLE);
            driverHistoryList.setVisibility(View.VISIBLE);
        }else{
            driverHistoryTitle.setVisibility(View.INVISIBLE);
            driverHistoryList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigLoaded() {

    }

    /**
     * This is the error path of the driver history request and clears driverLoading. The null
     * check lets it run before bindPassengerViews has filled the passenger fields.
     */
    @Override
    public void showDriverError(String error) {
        driverLoading = false;
        DialogUtil.dismissDialog(loadingDialog);
        if(passengerHistoryTitle!=null) {
            passengerHistoryTitle.setVisibility(View.INVISIBLE);
            passengerHistoryList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDriverHistory(List<PassHistroyEntity> passHistroyEntityFutureTrips) {
        driverLoading = false;
        // Like showPassHistory, this needs a non-null list and hides with INVISIBLE, so the page
        // keeps the space of the title and list when the list is empty.
        if(passHistroyEntityFutureTrips.size()>0){
            passengerHistoryTitle.setVisibility(View.VISIBLE);
            passengerHistoryList.setVisibility(View.VISIBLE);
        }else{
            passengerHistoryList.setVisibility(View.INVISIBLE);
            passengerHistoryTitle.setVisibility(View.INVISIBLE);
        }
    }

    public MainNavPresenter newPresenter() {
        return new MainNavPresenter();
    }

    /**
     * This is the error path of the passenger history request and pairs with showPassHistory. The
     * null check covers a call before bindDriverViews.
     */
    @Override
    public void showPassError(String error) {
        passengerLoading = false;
        DialogUtil.dismissDialog(loadingDialog);
        if(driverHistoryTitle!=null){
            driverHistoryTitle.setVisibility(View.INVISIBLE);
            driverHistoryList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every getPresenter result in this class is cast to MainNavPresenter, so this must keep
     * returning a MainNavPresenter.
     */
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Serves the prebuilt pages from pageViews instead of creating views. instantiateItem adds the
     * stored View to the pager and returns that same View as the page key, which is why
     * isViewFromObject compares by identity and destroyItem removes the View at that position.
     * getCount reads pageViews, so the list must exist before the adapter is attached.
     */
    PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };

    /**
     * Builds both pages before the adapter is set and adds them in passenger-then-driver order,
     * which onPageSelected and the setCurrentItem calls rely on. It ends with showPassengerTab, so
     * the first passenger history load and stop restore happen at start-up. Pages are inflated
     * with a null parent because the adapter adds them to the pager itself.
     */
    public void setupViewPager() {
        mPassengerTextView.setOnClickListener(this);
        mDriverTextView.setOnClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        passengerPage = inflater.inflate(R.layout.view_pager_passenger_new, null);
        driverPage = inflater.inflate(R.layout.view_pager_driver_new, null);
        bindPassengerViews();
        bindDriverViews();
        pageViews.add(passengerPage);
        pageViews.add(driverPage);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping goes through the same tab methods as tapping the headers, so a swipe
                // also triggers a history load. While that tab's loading flag is set the call is
                // ignored, and the header colors and underline are not updated.
                if (position == 0) {
                    showPassengerTab();
                } else if (position == 1) {
                    showDriverTab();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        showPassengerTab();

    }

    /**
     * Single handler for every view registered with this activity: drawer entries, the two tab
     * headers and the items of both pages. Each case only forwards to a MainNavPresenter method.
     * Web-page titles and urls are read from Prefs at click time, so values stored after binding
     * are used.
     */
    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            // onLoginVerified toggles the drawer and refreshes user info before the edit screen
            // opens.
            case R.id.head:
                onLoginVerified();
                ((MainNavPresenter) getPresenter()).openEditInfo();
                break;
            // Opens nothing directly. The presenter checks login, and onLoginVerified is the
            // callback in this class that toggles the drawer.
            case R.id.pull_view:
                ((MainNavPresenter) getPresenter()).checkLogin();
                break;
            case R.id.passenger:
                showPassengerTab();
                break;
            case R.id.driver:
                showDriverTab();
                break;
            case R.id.dirver_sign:
                ((MainNavPresenter) getPresenter()).openDriverVerification();
                break;
            // The ad image and the driver_activity entry below open the same title and url keys.
            case R.id.dirver_ad:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_TITLE),Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_URL));
                break;
            case R.id.drawer_trip:
                ((MainNavPresenter) getPresenter()).openTrip();
                break;
            case R.id.drawer_wallet:
                ((MainNavPresenter) getPresenter()).openWallet();
                break;
            case R.id.drawer_setting:
                ((MainNavPresenter) getPresenter()).openSettings();
                break;
            case R.id.driver_activity:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_TITLE),Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_URL));
                break;
            // With a saved on-work route, the current start and end stop labels go to the map;
            // without one, the map opens with no stops. Example: labels A and B set by
            // restoreDriverStations pass A, B and "on_work".
            case R.id.driver_go_to_work_time_layout:
                if(driverGoToWorkSet) {
                    ((MainNavPresenter) getPresenter()).openDriverMapWithStops(getString(R.string.go_to_work_trip), driverGoToWorkStartStop.getText().toString(), driverGoToWorkEndStop.getText().toString(), "on_work");
                } else {
                    ((MainNavPresenter) getPresenter()).openDriverMap(getString(R.string.go_to_work_trip), "on_work");
                }
                break;
            // This layout is visible only when no on-work route was found, and it opens the map
            // with empty stop strings.
            case R.id.driver_go_to_work_set_layout:
                ((MainNavPresenter) getPresenter()).openDriverMapWithStops(getString(R.string.go_to_work_trip), "", "", "on_work");
                break;
            // Sends the shown off-work labels without checking driverOffWorkSet.
            // restoreDriverStations fills those labels from a saved route or from the reverse of
            // the on-work route.
            case R.id.driver_off_work_time_layout:
                ((MainNavPresenter) getPresenter()).openDriverMapWithStops(getString(R.string.go_off_work_trip), driverOffWorkStartStop.getText().toString(), driverOffWorkEndStop.getText().toString(), "off_work");
                break;
            case R.id.driver_off_work_set_layout:
                ((MainNavPresenter) getPresenter()).openDriverMapWithStops(getString(R.string.go_off_work_trip), "", "", "off_work");
                break;
            case R.id.driver_other_trip:
                ((MainNavPresenter) getPresenter()).openDriverMap(getString(R.string.other_trip), "other_routes");
                break;
            case R.id.driver_policy:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_DRIVER_POLICY_TITLE),Prefs.getString(PrefKeys.PREF_DRIVER_POLICY_URL));
                break;
            case R.id.driver_about_us:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_DRIVER_ABOUT_US_TITLE),Prefs.getString(PrefKeys.PREF_DRIVER_ABOUT_US_URL));
                break;
            case R.id.pass_activity:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_PASS_ACTIVITY_TITLE),Prefs.getString(PrefKeys.PREF_PASS_ACTIVITY_URL));
                break;
            // Passenger counterpart of the driver time layout, but the no-route branch calls
            // openRouteMap with the passenger map title instead of the trip title.
            case R.id.go_to_work_time_layout:
                if(passengerGoToWorkSet) {
                    ((MainNavPresenter) getPresenter()).openRouteMapWithStops(getString(R.string.go_to_work_trip), passengerGoToWorkStartStop.getText().toString(), passengerGoToWorkEndStop.getText().toString(), "on_work");
                } else {
                    ((MainNavPresenter) getPresenter()).openRouteMap(getString(R.string.pass_map_view_on_work_title), "on_work");
                }
                break;
            case R.id.go_to_work_set_layout:
                ((MainNavPresenter) getPresenter()).openRouteMap(getString(R.string.pass_map_view_on_work_title), "on_work");
                break;
            case R.id.off_work_time_layout:
                if(passengerOffWorkSet) {
                    ((MainNavPresenter) getPresenter()).openRouteMapWithStops(getString(R.string.go_off_work_trip), passengerOffWorkStartStop.getText().toString(), passengerOffWorkEndStop.getText().toString(), "off_work");
                } else {
                    ((MainNavPresenter) getPresenter()).openRouteMap(getString(R.string.pass_map_view_off_work_title), "off_work");
                }
                break;
            case R.id.off_work_set_layout:
                ((MainNavPresenter) getPresenter()).openRouteMap(getString(R.string.pass_map_view_off_work_title), "off_work");
                break;
            // "other_routes" is used only to open maps; the stored-route lookups in this class use
            // only "on_work" and "off_work".
            case R.id.other_trip:
                ((MainNavPresenter) getPresenter()).openRouteMap(getString(R.string.pass_map_view_other_routes_title), "other_routes");
                break;
            case R.id.pass_policy:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_PASS_POLICY_TITLE),Prefs.getString(PrefKeys.PREF_PASS_POLICY_URL));
                break;
            case R.id.pass_about_us:
                ((MainNavPresenter) getPresenter()).openWebPage(Prefs.getString(PrefKeys.PREF_PASS_ABOUT_US_TITLE),Prefs.getString(PrefKeys.PREF_PASS_ABOUT_US_URL));
                break;
        }
    }

    /**
     * Does nothing while a passenger history request is pending. Otherwise it starts the request,
     * marks tab 1, swaps the header colors and underline, moves the pager to page 0, and sets the
     * policy and about labels from Prefs with fallback text. It handles the activity entry by
     * PREF_PASS_ACTIVITY_STATUS: "0" hides it, "1" shows it with its title, and any other value
     * leaves it unchanged. It then rereads the stops from the database.
     */
    public void showPassengerTab() {
        if(!passengerLoading) {
            passengerLoading = true;
            ((MainNavPresenter) getPresenter()).loadPassHistory();
            currentTab = 1;
            mPassengerTextView.setTextColor(getResources().getColor(R.color.bg_color));
            mDriverTextView.setTextColor(getResources().getColor(R.color.black));
            mViewPassLIne.setVisibility(View.VISIBLE);
            mViewDriverLine.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
            passengerPolicyButton.setText(Prefs.getString(PrefKeys.PREF_PASS_POLICY_TITLE,"站台公约"));
            passengerAboutUsTextView.setText(Prefs.getString(PrefKeys.PREF_PASS_ABOUT_US_TITLE,"了解我们>"));
            if("0".equals(Prefs.getString(PrefKeys.PREF_PASS_ACTIVITY_STATUS))) {
                passengerActivityLayout.setVisibility(View.INVISIBLE);
            } else if("1".equals(Prefs.getString(PrefKeys.PREF_PASS_ACTIVITY_STATUS))) {
                passengerActivityLayout.setVisibility(View.VISIBLE);
                passengerActivityTitle.setText(Prefs.getString(PrefKeys.PREF_PASS_ACTIVITY_TITLE));
            }
            restorePassengerStations();
        }
    }

    /**
     * Same guard and steps as showPassengerTab, for the driver page. When Prefs "driver" is false
     * or unset, only the sign layout shows, and neither the activity entry nor the saved stops are
     * refreshed. The history request is still sent in that case.
     */
    public void showDriverTab() {
        if(!driverLoading) {
            driverLoading = true;
            ((MainNavPresenter) getPresenter()).loadDriverHistory();
            currentTab = 2;
            mPassengerTextView.setTextColor(getResources().getColor(R.color.black));
            mDriverTextView.setTextColor(getResources().getColor(R.color.bg_color));
            mViewPassLIne.setVisibility(View.GONE);
            mViewDriverLine.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
            driverPolicyButton.setText(Prefs.getString(PrefKeys.PREF_DRIVER_POLICY_TITLE,"站台公约"));
            driverAboutUsTextView.setText(Prefs.getString(PrefKeys.PREF_DRIVER_ABOUT_US_TITLE,"了解我们>"));
            // "driver" defaults to false, so without a stored value the sign layout is shown.
            if(!Prefs.getBoolean("driver", false)) {
                driverSignLayout.setVisibility(View.VISIBLE);
                driverMainLayout.setVisibility(View.GONE);
            } else {
                driverSignLayout.setVisibility(View.GONE);
                driverMainLayout.setVisibility(View.VISIBLE);
                if("0".equals(Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_STATUS))) {
                    driverActivityLayout.setVisibility(View.INVISIBLE);
                } else if("1".equals(Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_STATUS))) {
                    driverActivityLayout.setVisibility(View.VISIBLE);
                    driverActivityTitle.setText(Prefs.getString(PrefKeys.PREF_DRIVER_ACTIVITY_TITLE));
                }
                restoreDriverStations();
            }
        }

    }

    /**
     * Receives the head-image fetch started in refreshUserInfo. Every error shows a toast. The
     * cast to BusinessException throws for other error types and that is caught, so only a
     * BusinessException with code "10001" closes an open drawer.
     */
    private Observer<FileResultEntity> fetchFileObserver = new Observer<FileResultEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.show(MainNewActivity.this, ExceptionHandler.resolveMessage(MainNewActivity.this, e));
            try {
                String code= ((BusinessException)e).getCode();
                if("10001".equals(code)){
                    if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                        mDrawer.closeDrawer(GravityCompat.START);
                    }
                }

            }catch (Exception e1){
                e1.printStackTrace();
            }
        }

        @Override
        public void onNext(FileResultEntity result) {
            showHeadImage(result);
        }

        public void showHeadImage(FileResultEntity result){
            if(result != null) {
                // result.data.data is decoded as Base64 into the bitmap shown in the header.
                mHeadImageView.setImageBitmap(CommonUtils.decodeBase64Bitmap(result.data.data));
            }
        }
    };

    /**
     * Fills the drawer header from the local UserInfoLog stored under the saved phone; with no
     * phone or no record, the views keep their previous contents. A remark that is non-empty and
     * not "0" is used as a file id and fetched with the user token, and fetchFileObserver sets the
     * image later. Otherwise the default bitmap is shown at once.
     */
    public void refreshUserInfo() {
        if(StringUtils.isNotEmpty(Prefs.getString("phone"))) {
            UserInfoLog userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
            if(userInfoLog != null) {
                if(!TextUtils.isEmpty(userInfoLog.getEmail())) {
                    mUserNameTextView.setText(userInfoLog.getEmail());
                } else {
                    mUserNameTextView.setText("SH-0000001");
                }
                mMobileNumberTextView.setText(userInfoLog.getAccount());
                mCompanyTextView.setText(userInfoLog.getCity());
                if(!"0".equals(userInfoLog.getRemark()) && !TextUtils.isEmpty(userInfoLog.getRemark())) {
                    FetchFileUseCase useCase = new FetchFileUseCase(new FileRemoteDataSource());
                    Map<String, String> params = new HashMap<>();
                    params.put("token",Prefs.getString("user_token"));
                    params.put("id",userInfoLog.getRemark());
                    useCase.execute(fetchFileObserver,params);
                } else {
                    mHeadImageView.setImageBitmap(defaultHeadBitmap);
                }
            }
        }
    }

    /**
     * For each direction, reads the newest passenger route ("P") saved for the current phone.
     * extra holds the start station JSON, status holds the end station JSON, and remark is shown
     * as the time. Station names lose the "(公交站)" text. With no route, the time and stops are
     * hidden and the set prompt is shown, and the matching flag keeps its value.
     */
    public void restorePassengerStations() {
        if(RoutesLogManager.getInstance().findLastRoute("P", "on_work", Prefs.getString("phone")) != null) {
            RoutesLog lastPassRoutesLog = RoutesLogManager.getInstance().findLastRoute("P", "on_work", Prefs.getString("phone"));
            // A parsed station whose busStationName is null would throw at replace below, so the
            // saved JSON must include that field.
            StationEntity startStation = GsonManager.getInstance().fromJson(lastPassRoutesLog.getExtra(), StationEntity.class);
            StationEntity endStation = GsonManager.getInstance().fromJson(lastPassRoutesLog.getStatus(), StationEntity.class);
            passengerGoToWorkStartStop.setText(startStation.busStationName.replace("(公交站)", ""));
            passengerGoToWorkEndStop.setText(endStation.busStationName.replace("(公交站)", ""));
            passengerGoToWorkTime.setText(lastPassRoutesLog.getRemark());
            passengerGoToWorkTime.setVisibility(View.VISIBLE);
            passengerGoToWorkStopLayout.setVisibility(View.VISIBLE);
            passengerGoToWorkSetLayout.setVisibility(View.GONE);
            passengerGoToWorkSet = true;
        } else {
            passengerGoToWorkTime.setVisibility(View.GONE);
            passengerGoToWorkStopLayout.setVisibility(View.GONE);
            passengerGoToWorkSetLayout.setVisibility(View.VISIBLE);
        }
        // The off-work half repeats the same steps with route type "off_work", whatever the
        // on-work result was.
        if(RoutesLogManager.getInstance().findLastRoute("P", "off_work", Prefs.getString("phone")) != null) {
            RoutesLog lastPassRoutesLog = RoutesLogManager.getInstance().findLastRoute("P", "off_work", Prefs.getString("phone"));
            StationEntity startStation = GsonManager.getInstance().fromJson(lastPassRoutesLog.getExtra(), StationEntity.class);
            StationEntity endStation = GsonManager.getInstance().fromJson(lastPassRoutesLog.getStatus(), StationEntity.class);
            passengerOffWorkStartStop.setText(startStation.busStationName.replace("(公交站)", ""));
            passengerOffWorkEndStop.setText(endStation.busStationName.replace("(公交站)", ""));
            passengerOffWorkTime.setText(lastPassRoutesLog.getRemark());
            passengerOffWorkTime.setVisibility(View.VISIBLE);
            passengerOffWorkStopLayout.setVisibility(View.VISIBLE);
            passengerOffWorkSetLayout.setVisibility(View.GONE);
            passengerOffWorkSet = true;
        } else {
            passengerOffWorkTime.setVisibility(View.GONE);
            passengerOffWorkStopLayout.setVisibility(View.GONE);
            passengerOffWorkSetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Driver version of restorePassengerStations, with role "D". It sets the stop labels and
     * visibility but does not touch the time text. It then fills a missing direction from the
     * other one, both on screen and in the database, so after one call both flags are true
     * whenever either route exists.
     */
    public void restoreDriverStations() {
        if(RoutesLogManager.getInstance().findLastRoute("D", "on_work", Prefs.getString("phone")) != null) {
            RoutesLog lastDriverRoutesLog = RoutesLogManager.getInstance().findLastRoute("D", "on_work", Prefs.getString("phone"));
            StationEntity startStation = GsonManager.getInstance().fromJson(lastDriverRoutesLog.getExtra(), StationEntity.class);
            StationEntity endStation = GsonManager.getInstance().fromJson(lastDriverRoutesLog.getStatus(), StationEntity.class);
            driverGoToWorkStartStop.setText(startStation.busStationName.replace("(公交站)", ""));
            driverGoToWorkEndStop.setText(endStation.busStationName.replace("(公交站)", ""));
            driverGoToWorkTimeText.setVisibility(View.VISIBLE);
            driverGoToWorkStopLayout.setVisibility(View.VISIBLE);
            driverGoToWorkSetLayout.setVisibility(View.GONE);
            driverGoToWorkSet = true;
        } else {
            driverGoToWorkTimeText.setVisibility(View.GONE);
            driverGoToWorkStopLayout.setVisibility(View.GONE);
            driverGoToWorkSetLayout.setVisibility(View.VISIBLE);
        }
        if(RoutesLogManager.getInstance().findLastRoute("D", "off_work", Prefs.getString("phone")) != null) {
            RoutesLog lastDriverRoutesLog = RoutesLogManager.getInstance().findLastRoute("D", "off_work", Prefs.getString("phone"));
            StationEntity startStation = GsonManager.getInstance().fromJson(lastDriverRoutesLog.getExtra(), StationEntity.class);
            StationEntity endStation = GsonManager.getInstance().fromJson(lastDriverRoutesLog.getStatus(), StationEntity.class);
            driverOffWorkStartStop.setText(startStation.busStationName.replace("(公交站)", ""));
            driverOffWorkEndStop.setText(endStation.busStationName.replace("(公交站)", ""));
            driverOffWorkTimeText.setVisibility(View.VISIBLE);
            driverOffWorkStopLayout.setVisibility(View.VISIBLE);
            driverOffWorkSetLayout.setVisibility(View.GONE);
            driverOffWorkSet = true;
        } else {
            driverOffWorkTimeText.setVisibility(View.GONE);
            driverOffWorkStopLayout.setVisibility(View.GONE);
            driverOffWorkSetLayout.setVisibility(View.VISIBLE);
        }
        // with only one direction saved, store and show the reverse route for the other one
        if(driverGoToWorkSet && !driverOffWorkSet) {
            RoutesLog lastRoutesLog = RoutesLogManager.getInstance().findLastRoute("D", "on_work", Prefs.getString("phone"));
            // The new record swaps the stored fields. If the on-work route has extra A and status
            // B (start A, end B), the off-work record gets status A and extra B, which reads back
            // as start B, end A. It uses the phone as origin and "D" as destination, the same
            // values this method passes to findLastRoute.
            RoutesLog routesLog = new RoutesLog.RoutesLogBuilder().setOrigin(Prefs.getString("phone"))
                    .setDestination("D")
                    .setRouteType("off_work")
                    .setFinished(true)
                    .setStatus(lastRoutesLog.getExtra())
                    .setExtra(lastRoutesLog.getStatus())
                    .build();
            RoutesLogManager.getInstance().insertRoute(routesLog);
            // Setting the flag here makes the next block's condition false, so at most one of the
            // two reverse inserts runs per call.
            driverOffWorkSet = true;
            // The stops are swapped on purpose: going to work from A to B stores and shows going
            // home from B to A.
            driverOffWorkStartStop.setText(driverGoToWorkEndStop.getText().toString());
            driverOffWorkEndStop.setText(driverGoToWorkStartStop.getText().toString());
            driverOffWorkTimeText.setVisibility(View.VISIBLE);
            driverOffWorkStopLayout.setVisibility(View.VISIBLE);
            driverOffWorkSetLayout.setVisibility(View.GONE);
        }
        // Mirror case: only an off-work route exists, so the on-work record and labels are built
        // from it in reverse.
        if(!driverGoToWorkSet && driverOffWorkSet) {
            RoutesLog lastRoutesLog = RoutesLogManager.getInstance().findLastRoute("D", "off_work", Prefs.getString("phone"));
            RoutesLog routesLog = new RoutesLog.RoutesLogBuilder().setOrigin(Prefs.getString("phone"))
                    .setDestination("D")
                    .setRouteType("on_work")
                    .setFinished(true)
                    .setStatus(lastRoutesLog.getExtra())
                    .setExtra(lastRoutesLog.getStatus())
                    .build();
            RoutesLogManager.getInstance().insertRoute(routesLog);
            driverGoToWorkStartStop.setText(driverOffWorkEndStop.getText().toString());
            driverGoToWorkEndStop.setText(driverOffWorkStartStop.getText().toString());
            driverGoToWorkTimeText.setVisibility(View.VISIBLE);
            driverGoToWorkStopLayout.setVisibility(View.VISIBLE);
            driverGoToWorkSetLayout.setVisibility(View.GONE);
            driverGoToWorkSet = true;
        }
    }

    /**
     * The main screen uses the activity_map layout, which must contain every id bound by
     * MainNewActivity$$ViewBinder.
     */
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_map;
    }

    /**
     * Order matters here. The presenter is initialized before any getPresenter call, and
     * defaultHeadBitmap is decoded before the listeners and pager are set up. setupViewPager,
     * which already fires the first passenger history load, runs before loadConfig, so that first
     * draw uses whatever Prefs already hold.
     */
    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {

        ((MainNavPresenter) getPresenter()).initialize(this);

        defaultHeadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ff);
        setSomeOnClickListeners(pullView, mHeadImageView, mDrawerSetting,
                mDrawerWallet, mDrawerTrip, mSponsorTextView, mDriverFriendsTextView,
                mAboutTextView);

        setupViewPager();

        ((MainNavPresenter) getPresenter()).loadConfig();

        requestPermissions();

        // Lock mode is recomputed from "is_login" on every drawer state change: logged out locks
        // the drawer closed, and logged in unlocks it. No lock is applied here until the first
        // state change.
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
                if (!Prefs.getBoolean("is_login", false)) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        });

        showPushTipsDialog();
    }

    /**
     * Only RESULT_OK results act. Code 100 redraws whichever tab currentTab names, and code 102
     * always shows the driver tab. Both go through the loading guard, so a pending history request
     * makes them do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if(currentTab == 1) {
                        showPassengerTab();
                    } else if(currentTab == 2) {
                        showDriverTab();
                    }
                    break;
                case 102:
                    showDriverTab();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last back press that opened the exit dialog. It starts at 0, so the first press
     * always shows the dialog.
     */
    long lastBackPressTime = 0;

    /**
     * The back key is always consumed. When mDrawer.isDrawerOpen(GravityCompat.START) is true, the press goes
     * to mDrawer.closeDrawer and skips the exit check. Otherwise two presses within 500 ms finish at once.
     * For example, a press 300 ms after the one that opened the dialog finishes, while one 600 ms
     * later opens another dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                mDrawer.closeDrawer(GravityCompat.START);
            } else {
                if((System.currentTimeMillis() - lastBackPressTime) > 500) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                    alertDialogBuilder.create().setTitle(getString(R.string.dialog_confirm_body))
                            .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When logged out, an open drawer is closed; when logged in, user info is read again. When the
     * application flag isNeedReloadDataFromDB is set, only the current tab's stops are read again,
     * and the flag is cleared so each setting causes one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Prefs.getBoolean("is_login", false)) {
            if (mDrawer.isDrawerOpen(GravityCompat.START)) {
                mDrawer.closeDrawer(GravityCompat.START);
            }
        } else {
            refreshUserInfo();
        }
        if(AppApplication.getInstance().isNeedReloadDataFromDB) {
            if(currentTab == 1) {
                restorePassengerStations();
            } else if(currentTab == 2){
                restoreDriverStations();
            } else {
                restorePassengerStations();
                restoreDriverStations();
            }
            AppApplication.getInstance().isNeedReloadDataFromDB = false;
        }
    }

    /**
     * Requests location and storage together under code 200; the results arrive in
     * permissionCallback.
     */
    void requestPermissions() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.LOCATION, Permission.STORAGE)
                .callback(permissionCallback)
                .start();
    }


}
