/*
 * Contract for submitting a passenger's matched-car request as a PassMatchedCarRequest, with the
 * response emitted as an Observable of PassMatchedCarEntity.
 */
package com.example.mylibrary.domain.repository.passmatched;

import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;

import rx.Observable;

public interface PassMatchedCarRepository {
    Observable<PassMatchedCarEntity> submitPassMatchedCar(PassMatchedCarRequest passMatchedCarRequest);
}
