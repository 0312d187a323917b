/*
 * Contract for starting a passenger payment from a PassPayRequest; the reply arrives as an
 * Observable of PassPayEntity.
 */
package com.example.mylibrary.domain.repository.passpay;

import com.example.mylibrary.domain.model.request.passApplyPay.PassPayRequest;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;

import rx.Observable;

public interface PassPayRepository {

    Observable<PassPayEntity> submitPassPay(PassPayRequest passPayRequest);
}
