/*
 * Fetches driver trip detail from the repository for a map of string parameters and returns it as
 * an Observable. Each attempt is cut off after 15 seconds without an item, and a timeout is
 * retried once. Every result is then swapped for the stream its filterWebService returns, and the
 * scheduler transformer wraps the whole chain.
 */
package com.example.mylibrary.domain.usecase.trip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.trip.DriverTripDetailRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverTripDetailUseCase extends AbstractUseCase<DriverTripDetailResultEntity, Map<String, String>> {

    private DriverTripDetailRepository mRepository;

    public DriverTripDetailUseCase(DriverTripDetailRepository repository) {
        this.mRepository = repository;
    }

    @Override
    protected Observable<DriverTripDetailResultEntity> createObservable(Map<String, String> map) {
        // Timeout sits above retry, so each resubscription gets a fresh 15-second window. Two
        // timeouts in a row mean about 30 seconds before the subscriber sees the error.
        return mRepository.fetchDriverTripDetail(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // The count starts at 1. A first TimeoutException gives 1 < 2, so
                                // the repository is subscribed again. A second gives 2 < 2, which
                                // is false, and the error goes downstream. Other errors are never
                                // retried.
                                return throwable instanceof TimeoutException
                                        && integer <
                                        2;
                            }
                        })
                .concatMap(
                        new Func1<DriverTripDetailResultEntity, Observable<DriverTripDetailResultEntity>>() {

                            @Override
                            public Observable<DriverTripDetailResultEntity> call(
                                    DriverTripDetailResultEntity driverTripDetailResultEntity) {
                                return driverTripDetailResultEntity.filterWebService();
                            }
                        })
                .compose(SchedulerTransformers.applySchedulers());
    }

}
