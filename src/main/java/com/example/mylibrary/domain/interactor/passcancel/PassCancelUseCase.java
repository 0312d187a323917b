/*
 * Submits a PassCancelRequest through the repository and returns PassCancelEntity results. They
 * are bounded by a 15-second timeout with one resubscription if it fires. Each entity is run
 * through its filterWebService, and the scheduler transformer is composed on at the end.
 */
package com.example.mylibrary.domain.interactor.passcancel;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.passCancel.PassCancelRequest;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.repository.passcancel.PassCancelRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassCancelUseCase extends AbstractUseCase<PassCancelEntity, PassCancelRequest> {

    /**
     * Given once through the constructor.
     */
    private PassCancelRepository repository;

    public PassCancelUseCase(PassCancelRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassCancelEntity> createObservable(PassCancelRequest params) {
        // timeout comes before retry, so each resubscription gets its own fresh 15-second limit.
        // One early timeout followed by a second means about 30 seconds before the error arrives.
        return repository.submitPassCancel(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Returns false for non-timeout errors and for the second timeout, where
                        // the count is 2.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<PassCancelEntity, Observable<PassCancelEntity>>() {
                    // Filtering runs after retry, so its failures are not retried.
                    @Override
                    public Observable<PassCancelEntity> call(PassCancelEntity passCancelEntity) {
                        return passCancelEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<PassCancelEntity>applySchedulers());
    }

}
