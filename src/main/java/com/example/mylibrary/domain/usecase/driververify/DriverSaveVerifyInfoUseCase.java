/*
 * Fetches driver verify info by handing a string map to the repository's fetchDriverVerifyInfo.
 * The reply stream times out after 15 seconds without an item and re-subscribes once if that
 * happens. Each entity is then replaced by the observable its filterWebService returns, and the
 * shared scheduler transformer is composed over the whole chain.
 */
package com.example.mylibrary.domain.usecase.driververify;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.driververify.DriverSaveVerifyInfoRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverSaveVerifyInfoEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverSaveVerifyInfoUseCase extends AbstractUseCase<DriverSaveVerifyInfoEntity,Map<String, String>> {
    /**
     * Set in the constructor and read on every createObservable call.
     */
    private DriverSaveVerifyInfoRepository repository;
    public DriverSaveVerifyInfoUseCase(DriverSaveVerifyInfoRepository repository){
        this.repository=repository;
    }
    @Override
    protected Observable<DriverSaveVerifyInfoEntity> createObservable(Map<String, String> stringStringMap) {
        // The timeout comes before retry so a stalled fetch becomes a TimeoutException the retry
        // predicate can see. Errors from later steps bypass the retry.
        return repository.fetchDriverVerifyInfo(stringStringMap)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Count 1 on the first timeout is below 2, so it fetches again. Count 2 on
                        // the next timeout stops, so there are at most two fetches of up to 15
                        // seconds each.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverSaveVerifyInfoEntity, Observable<DriverSaveVerifyInfoEntity>>() {
                    @Override
                    public Observable<DriverSaveVerifyInfoEntity> call(DriverSaveVerifyInfoEntity driverSaveVerifyInfoEntity) {
                        return driverSaveVerifyInfoEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverSaveVerifyInfoEntity>applySchedulers());
    }
}
