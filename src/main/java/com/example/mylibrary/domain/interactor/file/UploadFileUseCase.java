/*
 * Submits an UploadRequest through the repository and returns the resulting file entity. It uses
 * the same chain as the fetch case: a 15-second timeout, one resubscription on timeout, a
 * per-result filterWebService, then the scheduler transformer.
 */
package com.example.mylibrary.domain.interactor.file;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.request.file.UploadRequest;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.repository.file.FileUploadRepository;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class UploadFileUseCase extends AbstractUseCase<FileResultEntity, UploadRequest> {

    /**
     * Set only by the constructor.
     */
    private FileUploadRepository repository;

    public UploadFileUseCase(FileUploadRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<FileResultEntity> createObservable(UploadRequest params) {
        // If the first subscription emits nothing for 15 seconds it is resubscribed, and a second
        // 15-second silence passes the TimeoutException on. The subscriber can therefore wait
        // about 30 seconds before seeing that error.
        return repository.submitFileUpload(params)
                .timeout(15L, TimeUnit.SECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // Count 1 on the first failure resubscribes and count 2 stops retrying; an
                        // error other than a timeout never retries.
                        return throwable instanceof TimeoutException && integer < 2;
                    }
                }).concatMap(new Func1<FileResultEntity, Observable<FileResultEntity>>() {
                    @Override
                    public Observable<FileResultEntity> call(FileResultEntity fileResultEntity) {
                        return fileResultEntity.filterWebService();
                    }
                })
                .compose(SchedulerTransformers.<FileResultEntity>applySchedulers());
    }
}
