/*
 * Fetches pass trip detail from the repository for a map of string parameters and returns it as an
 * Observable. The chain matches the other trip use cases: a 15-second timeout per attempt, one
 * retry on timeout, each result replaced by its filterWebService stream, then the shared scheduler
 * transformer.
 */
package com.example.mylibrary.domain.usecase.trip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.trip.PassTripDetailRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassTripDetailUseCase extends AbstractUseCase<PassTripDetailResultEntity, Map<String, String>> {

    private PassTripDetailRepository mRepository;

    public PassTripDetailUseCase(PassTripDetailRepository repository) {
        this.mRepository = repository;
    }

    @Override
    protected Observable<PassTripDetailResultEntity> createObservable(Map<String, String> map) {
        // Timeout must come before retry. If the two were swapped, the TimeoutException would
        // arise below retry, and the retry predicate would never see it.
        return mRepository.fetchPassTripDetail(map)
                .timeout(
                        15L,
                        TimeUnit.SECONDS)
                .retry(
                        new Func2<Integer, Throwable, Boolean>() {
                            // retry once, and only after a timeout
                            @Override
                            public Boolean call(Integer integer, Throwable throwable) {
                                return throwable instanceof TimeoutException
                                        && integer <
                                        2;
                            }
                        })
                .concatMap(
                        new Func1<PassTripDetailResultEntity, Observable<PassTripDetailResultEntity>>() {

                            @Override
                            public Observable<PassTripDetailResultEntity> call(
                                    PassTripDetailResultEntity passTripDetailResultEntity) {
                                // A result whose filterWebService stream errors ends the chain
                                // without a retry, since retry sits upstream. A filtered stream
                                // that completes empty emits nothing for that result.
                                return passTripDetailResultEntity.filterWebService();
                            }
                        })
                .compose(SchedulerTransformers.applySchedulers());
    }

}
