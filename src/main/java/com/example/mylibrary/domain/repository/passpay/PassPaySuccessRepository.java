/*
 * Contract for reporting a completed passenger payment through a PassPaySuccessRequest, answered
 * by an Observable of PassPaySuccessEntity.
 */
package com.example.mylibrary.domain.repository.passpay;

import com.example.mylibrary.domain.model.request.passApplyPay.PassPaySuccessRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPaySuccessEntity;

import rx.Observable;

public interface PassPaySuccessRepository {
    Observable<PassPaySuccessEntity> submitPassPaySuccess(PassPaySuccessRequest passPaySuccessRequest);
}
