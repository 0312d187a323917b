/*
 * Route interceptor that guards map pages. Any path containing "/feature/map" continues only when
 * LocationStore's refreshUserToken returns true; otherwise it opens the sign page for a passenger
 * and interrupts the navigation. Other non-empty paths continue unchanged.
 */
package com.zt.station.features.map.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zt.station.R;
import com.zt.station.util.LocationStore;

public class LoginInterceptor implements IInterceptor  {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        // With an empty path, neither onContinue nor onInterrupt is called.
        if (!TextUtils.isEmpty(postcard.getPath())) {
            Log.d("登录拦截操作","0、获取当前路径：" + postcard.getPath());
            if (postcard.getPath().contains("/feature/map")) {
                Log.d("登录拦截操作","1、开始拦截流程");
                boolean refreshToken = LocationStore.getInstance().refreshUserToken();
                if (!refreshToken) {
                    // The sign page is opened before onInterrupt is called, with the role fixed to
                    // passenger.
                    ARouter.getInstance().build("/feature/sign")
                            .withString("role", "passenger")
                            .withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                            .navigation();
                    Log.d("登录拦截操作","2、未登录");
                    callback.onInterrupt(null);
                } else {
                    callback.onContinue(postcard);
                    Log.d("登录拦截操作","2、不需要拦截");
                }
            } else {
                Log.d("登录拦截操作","1、不需要拦截");
                callback.onContinue(postcard);
            }
        }
    }
}
