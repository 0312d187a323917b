/*
 * Submits a PassPaySuccessRequest through the repository and delivers the PassPaySuccessEntity
 * results. The call gets a 15-second timeout and one more subscription when that timeout fires.
 * Each entity then passes through its filterWebService, and the shared scheduler transformer is
 * applied last.
 */
package com.example.mylibrary.domain.interactor.passapplypay;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.passApplyPay.PassPaySuccessRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPaySuccessEntity;
import com.example.mylibrary.domain.repository.passpay.PassPaySuccessRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassPaySuccessUseCase extends AbstractUseCase<PassPaySuccessEntity, PassPaySuccessRequest> {

    /**
     * Assigned only in the constructor.
     */
    private PassPaySuccessRepository repository;

    public PassPaySuccessUseCase(PassPaySuccessRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassPaySuccessEntity> createObservable(PassPaySuccessRequest params) {
        return repository.submitPassPaySuccess(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // A timeout on attempt 1 returns true and resubscribes. A timeout on
                        // attempt 2 returns false, and the error goes downstream. Any other
                        // throwable returns false at once.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<PassPaySuccessEntity, Observable<PassPaySuccessEntity>>() {
                    @Override
                    public Observable<PassPaySuccessEntity> call(PassPaySuccessEntity passPaySuccessEntity) {
                        return passPaySuccessEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<PassPaySuccessEntity>applySchedulers());
    }

}
