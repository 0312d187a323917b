package com.example.mylibrary.domain.service.api;

import com.example.mylibrary.domain.model.response.carBrand.CarBrandEntity;

import java.util.Map;

import rx.Observable;

/**
 * 车品牌API
 */

public interface CarBrandApi {

    /**
     * 获取车品牌列表
     */

    Observable<CarBrandEntity> fetchCarBrands(Map<String, String> params);
}
