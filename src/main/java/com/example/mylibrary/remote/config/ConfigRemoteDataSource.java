/*
 * Fetches configuration by passing a string parameter map to the shared API service and returning
 * its Observable without transformation.
 */
package com.example.mylibrary.remote.config;

import com.example.mylibrary.domain.model.response.config.ConfigEntity;
import com.example.mylibrary.domain.repository.config.ConfigRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class ConfigRemoteDataSource extends BaseRemoteDataSource implements ConfigRepository {
    @Override
    public Observable<ConfigEntity> fetchConfig(Map<String, String> params) {
        // The parameter map goes through untouched, so callers must supply every query value the
        // endpoint needs.
        return getService().getConfig(params);
    }
}
