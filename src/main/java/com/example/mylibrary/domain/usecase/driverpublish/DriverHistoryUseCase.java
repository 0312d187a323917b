/*
 * Fetches driver history by handing a map of string parameters unchanged to fetchDriverHistory.
 * The reply stream gets a 15-second timeout and one extra subscription after a timeout. Each
 * result entity is then exchanged for the observable its filterWebService returns, and the shared
 * scheduler transformer is applied last over the whole chain.
 */
package com.example.mylibrary.domain.usecase.driverpublish;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driverpublish.DriverHistoryRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverHistoryUseCase extends AbstractUseCase<DriverHistoryResultEntity,Map<String, String>> {
    /**
     * Held from the constructor and used by each createObservable call.
     */
    private DriverHistoryRepository repository;

    public DriverHistoryUseCase(DriverHistoryRepository repository){
        this.repository=repository;
    }

    @Override
    protected Observable<DriverHistoryResultEntity> createObservable(Map<String, String> stringStringMap) {

        // The 15 seconds run from subscription to the first item and again between items. Any gap
        // longer than that raises TimeoutException.
        return repository.fetchDriverHistory(stringStringMap)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Only a TimeoutException is retried, and only while the count is below 2.
                        // A first timeout (count 1) re-subscribes and a second (count 2) fails, so
                        // there are at most two attempts.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverHistoryResultEntity, Observable<DriverHistoryResultEntity>>() {
                    @Override
                    public Observable<DriverHistoryResultEntity> call(DriverHistoryResultEntity driverHistoryResultEntity) {
                        return driverHistoryResultEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverHistoryResultEntity>applySchedulers());
    }
}
