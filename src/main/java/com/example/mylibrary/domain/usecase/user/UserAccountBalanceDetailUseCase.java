/*
 * Fetches account balance detail for a map of string parameters and returns it as an Observable.
 * Each attempt times out after 15 seconds, and one timeout is retried. Each result is replaced by
 * its filterWebService stream, and the scheduler transformer wraps the whole chain.
 */
package com.example.mylibrary.domain.usecase.user;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.user.UserAccountBalanceRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetailResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class UserAccountBalanceDetailUseCase extends
        AbstractUseCase<UserAccountBalanceDetailResult, Map<String, String>> {

    private UserAccountBalanceRepository mRepository;

    public UserAccountBalanceDetailUseCase(UserAccountBalanceRepository repository) {
        this.mRepository = repository;
    }

    @Override
    protected Observable<UserAccountBalanceDetailResult> createObservable(
            Map<String, String> map) {
        // The 15-second limit runs from subscription to the first item and then between items. It
        // restarts on each resubscription.
        return mRepository.fetchAccountBalanceDetail(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // Count 1 passes and count 2 fails, so the repository stream is
                                // subscribed at most twice, and only a timeout leads to the second
                                // subscription.
                                return (throwable instanceof TimeoutException)
                                        && integer < 2;
                            }
                        })
                .concatMap(
                        new Func1<UserAccountBalanceDetailResult, Observable<UserAccountBalanceDetailResult>>() {

                            @Override
                            public Observable<UserAccountBalanceDetailResult> call(
                                    UserAccountBalanceDetailResult result) {
                                // Errors from filterWebService arrive below retry, so they go
                                // straight to the subscriber.
                                return result.filterWebService();
                            }
                        }).compose(SchedulerTransformers.applySchedulers());
    }
}
