/*
 * Sends a PassPayRequest through the repository and returns PassPayEntity results. These get a
 * 15-second timeout and a single resubscription after a timeout. Each entity then passes through
 * its own filterWebService, followed by the scheduler transformer.
 */
package com.example.mylibrary.domain.interactor.passapplypay;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPayRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.repository.passpay.PassPayRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassPayUseCase extends AbstractUseCase<PassPayEntity, PassPayRequest> {

    private PassPayRepository repository;

    public PassPayUseCase(PassPayRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassPayEntity> createObservable(PassPayRequest params) {
        // submitPassPay runs once, when this method is called. A retry reuses the returned
        // Observable, and its 15-second timeout starts over on that new subscription.
        return repository.submitPassPay(params)
                    .timeout(15L, TimeUnit.SECONDS)
                    .retry(new Func2<Integer, Throwable, Boolean>() {
                        @Override
                        public Boolean call(Integer integer, Throwable throwable) {
                            // Attempts are numbered from 1, so this allows one retry and only for
                            // a TimeoutException.
                            return throwable instanceof TimeoutException && integer < 2;
                        }
                    }).concatMap(new Func1<PassPayEntity, Observable<PassPayEntity>>() {
                        @Override
                        public Observable<PassPayEntity> call(PassPayEntity passPayEntity) {
                            // Whatever filterWebService emits, whether items or an error, takes
                            // the place of the entity in the output.
                            return passPayEntity.filterWebService();
                        }
                    })
                    .compose(SchedulerTransformers.<PassPayEntity>applySchedulers());
    }
}
