/*
 * Sends the driver's position request to the repository and produces the observable a caller
 * subscribes to. The submit is bounded by a 15-second timeout and repeated once only when that
 * timeout occurs. Each entity returned is exchanged, in order, for the observable from its own
 * filterWebService. The shared scheduler transformer is composed last so it governs the whole
 * pipeline.
 */
package com.example.mylibrary.domain.usecase.driversubmit;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driversubmitposition.DriverSubmitPositionRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverSubmitPosition.DriverSubmitPositionRequest;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverSubmitPositionUseCase extends AbstractUseCase<DriverSubmitPositionEntity,DriverSubmitPositionRequest> {
    /**
     * Supplied through the constructor and used by each createObservable call.
     */
    private DriverSubmitPositionRepository repository;

    public DriverSubmitPositionUseCase(DriverSubmitPositionRepository repository){
        this.repository=repository;
    }

    @Override
    protected Observable<DriverSubmitPositionEntity> createObservable(DriverSubmitPositionRequest request) {
        // Step order: timeout raises TimeoutException, retry reacts to it, and concatMap then
        // filters only what got through. Reordering retry after concatMap would also retry filter
        // failures.
        return repository.submitDriverPosition(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Traced: first timeout, count 1, so it re-subscribes to
                        // submitDriverPosition. Second timeout, count 2, so the error is emitted.
                        // Other throwables are never retried.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverSubmitPositionEntity, Observable<DriverSubmitPositionEntity>>() {
                    @Override
                    public Observable<DriverSubmitPositionEntity> call(DriverSubmitPositionEntity driverSubmitPositionEntity) {
                        return driverSubmitPositionEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverSubmitPositionEntity>applySchedulers());
    }
}
