/*
 * Contract for fetching driver trip history from a string parameter map, emitted as an Observable
 * of DriverHistoryResultEntity.
 */
package com.example.mylibrary.domain.repository.driverpublish;

import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;

import java.util.Map;

import rx.Observable;

public interface DriverHistoryRepository {
    Observable<DriverHistoryResultEntity> fetchDriverHistory(Map<String,String> map);
}
