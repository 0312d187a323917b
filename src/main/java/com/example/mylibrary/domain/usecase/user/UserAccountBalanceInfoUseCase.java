/*
 * Fetches account balance info for a map of string parameters and returns it as an Observable. The
 * chain gives each attempt a 15-second timeout and retries once on timeout. It then replaces every
 * result with its filterWebService stream and finally applies the scheduler transformer.
 */
package com.example.mylibrary.domain.usecase.user;

import com.example.mylibrary.data.repository.user.UserAccountBalanceInfoRepository;
import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class UserAccountBalanceInfoUseCase extends
        AbstractUseCase<UserAccountBalanceInfoResult, Map<String, String>> {

    private UserAccountBalanceInfoRepository mRepository;

    public UserAccountBalanceInfoUseCase(UserAccountBalanceInfoRepository repository) {
        this.mRepository = repository;
    }


    @Override
    protected Observable<UserAccountBalanceInfoResult> createObservable(Map<String, String> map) {
        // Because timeout precedes retry, the retry sees the TimeoutException and the second
        // attempt gets its own full 15 seconds.
        return mRepository.fetchAccountBalanceInfo(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // For the first timeout the count is 1, and 1 < 2 resubscribes.
                                // For a second timeout the count is 2 and the error is passed on.
                                // Non-timeout errors are passed on at once.
                                return (throwable instanceof TimeoutException)
                                        && integer < 2;
                            }
                        })
                .concatMap(
                        new Func1<UserAccountBalanceInfoResult, Observable<UserAccountBalanceInfoResult>>() {

                            @Override
                            public Observable<UserAccountBalanceInfoResult> call(
                                    UserAccountBalanceInfoResult result) {
                                // concatMap subscribes to one filtered stream at a time, in the
                                // order results arrive, and errors here are not retried.
                                return result.filterWebService();
                            }
                        }).compose(SchedulerTransformers.applySchedulers());
    }
}
