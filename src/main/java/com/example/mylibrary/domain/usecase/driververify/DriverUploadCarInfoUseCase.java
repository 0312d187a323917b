/*
 * Uploads driver car info through a remote data source and wraps the reply for subscribers. Each
 * attempt is limited to 15 seconds without an item, and a timeout triggers exactly one fresh
 * subscription. Each returned entity is then replaced by the observable its filterWebService
 * returns. Finally the shared scheduler transformer is composed so it applies to the whole chain.
 */
package com.example.mylibrary.domain.usecase.driververify;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.driverUploadCatInfo.DriverUploadCarInfoRequest;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverUploadCarInfoEntity;
import com.example.mylibrary.remote.driververify.DriverUploadCarInfoRemoteDataSource;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DriverUploadCarInfoUseCase extends AbstractUseCase<DriverUploadCarInfoEntity,DriverUploadCarInfoRequest> {
    /**
     * Typed as the remote data source rather than a repository interface, so uploads here go
     * straight to that class.
     */
    private DriverUploadCarInfoRemoteDataSource repository;
    public DriverUploadCarInfoUseCase(DriverUploadCarInfoRemoteDataSource repository){
        this.repository=repository;
    }
    @Override
    protected Observable<DriverUploadCarInfoEntity> createObservable(DriverUploadCarInfoRequest request) {
        // The order of timeout, then retry, then concatMap means only a timed-out upload is sent
        // again; a failure inside filterWebService is emitted without resending.
        return repository.uploadDriverCarInfo(request)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Worked case: the first timeout passes count 1 and triggers one more
                        // upload. A second timeout passes 2 and reaches the subscriber, so the
                        // worst wait is about 30 seconds.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<DriverUploadCarInfoEntity, Observable<DriverUploadCarInfoEntity>>() {
                    @Override
                    public Observable<DriverUploadCarInfoEntity> call(DriverUploadCarInfoEntity driverUploadCarInfoEntity) {
                        return driverUploadCarInfoEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<DriverUploadCarInfoEntity>applySchedulers());
    }
}
