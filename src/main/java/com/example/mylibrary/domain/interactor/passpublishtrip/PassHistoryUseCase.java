/*
 * Fetches PassHistroyResultEntity results from the repository using a string map of parameters.
 * The call is bounded by a 15-second timeout, with one resubscription if the timeout fires. Each
 * result is passed through its filterWebService, and the scheduler transformer is applied at the
 * end.
 */
package com.example.mylibrary.domain.interactor.passpublishtrip;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;
import com.example.mylibrary.domain.repository.passpublish.PassHistoryRepository;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

//乘客拼车历史
public class PassHistoryUseCase extends AbstractUseCase<PassHistroyResultEntity, Map<String, String>> {

    /**
     * Set once by the constructor.
     */
    private PassHistoryRepository repository;

    public PassHistoryUseCase(PassHistoryRepository repository){
        this.repository = repository;
    }

    @Override
    protected Observable<PassHistroyResultEntity> createObservable(Map<String, String> params) {
        // fetchPassHistory is invoked once per createObservable call, and retry resubscribes to
        // that same Observable. A first timeout therefore costs 15 seconds before the second try.
        return repository.fetchPassHistory(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Only a TimeoutException on the first attempt, counted as 1, gives true.
                        // A later timeout, or any other error, ends the chain with that error.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<PassHistroyResultEntity, Observable<PassHistroyResultEntity>>() {
                    @Override
                    public Observable<PassHistroyResultEntity> call(PassHistroyResultEntity passHistroyResultEntity) {
                        return passHistroyResultEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<PassHistroyResultEntity>applySchedulers());
    }

}
