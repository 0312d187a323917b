/*
 * Fetches a passenger's history by passing a string parameter map to the service's history call
 * and returning the resulting Observable unchanged.
 */
package com.example.mylibrary.remote.passpublish;

import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;
import com.example.mylibrary.domain.repository.passpublish.PassHistoryRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class PassHistoryRemoteDataSource extends BaseRemoteDataSource implements PassHistoryRepository {
    @Override
    public Observable<PassHistroyResultEntity> fetchPassHistory(Map<String, String> params) {
        // The result type is PassHistroyResultEntity, spelled as declared.
        return getService().getPassengerHistory(params);
    }
}
