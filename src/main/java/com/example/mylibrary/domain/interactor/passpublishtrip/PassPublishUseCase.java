/*
 * Submits a PassPublishRequest through the repository and returns PassPublishEntity results. It
 * applies a 15-second timeout, retries once on timeout alone, maps each entity through its
 * filterWebService, and ends with the shared scheduler transformer.
 */
package com.example.mylibrary.domain.interactor.passpublishtrip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.domain.repository.passpublish.PassPublishRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class PassPublishUseCase extends AbstractUseCase<PassPublishEntity, PassPublishRequest> {

    /**
     * Assigned only in the constructor.
     */
    private PassPublishRepository repository;

    public PassPublishUseCase(PassPublishRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassPublishEntity> createObservable(PassPublishRequest params) {
        // The timeout is upstream of retry, so the resubscription is limited to another 15
        // seconds. In the worst case the subscriber sees the TimeoutException after about 30
        // seconds.
        return repository.submitPassPublishTrip(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // With counting from 1, the first timeout gives 1 < 2 and is retried,
                        // while the next gives 2 and is not.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<PassPublishEntity, Observable<PassPublishEntity>>() {
                    @Override
                    public Observable<PassPublishEntity> call(PassPublishEntity passPublishEntity) {
                        return passPublishEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<PassPublishEntity>applySchedulers());
    }

}
