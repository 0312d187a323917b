/*
 * Registers the app's screens under the "feature" route group: loadInto fills the map it is
 * handed, keyed by path, with one RouteMeta per Activity class. Every entry repeats its key as the
 * path argument and "feature" as the group, and the last three arguments are the same for all
 * routes. Navigating by a path only resolves if that path is a key here, so adding a screen needs
 * both its Activity class and a matching line here. The paths do not always follow the class or
 * package names, so look up a screen by its path.
 */
package com.zt.station.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The app's routes, in the shape arouter-compiler generates.
 */
public class ARouter$$Group$$feature implements IRouteGroup {
    /**
     * Entries go in with put, so a repeated key would silently replace the earlier entry; every
     * key here is distinct.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // SignInActivity reads a "role" extra, where "driver" selects the driver title and
        // anything else the passenger title.
        atlas.put("/feature/sign", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.signin.SignInActivity.class, "/feature/sign", "feature", null, -1, Integer.MIN_VALUE));
        // This path and the next both open screens in the setEndStation package but reach
        // different classes.
        atlas.put("/feature/set_trip", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setEndStation.MapActivity.class, "/feature/set_trip", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/map/driver", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setEndStation.DriverMapNewActivity.class, "/feature/map/driver", "feature", null, -1, Integer.MIN_VALUE));
        // The passenger map path opens PassengerActivity in map.passenger, not the
        // PassMapNewActivity registered under /feature/map_new.
        atlas.put("/feature/map/passenger", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.map.passenger.PassengerActivity.class, "/feature/map/passenger", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/web/activity", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.web.WebActivity.class, "/feature/web/activity", "feature", null, -1, Integer.MIN_VALUE));
        // TripActivity reads no extras, so this path needs nothing beyond navigation.
        atlas.put("/feature/trip", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.trip.TripActivity.class, "/feature/trip", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/edit_info", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.editInfo.EditInfoActivity.class, "/feature/edit_info", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/my_wallet", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.myWallet.MyWalletActivity.class, "/feature/my_wallet", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/my_wallet_balance", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.myWallet.MyWalletBalanceActivity.class, "/feature/my_wallet_balance", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/my_wallet_balance_detail", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.myWallet.BalanceDetailActivity.class, "/feature/my_wallet_balance_detail", "feature", null, -1, Integer.MIN_VALUE));
        // The verification path opens WriteInfoActivity, whose name does not match the path.
        atlas.put("/feature/driver_verification", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.driverVerification.WriteInfoActivity.class, "/feature/driver_verification", "feature", null, -1, Integer.MIN_VALUE));
        // Registered as its own path, so it can be reached directly and not only from the
        // verification screen.
        atlas.put("/feature/car_brand", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.driverVerification.CarBrandInfoActivity.class, "/feature/car_brand", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/setting", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.SettingActivity.class, "/feature/setting", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/setting_feedback", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.FeedBackActivity.class, "/feature/setting_feedback", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/about", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.AboutActivity.class, "/feature/about", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/setting_contact_us", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.ContactUsActivity.class, "/feature/setting_contact_us", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/account_security", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.AccountSecurityActivity.class, "/feature/account_security", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/change_phone", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.ChangePhoneActivity.class, "/feature/change_phone", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/private_setting", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.PrivateSettingActivity.class, "/feature/private_setting", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/emergency_people", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.EmergencyPeopleActivity.class, "/feature/emergency_people", "feature", null, -1, Integer.MIN_VALUE));
        atlas.put("/feature/policy", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setting.PolicyActivity.class, "/feature/policy", "feature", null, -1, Integer.MIN_VALUE));
        // Kept apart from /feature/set_trip, which opens MapActivity in the same package.
        atlas.put("/feature/map_new", RouteMeta.build(RouteType.ACTIVITY, com.zt.station.features.setEndStation.PassMapNewActivity.class, "/feature/map_new", "feature", null, -1, Integer.MIN_VALUE));
    }
}
