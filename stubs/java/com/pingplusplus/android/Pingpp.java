// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp), not served.
// Billing can't be had: every payment answers unpaid ("fail") through the activity's onActivityResult.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static int REQUEST_CODE_PAYMENT = 241;

    /**
     * Unlike Ping++, which opens its payment screen, this ignores chargeJson and posts a fail
     * result straight to onActivityResult.
     */
    public static void createPayment(final Activity activity, String chargeJson) {
        final Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "stand-in: payment not available");
        data.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
