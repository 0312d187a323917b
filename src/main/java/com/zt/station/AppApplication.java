/*
 * Keeps a static reference to itself so any code can reach app-wide state. It sets up shared
 * services in a fixed order when the process starts.
 */
package com.zt.station;

import com.example.lib_db.DBApplication;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.client.HttpClientFactory;
import com.zt.station.router.RouterSetup;

/**
 * The app's Application: preferences, the database (DBApplication), the HTTP client and the router.
 * Also holds the last known position and the flag that asks the main screen to reload from the database.
 */
public class AppApplication extends DBApplication {
    /**
     * Set at the very start of onCreate; getInstance returns null before that.
     */
    private static AppApplication instance;

    public boolean isNeedReloadDataFromDB;
    // Baidu TTS model files (bd_etts_ch_text.dat, bd_etts_ch_speech_female.dat) are read from here.
    public String mVoiceDirPath;
    /**
     * Both coordinates are 0.0 until first set; nothing in this class updates them on its own.
     */
    private double currentLatitude;
    private double currentLongitude;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        Prefs.init(this);
        super.onCreate();
        // The app's private internal files directory; null until onCreate reaches this line.
        mVoiceDirPath = getFilesDir().getAbsolutePath();
        // Must run before the first RetrofitClient.getInstance(), which takes this client.
        HttpClientFactory.getInstance().initClient(null);
        RouterSetup.init(this);
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }
}
