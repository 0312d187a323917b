/*
 * Submits a driver pull-in request through the repository and exposes the outcome as an
 * observable. The request gets a 15-second timeout and a single re-subscription when that timeout
 * fires. Each reply entity is then replaced by the observable its filterWebService yields, and the
 * shared scheduler transformer is applied over everything above it.
 */
package com.example.mylibrary.domain.usecase.driverpullin;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driverpullin.DriverPullInRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverPullIn.DriverPullInRequest;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverPullInUseCase extends AbstractUseCase<DriverPullInEntity,DriverPullInRequest> {
    /**
     * Stored by the constructor and used by every createObservable call.
     */
    private DriverPullInRepository repository;
    public DriverPullInUseCase(DriverPullInRepository repository){
        this.repository=repository;
    }
    @Override
    protected Observable<DriverPullInEntity> createObservable(DriverPullInRequest request) {
        // A 15-second limit per attempt and at most two attempts make roughly 30 seconds the
        // longest wait before a timeout error reaches the caller.
        return repository.submitDriverPullIn(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // The count begins at 1, so only the first timeout is retried. Errors of
                        // other types stop the stream immediately.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverPullInEntity, Observable<DriverPullInEntity>>() {
                    @Override
                    public Observable<DriverPullInEntity> call(DriverPullInEntity driverPullInEntity) {
                        return driverPullInEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverPullInEntity>applySchedulers());
    }
}
