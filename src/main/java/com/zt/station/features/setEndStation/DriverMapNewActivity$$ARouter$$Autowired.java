package com.zt.station.features.setEndStation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the title, start_stop, end_stop and routes_category extras into the activity. A missing
 * extra leaves its field null, and initViews reads these fields.
 */
public class DriverMapNewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DriverMapNewActivity target1 = (DriverMapNewActivity) target;
        target1.title = target1.getIntent().getStringExtra("title");
        target1.startStopTitle = target1.getIntent().getStringExtra("start_stop");
        target1.endStopTitle = target1.getIntent().getStringExtra("end_stop");
        target1.routesCategory = target1.getIntent().getStringExtra("routes_category");
    }
}
