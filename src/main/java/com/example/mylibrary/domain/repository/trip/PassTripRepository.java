/*
 * Contract for fetching a passenger's trip list from a string parameter map, as an Observable of
 * PassTripResultEntity.
 */
package com.example.mylibrary.domain.repository.trip;

import com.example.mylibrary.domain.model.response.trip.PassTripResultEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 获取乘客的行程信息
 */
public interface PassTripRepository {

    Observable<PassTripResultEntity> fetchPassTrips(Map<String, String> map);
}
