// Stand-in for a small async-chain library (not served by any registry), written from its one
// caller: a single piece of work, run on one executor, whose results are handed to a callback on
// another.
package com.anthonycr.bonsai;

import java.util.concurrent.Executor;

public class Single<T> {

    private final SingleAction<T> work;
    private Executor workExecutor;
    private Executor resultExecutor;

    private Single(SingleAction<T> work) {
        this.work = work;
    }

    /** Wraps the work; nothing runs until a callback is given. */
    public static <T> Single<T> create(SingleAction<T> work) {
        return new Single<>(work);
    }

    /** The executor the work runs on. */
    public Single<T> subscribeOn(Executor executor) {
        workExecutor = executor;
        return this;
    }

    /** The executor the results are handed on. */
    public Single<T> observeOn(Executor executor) {
        resultExecutor = executor;
        return this;
    }

    /** Starts the work; each emitted item reaches the callback on the result executor. */
    public void subscribe(final SingleOnSubscribe<T> callback) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                work.onSubscribe(new SingleSubscriber<T>() {
                    @Override
                    public void onItem(final T item) {
                        resultExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItem(item);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }
}
