/*
 * Fetches a file result from the repository for a map of query parameters. The call is bounded by
 * a 15-second timeout and resubscribed once if that timeout fires. Each result then goes through
 * its own filterWebService, and the shared scheduler transformer is applied last.
 */
package com.example.mylibrary.domain.interactor.file;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.repository.file.FileResultRepository;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class FetchFileUseCase extends AbstractUseCase<FileResultEntity, Map<String, String>> {

    private FileResultRepository repository;

    public FetchFileUseCase(FileResultRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<FileResultEntity> createObservable(Map<String, String> params) {
        // fetchFileResult is called once, when this method runs; retry only resubscribes to the
        // Observable it returned.
        return repository.fetchFileResult(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    // The attempt count starts at 1, so only the first timeout passes this check.
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Any other error, or a second timeout, goes straight to the
                        // subscriber.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<FileResultEntity, Observable<FileResultEntity>>() {
                    // This step sits after retry, so an error coming out of filterWebService is
                    // not retried.
                    @Override
                    public Observable<FileResultEntity> call(FileResultEntity entity) {
                        return entity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<FileResultEntity>applySchedulers());
    }
}
