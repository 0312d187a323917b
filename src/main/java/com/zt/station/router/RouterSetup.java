package com.zt.station.router;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Registers the route tables through the hook that ARouter's register plugin calls
 * (LogisticsCenter.register), then starts ARouter. Its own dex scan finds no table where the app's
 * classes are not in a dex file, as under Robolectric.
 */
public final class RouterSetup {
    private static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.zt.station.router.ARouter$$Root$$app",
            "com.zt.station.router.ARouter$$Interceptors$$app",
    };

    private RouterSetup() {
    }

    public static void init(Application app) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
        ARouter.init(app);
    }
}
