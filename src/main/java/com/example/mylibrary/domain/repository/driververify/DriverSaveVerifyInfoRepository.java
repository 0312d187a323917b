/*
 * Contract that queries driver verification info from a string parameter map and returns an
 * Observable of DriverSaveVerifyInfoEntity.
 */
package com.example.mylibrary.domain.repository.driververify;

import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverSaveVerifyInfoEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 查询车辆验证信息
 */
public interface DriverSaveVerifyInfoRepository {

    Observable<DriverSaveVerifyInfoEntity> fetchDriverVerifyInfo(Map<String,String> map);
}
