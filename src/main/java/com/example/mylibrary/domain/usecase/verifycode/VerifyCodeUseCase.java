/*
 * Submits a VerifyCodeRequest through the repository and returns the response as an Observable.
 * The call is limited to 15 seconds per attempt and retried once, only on timeout. Each response
 * is then replaced by its filterWebService stream, and the shared scheduler transformer is applied
 * around the whole chain.
 */
package com.example.mylibrary.domain.usecase.verifycode;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.verifycode.VerifyCodeRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.verifyCode.VerifyCodeRequest;
import com.example.mylibrary.domain.model.response.verifyCode.VerifyCodeEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class VerifyCodeUseCase extends
        AbstractUseCase<VerifyCodeEntity, VerifyCodeRequest> {

    private VerifyCodeRepository repository;

    public VerifyCodeUseCase(VerifyCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<VerifyCodeEntity> createObservable(
            VerifyCodeRequest verifyCodeRequest) {
        // The same verifyCodeRequest is reused when a timeout triggers resubscription. Timeout
        // placed above retry gives each attempt its own 15 seconds.
        return repository.submitVerifyCode(verifyCodeRequest)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // The first timeout brings count 1, and 1 < 2 retries. The second
                                // brings count 2 and ends the chain with the TimeoutException.
                                return (throwable instanceof TimeoutException)
                                        && integer < 2;
                            }
                        })
                .concatMap(
                        new Func1<VerifyCodeEntity, Observable<VerifyCodeEntity>>() {

                            @Override
                            public Observable<VerifyCodeEntity> call(
                                    VerifyCodeEntity verifyCodeEntity) {
                                // Lying below retry, a failure from filterWebService is delivered
                                // to the subscriber without a new submit.
                                return verifyCodeEntity.filterWebService();
                            }
                        }).compose(SchedulerTransformers.applySchedulers());
    }
}
