// Stand-in for a small async-chain library (not served by any registry), written from its one
// caller: a single piece of work, run on one executor, whose results are handed to a callback on
// another. The names are those the caller uses.
package com.anthonycr.a;

import java.util.concurrent.Executor;

public class b_2<T> {

    private final a_2<T> work;
    private Executor workExecutor;
    private Executor resultExecutor;

    private b_2(a_2<T> work) {
        this.work = work;
    }

    /** Wraps the work; nothing runs until a callback is given. */
    public static <T> b_2<T> a(a_2<T> work) {
        return new b_2<>(work);
    }

    /** The executor the work runs on. */
    public b_2<T> a(Executor executor) {
        workExecutor = executor;
        return this;
    }

    /** The executor the results are handed on. */
    public b_2<T> b(Executor executor) {
        resultExecutor = executor;
        return this;
    }

    /** Starts the work; each emitted item reaches the callback on the result executor. */
    public void a(final g<T> callback) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                work.a(new k<T>() {
                    @Override
                    public void a(final T item) {
                        resultExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(item);
                            }
                        });
                    }

                    @Override
                    public void b() {
                    }
                });
            }
        });
    }
}
