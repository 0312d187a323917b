/*
 * Requests user info from the repository for a map of string parameters and delivers it as an
 * Observable. The request gets 15 seconds per attempt and one extra attempt, only after a timeout.
 * Each entity is then exchanged for its filterWebService stream, and the scheduler transformer is
 * applied.
 */
package com.example.mylibrary.domain.usecase.user;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.user.UserInfoRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class GetUserInfoUseCase extends AbstractUseCase<GetUserInfoEntity, Map<String, String>> {

    private UserInfoRepository userInfoRepository;

    public GetUserInfoUseCase(UserInfoRepository repository) {
        this.userInfoRepository = repository;
    }

    @Override
    protected Observable<GetUserInfoEntity> createObservable(Map<String, String> map) {
        // With timeout before retry, a slow first attempt and a slow second attempt each get 15
        // seconds. The worst case before onError is therefore about 30 seconds.
        return userInfoRepository.fetchUserInfo(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // The first failure arrives with count 1: a TimeoutException with
                                // 1 < 2 resubscribes, while count 2 ends retrying. Errors of any
                                // other type skip the retry, even on the first failure.
                                return (throwable instanceof TimeoutException)
                                        && integer < 2;
                            }
                        })
                .concatMap(
                        new Func1<GetUserInfoEntity, Observable<GetUserInfoEntity>>() {

                            @Override
                            public Observable<GetUserInfoEntity> call(
                                    GetUserInfoEntity getUserInfoEntity) {
                                return getUserInfoEntity.filterWebService();
                            }
                        }).compose(SchedulerTransformers.applySchedulers());
    }
}
