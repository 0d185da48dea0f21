package com.seltatra.hide.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer that only needs onNext; the other events are ignored. */
public class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
