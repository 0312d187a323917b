/*
 * Contract for pulling a passenger trip's details from a string parameter map, returned as an
 * Observable of PassTripDetailResultEntity.
 */
package com.example.mylibrary.domain.repository.trip;

import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 拉取乘客行程详情
 */
public interface PassTripDetailRepository {

    Observable<PassTripDetailResultEntity> fetchPassTripDetail(Map<String, String> requestParams);
}
