/*
 * Fetches pass trips from the repository for a map of string parameters and returns them as an
 * Observable. The fetch is guarded by a 15-second timeout per attempt, one retry after a timeout,
 * a per-result filterWebService step and the shared scheduler transformer.
 */
package com.example.mylibrary.domain.usecase.trip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.trip.PassTripRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.trip.PassTripResultEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassTripUseCase extends AbstractUseCase<PassTripResultEntity, Map<String, String>> {

    /**
     * This is the only data source; createObservable builds a new chain on it each time it is
     * called.
     */
    private PassTripRepository mTripRepository;

    public PassTripUseCase(PassTripRepository repository) {
        this.mTripRepository = repository;
    }


    @Override
    protected Observable<PassTripResultEntity> createObservable(Map<String, String> map) {
        return mTripRepository.fetchPassTrips(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                // Attempt counts start at 1, so 1 < 2 allows one resubscription
                                // and 2 < 2 refuses the next. Any error that is not a timeout is
                                // passed on at its first occurrence.
                                return throwable instanceof TimeoutException && integer <
                                        2;
                            }
                        })
                .concatMap(
                        new Func1<PassTripResultEntity, Observable<PassTripResultEntity>>() {

                            @Override
                            public Observable<PassTripResultEntity> call(
                                    PassTripResultEntity passTripResultEntity) {
                                // concatMap waits for each filtered stream to finish before
                                // handling the next result, which keeps the output in order.
                                return passTripResultEntity.filterWebService();
                            }
                        })
                .compose(SchedulerTransformers.applySchedulers());
    }
}
