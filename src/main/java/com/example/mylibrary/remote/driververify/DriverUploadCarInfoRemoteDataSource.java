/*
 * Uploads driver car info by serializing the request with Gson into an application/json body for
 * the service's upload call.
 */
package com.example.mylibrary.remote.driververify;

import com.example.mylibrary.domain.model.request.driverUploadCatInfo.DriverUploadCarInfoRequest;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverUploadCarInfoEntity;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

/**
 * Implements no repository interface, so callers must refer to this concrete class.
 */
public class DriverUploadCarInfoRemoteDataSource extends BaseRemoteDataSource {
	public Observable<DriverUploadCarInfoEntity> uploadDriverCarInfo(DriverUploadCarInfoRequest request) {
		// The JSON string is produced immediately on each call with a fresh Gson instance.
		return getService().uploadCarInfo(createRequestBody(new Gson().toJson(request)));
	}
}
