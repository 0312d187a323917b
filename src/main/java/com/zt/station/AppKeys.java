/*
 * String constants naming config entries for passenger and driver activity banners, images,
 * how-to-use content and the withdrawals link.
 */
package com.zt.station;

/**
 * Config keys read by the older main screen and the wallet; the ones it shares with PrefKeys are the same keys.
 */
public class AppKeys {
    /**
     * These aliases take their values from PrefKeys, so changing a value there also changes which
     * stored entry they read.
     */
    public static final String passengerActivityEnabledKey = PrefKeys.PREF_PASS_ACTIVITY_STATUS;
    public static final String passengerActivityTitleKey = PrefKeys.PREF_PASS_ACTIVITY_TITLE;
    public static final String passengerActivityUrlKey = PrefKeys.PREF_PASS_ACTIVITY_URL;
    /**
     * This and the other literal keys below have no PrefKeys counterpart and are defined only in
     * this class.
     */
    public static final String passengerActivityImageKey = "pass_activity_image";
    public static final String passengerActivityImageUrlKey = "pass_activity_image_url";
    public static final String passengerImageKey = "pass_image";
    public static final String passengerHowToUseKey = "pass_how_to_use";
    public static final String driverActivityEnabledKey = PrefKeys.PREF_DRIVER_ACTIVITY_STATUS;
    public static final String driverActivityTitleKey = PrefKeys.PREF_DRIVER_ACTIVITY_TITLE;
    public static final String driverActivityUrlKey = PrefKeys.PREF_DRIVER_ACTIVITY_URL;
    public static final String driverActivityImageKey = "driver_activity_image";
    public static final String driverActivityImageUrlKey = "driver_activity_image_url";
    public static final String driverImageKey = "driver_image";
    public static final String driverHowToUseKey = "driver_how_to_use";
    public static final String WITHDRAWALS_URL = "withdrawals_url";
}
