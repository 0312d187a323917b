/*
 * Contract for a passenger cancelling, taking a typed PassCancelRequest and returning the outcome
 * as an Observable of PassCancelEntity.
 */
package com.example.mylibrary.domain.repository.passcancel;

import com.example.mylibrary.domain.model.request.passCancel.PassCancelRequest;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;

import rx.Observable;

public interface PassCancelRepository {
    Observable<PassCancelEntity> submitPassCancel(PassCancelRequest passCancelRequest);

}
