/*
 * Contract that turns a string parameter map into an Observable of CarDataInfoEntity, which
 * CarDataInfoUseCase wraps with a timeout and a retry.
 */
package com.example.mylibrary.domain.repository.cardatainfo;

import com.example.mylibrary.domain.model.response.carDataInfo.CarDataInfoEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/> 获取车辆型号
 */
public interface CarDataInfoRepository {

    Observable<CarDataInfoEntity> fetchCarDataInfo(Map<String,String> map);
}
