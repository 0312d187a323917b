/*
 * Fetches car brand data by forwarding a string parameter map to the shared API service and
 * returning its Observable unchanged.
 */
package com.example.mylibrary.remote.carbrand;

import com.example.mylibrary.domain.model.response.carBrand.CarBrandEntity;
import com.example.mylibrary.domain.service.api.CarBrandApi;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class CarBrandRemoteDataSource extends BaseRemoteDataSource implements CarBrandApi {
    @Override
    public Observable<CarBrandEntity> fetchCarBrands(Map<String, String> params) {
        // The map is passed through as given, with no keys added or checked, and the service is
        // obtained anew on each call.
        return getService().getCarBrands(params);
    }
}
