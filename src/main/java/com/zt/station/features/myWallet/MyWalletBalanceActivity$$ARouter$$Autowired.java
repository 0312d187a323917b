/*
 * Fills the wallet balance screen's fields from its launching Intent under fixed extra keys.
 * Missing int extras fall back to 0. A missing string extra leaves accountBalance null, which
 * sends the screen down its network-fetch path.
 */
package com.zt.station.features.myWallet;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWalletBalanceActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyWalletBalanceActivity substitute = (MyWalletBalanceActivity)target;
        substitute.accountBalance = substitute.getIntent().getStringExtra("user_account_balance");
        substitute.extractBalance = substitute.getIntent().getIntExtra("user_account_balance_extract", 0);
        substitute.notExtractBalance = substitute.getIntent().getIntExtra("user_account_balance_not_extract", 0);
    }
}
