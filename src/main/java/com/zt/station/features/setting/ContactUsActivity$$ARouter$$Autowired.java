/*
 * Fills ContactUsActivity's contentTag from the "tag" string extra of the intent that started it.
 * inject must run before the activity reads contentTag, and the field is left null when the intent
 * carries no such extra.
 */
package com.zt.station.features.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactUsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactUsActivity substitute = (ContactUsActivity)target;
    substitute.contentTag = substitute.getIntent().getStringExtra("tag");
  }
}
