/*
 * Loads car data info through CarDataInfoRepository: the request times out after 15 seconds, is
 * retried once only on a timeout, each entity passes through its own filterWebService Observable,
 * and the schedulers from SchedulerTransformers are applied last. AbstractUseCase.execute
 * subscribes to the result and delivers at most one item.
 */
package com.example.mylibrary.domain.usecase.cardatainfo;

import com.example.mylibrary.component.rx.SchedulerTransformers;
import com.example.mylibrary.domain.repository.cardatainfo.CarDataInfoRepository;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;
import com.example.mylibrary.domain.model.response.carDataInfo.CarDataInfoEntity;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * <p/> 业务层
 */
public class CarDataInfoUseCase extends AbstractUseCase<CarDataInfoEntity, Map<String,String>> {

  private CarDataInfoRepository repository;

  public CarDataInfoUseCase(CarDataInfoRepository repository) {
    this.repository = repository;
  }

  @Override
  protected Observable<CarDataInfoEntity> createObservable(Map<String,String> map) {
    // The 15-second limit covers both the wait for the first item and each gap between items, and
    // a miss raises TimeoutException; retry then resubscribes to the repository Observable, not
    // just to the timeout.
    return repository.fetchCarDataInfo(map)
        .timeout(15, TimeUnit.SECONDS)
        .retry(new Func2<Integer, Throwable, Boolean>() {
          @Override
          public Boolean call(Integer integer, Throwable throwable) {
            // integer < 2 allows the same single retry as CarBrandUseCase's <= 1, since attempt 1
            // resubscribes and attempt 2 passes the TimeoutException to the observer; other errors
            // go straight through.
            return throwable instanceof TimeoutException && integer < 2 ;
          }
        })
        .concatMap(new Func1<CarDataInfoEntity, Observable<CarDataInfoEntity>>() {
          @Override
          public Observable<CarDataInfoEntity> call(CarDataInfoEntity carDataInfoEntity) {
            // concatMap swaps each entity for the Observable returned by filterWebService and
            // subscribes to those Observables one after another, so the output keeps the order of
            // the input.
            return carDataInfoEntity.filterWebService();
          }
        })
        .compose(SchedulerTransformers.<CarDataInfoEntity> applySchedulers());
  }
}
