/*
 * Contract for a passenger publishing a trip: a PassPublishRequest goes in and an Observable of
 * PassPublishEntity comes out.
 */
package com.example.mylibrary.domain.repository.passpublish;

import com.example.mylibrary.domain.model.request.passPublishTrip.PassPublishRequest;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;

import rx.Observable;

/**
 * <p/> 乘客发布行程
 */

public interface PassPublishRepository {

    Observable<PassPublishEntity> submitPassPublishTrip(PassPublishRequest passPublishTripRequest);
}
