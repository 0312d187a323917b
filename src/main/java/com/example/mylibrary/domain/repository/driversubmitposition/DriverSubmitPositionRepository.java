/*
 * Contract for submitting a driver's position as a DriverSubmitPositionRequest, with the server's
 * answer emitted as an Observable of DriverSubmitPositionEntity.
 */
package com.example.mylibrary.domain.repository.driversubmitposition;

import com.example.mylibrary.domain.model.request.driverSubmitPosition.DriverSubmitPositionRequest;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;

import rx.Observable;

public interface DriverSubmitPositionRepository {
  Observable<DriverSubmitPositionEntity> submitDriverPosition(DriverSubmitPositionRequest request);
}
