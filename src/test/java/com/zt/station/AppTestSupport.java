package com.zt.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;
import com.zt.station.features.signin.SignInActivity;
import com.zt.station.router.RouterSetup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its own start (the manifest's AppApplication) against the backend stand-in,
 * started once in this JVM on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;

    public interface Condition {
        boolean holds();
    }

    @Before
    public void pointAppAtBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        RetrofitClient.getInstance().setBaseUrl(backend.getBaseUrl());
        // Prefs keeps the first Application's preferences object for the whole JVM: start each test signed out.
        Prefs.clear("KaShuo_Android");
        // ARouter keeps static state across tests: bind it to this test's Application again.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notYetInitialised) {
            // first test in this JVM
        }
        ARouter.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        RouterSetup.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network calls answer on other threads). */
    protected static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next Activity the app started, built and shown. */
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Signs in through the app's sign-in screen, reading the SMS code from the stand-in's log. */
    protected static void signIn(final String phone) {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        type(activity, R.id.sign_in_phone, phone);
        final String used = backend.lastVerifyCode(phone);
        click(activity, R.id.sign_in_request_code);
        waitUntil("the SMS code", new Condition() {
            public boolean holds() {
                String code = backend.lastVerifyCode(phone);
                return code != null && (!code.equals(used) || "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            }
        });
        type(activity, R.id.sign_in_code, backend.lastVerifyCode(phone));
        click(activity, R.id.sign_in_submit);
        final SignInActivity signIn = activity;
        waitUntil("sign-in", new Condition() {
            public boolean holds() {
                return signIn.isFinishing();
            }
        });
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static boolean isSignedIn() {
        return Prefs.getBoolean("is_login", false);
    }
}
