package com.example.mylibrary.domain;

import android.os.Looper;

import com.example.mylibrary.domain.interactor.signin.SignInUseCase;
import com.example.mylibrary.domain.model.request.sign.SignInRequest;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The use cases share one rule: a request that stays silent for 15 seconds is sent once more.
@RunWith(RobolectricTestRunner.class)
public class RetryOnTimeoutTest {

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void aSilentRequestIsSentOnceMoreThenTheTimeoutReachesTheCaller() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        int[] sent = {0};
        TestSubscriber<SignInEntity> caller = new TestSubscriber<>();
        new SignInUseCase(request -> Observable.<SignInEntity>never().doOnSubscribe(() -> sent[0]++))
                .execute(caller, new SignInRequest());

        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent[0]);
        caller.assertNoTerminalEvent();

        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent[0]);
        caller.assertError(TimeoutException.class);
    }
}
