/*
 * Submits a PassMatchedCarRequest through the repository and returns PassMatchedCarEntity results.
 * The call is given a 15-second timeout and resubscribed once if that timeout is hit. Each entity
 * then goes through its own filterWebService, and the shared scheduler transformer is applied
 * last.
 */
package com.example.mylibrary.domain.interactor.passmatchedcar;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;
import com.example.mylibrary.domain.repository.passmatched.PassMatchedCarRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassMatchedCarUseCase extends AbstractUseCase<PassMatchedCarEntity, PassMatchedCarRequest> {

    /**
     * Only the constructor writes this field.
     */
    private PassMatchedCarRepository repository;

    public PassMatchedCarUseCase(PassMatchedCarRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassMatchedCarEntity> createObservable(PassMatchedCarRequest params) {
        // The repository call itself is made once; retrying resubscribes to the Observable it gave
        // back.
        return repository.submitPassMatchedCar(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // The first failure arrives with count 1. For a TimeoutException this is
                        // true, so the chain tries once more; at count 2 the chain gives up.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<PassMatchedCarEntity, Observable<PassMatchedCarEntity>>() {
                    @Override
                    public Observable<PassMatchedCarEntity> call(PassMatchedCarEntity passMatchedCarEntity) {
                        return passMatchedCarEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<PassMatchedCarEntity>applySchedulers());
    }

}
