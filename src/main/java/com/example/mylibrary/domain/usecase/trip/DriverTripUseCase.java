/*
 * Loads driver trips from the repository for a map of string parameters and returns them as an
 * Observable. The fetch gets a 15-second timeout and is retried once, on timeout only. Each entity
 * is then replaced by its filterWebService stream before the shared scheduler transformer is
 * applied.
 */
package com.example.mylibrary.domain.usecase.trip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.trip.DriverTripRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.trip.DriverTripResultEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverTripUseCase extends AbstractUseCase<DriverTripResultEntity, Map<String, String>> {

    private DriverTripRepository mTripRepository;

    public DriverTripUseCase(DriverTripRepository repository) {
        this.mTripRepository = repository;
    }

    @Override
    protected Observable<DriverTripResultEntity> createObservable(Map<String, String> map) {
        return mTripRepository.fetchDriverTrips(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // Count 1, from the first timeout, passes and resubscribes; count
                                // 2 fails. So the repository stream is subscribed at most twice
                                // for one subscription.
                                return throwable instanceof TimeoutException && integer <
                                        2;
                            }
                        })
                .concatMap(
                        new Func1<DriverTripResultEntity, Observable<DriverTripResultEntity>>() {

                            @Override
                            public Observable<DriverTripResultEntity> call(
                                    DriverTripResultEntity driverTripResultEntity) {
                                // concatMap runs below retry, so an error raised inside
                                // filterWebService is not retried and reaches the subscriber
                                // directly. concatMap also keeps emissions in the order the
                                // repository produced them.
                                return driverTripResultEntity.filterWebService();
                            }
                        })
                .compose(SchedulerTransformers.applySchedulers());
    }

}
