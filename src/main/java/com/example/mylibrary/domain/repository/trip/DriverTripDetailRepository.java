/*
 * Contract for fetching one driver trip's details from a string parameter map, emitted as an
 * Observable of DriverTripDetailResultEntity.
 */
package com.example.mylibrary.domain.repository.trip;

import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 获取司机的行程信息详情
 */
public interface DriverTripDetailRepository {

    Observable<DriverTripDetailResultEntity> fetchDriverTripDetail(Map<String, String> paramsMap);
}
