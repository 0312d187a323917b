/*
 * Base for use cases: a subclass builds an Observable from the request parameters, execute
 * subscribes the caller's observer to at most one item, and unsubscribe cancels the stored
 * subscription.
 */
package com.example.mylibrary.domain.usecase.base;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * <p/> 提供了一个在业务层取消订阅的方法
 */
public abstract class AbstractUseCase<T,R> {

	/**
	 * Starts as an empty subscription so unsubscribe can be called before any execute; each
	 * execute overwrites it, so unsubscribe reaches only the latest call.
	 */
	private Subscription subscription = Subscriptions.empty();

	protected abstract Observable<T> createObservable(R requestParams);

	/*业务层取消订阅*/
	public void unsubscribe() {
		if (!subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	/*向业务层传入订阅者，产生订阅关系*/
	public void execute(Observer<T> observer, R requestParams) {
		// take(1) ends the stream after the first item, and the filter drops that item if the
		// stored subscription has already been unsubscribed.
		subscription = createObservable(requestParams).onBackpressureBuffer()
			.take(1)
			.filter(new Func1<T,Boolean>() {
				@Override
				public Boolean call(T item) {
					return !subscription.isUnsubscribed();
				}
			})
			.subscribe(observer);
	}
}
