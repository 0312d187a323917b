/*
 * Copies the "role" string extra of the launching Intent into the given WriteInfoActivity's role
 * field, after first fetching ARouter's SerializationService into a field. The target must be a
 * WriteInfoActivity, or the cast throws.
 */
package com.zt.station.features.driverVerification;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WriteInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WriteInfoActivity substitute = (WriteInfoActivity)target;
    substitute.role = substitute.getIntent().getStringExtra("role");
  }
}
