/*
 * Fetches a driver's saved verification info for the DriverSaveVerifyInfoRepository contract by
 * forwarding a string parameter map to the service's car-info query.
 */
package com.example.mylibrary.remote.driververify;

import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverSaveVerifyInfoEntity;
import com.example.mylibrary.domain.repository.driververify.DriverSaveVerifyInfoRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class DriverVerifyInfoRemoteDataSource extends BaseRemoteDataSource implements DriverSaveVerifyInfoRepository {
    @Override
    public Observable<DriverSaveVerifyInfoEntity> fetchDriverVerifyInfo(Map<String, String> params) {
        // The map is passed as given and the service's Observable is returned without mapping.
        return getService().getDriverCarInfo(params);
    }
}
