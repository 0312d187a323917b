/*
 * Declares a single RxJava contract that sends a driver pull-in request and returns its response
 * entity as an Observable stream.
 */
package com.example.mylibrary.domain.repository.driverpullin;

import com.example.mylibrary.domain.model.request.driverPullIn.DriverPullInRequest;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;

import rx.Observable;

/**
 * Implementations choose how and where the request is sent, and callers receive the result only
 * through the returned Observable.
 */
public interface DriverPullInRepository {
    /**
     * Submits the given DriverPullInRequest and emits the resulting DriverPullInEntity.
     */
    Observable<DriverPullInEntity> submitDriverPullIn(DriverPullInRequest driverPullInRequest);

}
