/*
 * Fetches config data by passing the string map to the repository's fetchConfig. Each attempt is
 * bounded by a timeout and re-subscribed once after a timeout. Each result is then swapped for the
 * observable its filterWebService returns, and the shared scheduler transformer is applied. The
 * constructor stores the repository, and createObservable is the one place the chain is built.
 */
package com.example.mylibrary.domain.usecase.config;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.config.ConfigRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.config.ConfigEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ConfigUseCase extends AbstractUseCase<ConfigEntity, Map<String, String>> {

    private ConfigRepository repository;

    public ConfigUseCase(ConfigRepository repository) {
        this.repository = repository;
    }

    /**
     * The timeout is placed before retry so that the retry predicate receives the
     * TimeoutException. Errors from filterWebService arise downstream of retry and are never
     * retried.
     */
    @Override
    protected Observable<ConfigEntity> createObservable(Map<String, String> stringStringMap) {
        return repository.fetchConfig(stringStringMap)
                .timeout(15, TimeUnit.SECONDS)
                // retry once on timeout
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // The attempt count starts at 1. The first timeout gives 1 < 2 and
                        // re-subscribes; the second gives 2 and the error passes on. The worst
                        // case is two 15-second waits, about 30 seconds.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                })
                .concatMap(new Func1<ConfigEntity, Observable<ConfigEntity>>() {
                    @Override
                    public Observable<ConfigEntity> call(ConfigEntity configEntity) {
                        return configEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<ConfigEntity>applySchedulers());
    }
}
