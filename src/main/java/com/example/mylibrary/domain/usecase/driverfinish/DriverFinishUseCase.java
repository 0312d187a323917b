/*
 * Submits a driver-finish request through the repository and turns the reply into the observable a
 * caller subscribes to. The call is cut off after 15 silent seconds and tried again once if that
 * happened. Each reply entity is replaced by the observable from its own filterWebService. The
 * shared scheduler transformer is composed last, so it wraps the whole chain.
 */
package com.example.mylibrary.domain.usecase.driverfinish;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driverfinish.DriverFinishRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverFinishUseCase extends AbstractUseCase<DriverFinishEntity,DriverFinishRequest> {
    /**
     * Set only in the constructor, and every createObservable call goes through it.
     */
    private DriverFinishRepository repository;
    public DriverFinishUseCase(DriverFinishRepository repository){
        this.repository=repository;
    }
    @Override
    protected Observable<DriverFinishEntity> createObservable(DriverFinishRequest request) {
        return repository.submitDriverFinish(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Worked through: on the first timeout the count is 1, so it tries once
                        // more. On a second timeout the count is 2, so the TimeoutException
                        // reaches the subscriber. Any other error type fails at once.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverFinishEntity, Observable<DriverFinishEntity>>() {
                    @Override
                    public Observable<DriverFinishEntity> call(DriverFinishEntity driverFinishEntity) {
                        return driverFinishEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverFinishEntity>applySchedulers());
    }
}
