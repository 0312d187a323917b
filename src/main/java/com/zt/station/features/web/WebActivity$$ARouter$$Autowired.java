/*
 * Fills WebActivity's title and url fields from the intent extras of the same names when ARouter
 * injects the activity; an absent extra leaves its field null. The serialization service is
 * fetched, but neither String field uses it.
 */
package com.zt.station.features.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebActivity substitute = (WebActivity)target;
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
