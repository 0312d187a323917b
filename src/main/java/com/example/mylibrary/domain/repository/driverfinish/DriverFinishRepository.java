/*
 * Declares a single RxJava contract that sends a driver-finish request and returns its response
 * entity as an Observable stream.
 */
package com.example.mylibrary.domain.repository.driverfinish;

import com.example.mylibrary.domain.model.request.driverFinish.DriverFinishRequest;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;

import rx.Observable;

/**
 * Implementations choose how and where the request is sent, and callers receive the result only
 * through the returned Observable.
 */
public interface DriverFinishRepository {

    /**
     * Submits the given DriverFinishRequest and emits the resulting DriverFinishEntity.
     */
    Observable<DriverFinishEntity> submitDriverFinish(DriverFinishRequest driverFinishRequest);
}
