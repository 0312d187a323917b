/*
 * Contract for querying passenger trip history from a string parameter map, returned as an
 * Observable of PassHistroyResultEntity.
 */
package com.example.mylibrary.domain.repository.passpublish;

import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 查询乘客历史行程
 */
public interface PassHistoryRepository{

    Observable<PassHistroyResultEntity> fetchPassHistory(Map<String, String> map);
}
