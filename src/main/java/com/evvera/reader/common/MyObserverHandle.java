/*
 * Subclasses supply the producer and the consumer and then call start once per run. Each start
 * builds a new Observable, so calling it again runs Subscribe from scratch. Errors thrown by
 * Subscribe or signalled through the emitter only have their stack trace printed. The subscription
 * that subscribe returns is discarded, so a run cannot be cancelled from here.
 */
package com.evvera.reader.common;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs Subscribe on an io thread and delivers each value to OnNext on the given scheduler.
 */
public abstract class MyObserverHandle<T> {

    private final Scheduler observeOn;

    public MyObserverHandle(Scheduler observeOn) {
        this.observeOn = observeOn;
    }

    public abstract void Subscribe(@NonNull ObservableEmitter<T> e) throws Exception;

    public abstract void OnNext(@NonNull T t);

    public void start() {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                Subscribe(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(observeOn).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                OnNext(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
