// Stand-in for AMap location SDK's AMapLocationClientOption (AMap is not served on Maven Central).
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    /** The stand-in has one mode: it reads every provider the device has. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between two reports. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Only Hight_Accuracy exists in this stub, while AMap's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
