/*
 * Submits a UserInfoRequest through the save repository and returns the response as an Observable.
 * Like the fetch use cases, it allows 15 seconds per attempt and retries once, on timeout only. It
 * then swaps each response for its filterWebService stream and applies the scheduler transformer
 * last.
 */
package com.example.mylibrary.domain.usecase.user;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.user.UserInfoSaveRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.userInfo.UserInfoRequest;
import com.example.mylibrary.domain.model.response.userInfo.SavaUserInfoEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class SaveUserInfoUseCase extends AbstractUseCase<SavaUserInfoEntity, UserInfoRequest> {

    private UserInfoSaveRepository repository;

    public SaveUserInfoUseCase(UserInfoSaveRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<SavaUserInfoEntity> createObservable(UserInfoRequest userInfoRequest) {
        // The same userInfoRequest object is reused for the resubscription after a timeout;
        // nothing rebuilds it between attempts.
        return repository.submitUserInfo(userInfoRequest)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // A first timeout arrives with count 1, passes 1 < 2 and
                                // resubscribes. A second timeout arrives with count 2 and ends the
                                // chain with the error.
                                return (throwable instanceof TimeoutException)
                                        && integer < 2;
                            }
                        })
                .concatMap(
                        new Func1<SavaUserInfoEntity, Observable<SavaUserInfoEntity>>() {

                            @Override
                            public Observable<SavaUserInfoEntity> call(
                                    SavaUserInfoEntity savaUserInfoEntity) {
                                // Because this step lies below retry, an error from
                                // filterWebService reaches the subscriber without another submit.
                                return savaUserInfoEntity.filterWebService();
                            }
                        }).compose(SchedulerTransformers.applySchedulers());
    }
}
