/*
 * Asks for a passenger's matched car by serializing the request object to JSON with Gson and
 * posting it as an application/json body through the service's matched-car call.
 */
package com.example.mylibrary.remote.passmatched;

import com.example.mylibrary.domain.model.request.passMatchedCar.PassMatchedCarRequest;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;
import com.example.mylibrary.domain.repository.passmatched.PassMatchedCarRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class PassMatchedCarRemoteDataSource extends BaseRemoteDataSource implements PassMatchedCarRepository {
    @Override
    public Observable<PassMatchedCarEntity> submitPassMatchedCar(PassMatchedCarRequest request) {
        // Although the service method reads like a getter, it is given a JSON request body rather
        // than a parameter map.
        return getService().getMatchedCar(createRequestBody(new Gson().toJson(request)));
    }
}
