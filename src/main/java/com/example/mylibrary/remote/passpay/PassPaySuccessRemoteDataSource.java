/*
 * Confirms a passenger payment by converting the success request to JSON with Gson, wrapping it as
 * an application/json body and sending it through the service's confirm-payment call.
 */
package com.example.mylibrary.remote.passpay;

import com.example.mylibrary.domain.model.request.passApplyPay.PassPaySuccessRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPaySuccessEntity;
import com.example.mylibrary.domain.repository.passpay.PassPaySuccessRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class PassPaySuccessRemoteDataSource extends BaseRemoteDataSource implements PassPaySuccessRepository {
	@Override
	public Observable<PassPaySuccessEntity> submitPassPaySuccess(PassPaySuccessRequest request) {
		// Serialization happens at call time with a new Gson instance; nothing here retries or
		// maps the result.
		return getService().confirmPassPayment(createRequestBody(new Gson().toJson(request)));
	}
}
