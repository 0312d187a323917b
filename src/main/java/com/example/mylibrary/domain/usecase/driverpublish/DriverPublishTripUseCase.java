/*
 * Sends a publish-trip request to the repository and shapes the reply for subscribers. It allows
 * 15 seconds without an item before timing out, and re-subscribes once only after a timeout. Each
 * returned entity is replaced, in order, by the observable from its filterWebService. Finally the
 * shared scheduler transformer is composed over the whole chain.
 */
package com.example.mylibrary.domain.usecase.driverpublish;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driverpublish.DriverPublishTripRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverPublishTripUseCase extends
        AbstractUseCase<DriverPublishTripEntity, DriverPublishTripRequest> {
    /**
     * Assigned once in the constructor; createObservable reads it on every call.
     */
    private DriverPublishTripRepository repository;

    public DriverPublishTripUseCase(DriverPublishTripRepository repository){
        this.repository=repository;
    }

    @Override
    protected Observable<DriverPublishTripEntity> createObservable(DriverPublishTripRequest request) {
        // Operator order matters here. Timeout must precede retry so the retry sees
        // TimeoutException, and retry must precede concatMap so only the submit is repeated.
        return repository.submitDriverPublishTrip(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // The count passed in is 1 on the first failure. A timeout then
                        // re-subscribes (1 < 2); a second timeout has count 2 and is emitted as an
                        // error. A non-timeout error is emitted at once.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })

                .concatMap(new Func1<DriverPublishTripEntity, Observable<DriverPublishTripEntity>>() {
                    @Override
                    public Observable<DriverPublishTripEntity> call(DriverPublishTripEntity
                                                                            driverPublishTripEntity) {
                        return driverPublishTripEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverPublishTripEntity>applySchedulers());
    }
}
