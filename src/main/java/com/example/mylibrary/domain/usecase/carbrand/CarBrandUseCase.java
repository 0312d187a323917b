/*
 * Loads car brands through CarBrandApi with a 15-second timeout, one retry after a timeout, a
 * filterWebService step per entity and the SchedulerTransformers schedulers, and is run through
 * AbstractUseCase.execute.
 */
package com.example.mylibrary.domain.usecase.carbrand;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.service.api.CarBrandApi;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.carBrand.CarBrandEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * <p/> 业务层
 */
public class CarBrandUseCase extends AbstractUseCase<CarBrandEntity, Map<String, String>> {

	private CarBrandApi repository;

	public CarBrandUseCase(CarBrandApi repository) {
		this.repository = repository;
	}

	@Override
	protected Observable<CarBrandEntity> createObservable(Map<String, String> map) {
		// The timeout fires if no item arrives within 15 seconds of subscribing or between items,
		// and raises the TimeoutException that the retry below checks for.
		return repository.fetchCarBrands(map)
			.timeout(15, TimeUnit.SECONDS)
			.retry(new Func2<Integer, Throwable, Boolean>() {
				@Override
				public Boolean call(Integer integer, Throwable throwable) {
					// RxJava passes the attempt count starting at 1, so the first timeout (1 <= 1)
					// resubscribes and a second timeout (2) fails; any other error is not retried.
					return throwable instanceof TimeoutException && integer <= 1 /* retry times */;
				}
			})
			.concatMap(new Func1<CarBrandEntity, Observable<CarBrandEntity>>() {
				@Override
				public Observable<CarBrandEntity> call(CarBrandEntity carBrandEntity) {
					// Each entity is replaced by the Observable its filterWebService returns, and
					// concatMap keeps those emissions in order.
					return carBrandEntity.filterWebService();
				}
			})
			.compose(SchedulerTransformers.<CarBrandEntity> applySchedulers());
	}
}
