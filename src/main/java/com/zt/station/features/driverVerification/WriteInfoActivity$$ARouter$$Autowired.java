package com.zt.station.features.driverVerification;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;
import com.alibaba.android.arouter.e.a;

public class WriteInfoActivity$$ARouter$$Autowired implements h {
  private e serializationService;

  /**
   * Copies the "role" extra into role. The field is null when the launching intent has no such
   * extra.
   */
  @Override public void inject(Object target) {
    serializationService = a.a().a(e.class);
    WriteInfoActivity substitute = (WriteInfoActivity)target;
    substitute.role = substitute.getIntent().getStringExtra("role");
  }
}
