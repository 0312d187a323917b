/*
 * Copies the title, start_stop, end_stop and routes_category extras of the launching intent into
 * DriverMapNewActivity's package-visible fields when ARouter calls inject on it.
 */
package com.zt.station.features.setEndStation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DriverMapNewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DriverMapNewActivity activity = (DriverMapNewActivity) target;
        // A missing extra leaves its field null, and initViews treats an empty start stop title as
        // no stop chosen yet.
        activity.title = activity.getIntent().getStringExtra("title");
        activity.startStopTitle = activity.getIntent().getStringExtra("start_stop");
        activity.endStopTitle = activity.getIntent().getStringExtra("end_stop");
        activity.routesCategory = activity.getIntent().getStringExtra("routes_category");
    }
}
