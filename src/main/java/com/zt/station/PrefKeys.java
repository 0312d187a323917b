/*
 * Key strings, each naming one config entry. For passenger and driver alike there is an activity
 * status plus title and URL pairs for the activity, the policy and the about-us page.
 */
package com.zt.station;

/**
 * Keys of the remote config pairs (config/list) that the main screen reads from Prefs.
 */
public class PrefKeys {
    /**
     * The three activity keys for each role are reused by AppKeys, so renaming them here also
     * affects code that reads through AppKeys.
     */
    public static final String PREF_PASS_ACTIVITY_STATUS = "pass_activity_status";
    public static final String PREF_PASS_ACTIVITY_TITLE = "pass_activity_title";
    public static final String PREF_PASS_ACTIVITY_URL = "pass_activity_url";
    public static final String PREF_PASS_POLICY_TITLE = "pass_policy_title";
    public static final String PREF_PASS_POLICY_URL = "pass_policy_url";
    public static final String PREF_PASS_ABOUT_US_TITLE = "pass_about_us_title";
    public static final String PREF_PASS_ABOUT_US_URL = "pass_about_us_url";
    public static final String PREF_DRIVER_ACTIVITY_STATUS = "driver_activity_status";
    public static final String PREF_DRIVER_ACTIVITY_TITLE = "driver_activity_title";
    public static final String PREF_DRIVER_ACTIVITY_URL = "driver_activity_url";
    public static final String PREF_DRIVER_POLICY_TITLE = "driver_policy_title";
    public static final String PREF_DRIVER_POLICY_URL = "driver_policy_url";
    public static final String PREF_DRIVER_ABOUT_US_TITLE = "driver_about_us_title";
    public static final String PREF_DRIVER_ABOUT_US_URL = "driver_about_us_url";
}
