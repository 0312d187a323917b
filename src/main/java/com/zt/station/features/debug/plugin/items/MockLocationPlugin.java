/*
 * Checkbox row that turns a GPS test provider on and off so locations can be injected, and records
 * the outcome as the tracking flag in LocationStore. Checking runs enableTestProvider, which
 * registers and enables the test provider once and sets mockEnabled and mockProviderAdded. The
 * listener then stores tracking as true only if both flags are set. Unchecking removes the
 * provider and clears tracking. The two flags are shared between the listener and both provider
 * methods.
 */
package com.zt.station.features.debug.plugin.items;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.station.R;
import com.zt.station.features.debug.plugin.DebugPlugin;
import com.zt.station.util.LocationStore;

public class MockLocationPlugin extends DebugPlugin {

    private LocationManager locationManager;
    /**
     * Holds the result of the last settings check in enableTestProvider, and is cleared to false
     * if registering the provider throws SecurityException.
     */
    boolean mockEnabled;
    /**
     * Guards against adding the provider twice; it is set after a successful registration and
     * reset by disableTestProvider.
     */
    boolean mockProviderAdded = false;

    public MockLocationPlugin(Context context) {
        super(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void enableTestProvider() {
        // Up to API 22 mock locations require the developer setting to be on
        mockEnabled = (Settings.Secure.getInt(context.getContentResolver(),
                "mock_location", 0) != 0) || (Build.VERSION.SDK_INT > 22);
        if (!mockEnabled) {
            return;
        }
        // A repeat call while the provider is still registered returns here, leaving mockEnabled
        // as just computed.
        if (mockProviderAdded) {
            return;
        }
        try {
            // Copies the real GPS provider's capabilities when one exists; otherwise it registers
            // under the GPS name with fixed fine-accuracy, high-power properties.
            LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            if (provider != null) {
                locationManager.addTestProvider(provider.getName(), provider.requiresNetwork(),
                        provider.requiresSatellite(), provider.requiresCell(),
                        provider.hasMonetaryCost(), provider.supportsAltitude(),
                        provider.supportsSpeed(), provider.supportsBearing(),
                        provider.getPowerRequirement(), provider.getAccuracy());
            } else {
                locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true, false, false,
                        true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
            }
            locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
            locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER,
                    LocationProvider.AVAILABLE, null, System.currentTimeMillis());
            mockProviderAdded = true;
            mockEnabled = true;

            Log.d("模拟位置", "成功");
        } catch (SecurityException e) {
            mockEnabled = false;
            Log.d("模拟位置", "失败");
        }
    }

    @Override
    public View createView(boolean isLast) {
        View rootView = super.createView(isLast);
        bindView(rootView, isLast);
        return rootView;
    }

    @Override
    public String getTitle() {
        return "模拟行车位置";
    }

    public void bindView(final View view, boolean isLast) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(getTitle());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        if (LocationStore.getInstance().isTracking()) {
            checkBox.setChecked(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableTestProvider();
                    if (!mockProviderAdded || !mockEnabled) {
                        Toast.makeText(context, "不支持模拟位置！！！", Toast.LENGTH_LONG).show();
                    }
                    LocationStore.getInstance().setTracking(mockProviderAdded && mockEnabled);
                } else {
                    disableTestProvider();
                    LocationStore.getInstance().setTracking(false);
                }
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_line).getLayoutParams();
        if (params != null && isLast == true) {
            params.setMargins(0, 0, 0, 0);
        }
    }

    public void disableTestProvider() {
        if (mockProviderAdded) {
            try {
                // Removal errors are swallowed and the flag is cleared anyway, so the next enable
                // call attempts a fresh registration.
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                // ignored
            }
            mockProviderAdded = false;
        }
    }
}
