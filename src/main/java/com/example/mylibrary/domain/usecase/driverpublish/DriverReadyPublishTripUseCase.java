/*
 * Submits a ready-to-publish trip request through the repository and returns the filtered reply as
 * an observable. Each attempt waits up to 15 seconds for an item, and only a timeout earns one
 * more subscription. Each entity that arrives is swapped for the observable its filterWebService
 * produces. The shared scheduler transformer is composed last, so it applies to the full chain
 * including the retry.
 */
package com.example.mylibrary.domain.usecase.driverpublish;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driverpublish.DriverReadyPublishTripRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverPublishTrip.DriverReadyPublishTripRequest;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverReadyPublishTripEntity;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverReadyPublishTripUseCase extends AbstractUseCase<DriverReadyPublishTripEntity, DriverReadyPublishTripRequest> {
    /**
     * The only collaborator, set in the constructor and read on each createObservable call.
     */
    private DriverReadyPublishTripRepository repository;

    public DriverReadyPublishTripUseCase(DriverReadyPublishTripRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<DriverReadyPublishTripEntity> createObservable(DriverReadyPublishTripRequest request) {

        // submitDriverReadyPublishTrip is the source that retry re-subscribes to. Later steps sit
        // downstream of retry, so a failure in them does not repeat the submit.
        return repository.submitDriverReadyPublishTrip(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // For example, a timeout on the first attempt passes count 1, which is
                        // below 2, so it retries. A timeout on the retry passes 2, so the
                        // TimeoutException ends the stream.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })

                .concatMap(new Func1<DriverReadyPublishTripEntity, Observable<DriverReadyPublishTripEntity>>() {
                    @Override
                    public Observable<DriverReadyPublishTripEntity> call(DriverReadyPublishTripEntity
                                                                              entity) {
                        return entity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverReadyPublishTripEntity>applySchedulers());
    }
}
