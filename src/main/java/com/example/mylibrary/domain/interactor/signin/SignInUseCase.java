/*
 * Submits a SignInRequest through the repository and returns SignInEntity results. These are
 * bounded by a 15-second timeout and resubscribed once if it fires. Each entity passes through its
 * filterWebService before the shared scheduler transformer is composed on.
 */
package com.example.mylibrary.domain.interactor.signin;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.sign.SignInRequest;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;
import com.example.mylibrary.domain.repository.signin.SignInRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 签到
 */
public class SignInUseCase extends AbstractUseCase<SignInEntity, SignInRequest> {

    /**
     * Written only by the constructor.
     */
    private SignInRepository repository;

    public SignInUseCase(SignInRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<SignInEntity> createObservable(SignInRequest params) {
        // submitSignIn is called once here; a retry resubscribes to the returned Observable rather
        // than calling it again.
        return repository.submitSignIn(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // The first timeout, at count 1, retries; the second timeout, or any other
                        // error, fails the chain.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<SignInEntity, Observable<SignInEntity>>() {
                    @Override
                    public Observable<SignInEntity> call(SignInEntity signInEntity) {
                        return signInEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<SignInEntity>applySchedulers());
    }
}
