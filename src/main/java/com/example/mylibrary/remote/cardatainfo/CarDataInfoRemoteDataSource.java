/*
 * Fetches car data info for the CarDataInfoRepository contract by handing a string parameter map
 * to the shared API service and returning its Observable unchanged.
 */
package com.example.mylibrary.remote.cardatainfo;

import com.example.mylibrary.domain.model.response.carDataInfo.CarDataInfoEntity;
import com.example.mylibrary.domain.repository.cardatainfo.CarDataInfoRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class CarDataInfoRemoteDataSource extends BaseRemoteDataSource implements CarDataInfoRepository {
    @Override
    public Observable<CarDataInfoEntity> fetchCarDataInfo(Map<String, String> params) {
        // No mapping, caching or error handling happens here; whatever the service's Observable
        // emits or fails with reaches the caller directly.
        return getService().getCarData(params);
    }
}
