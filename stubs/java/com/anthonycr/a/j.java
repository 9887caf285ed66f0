// Stand-in (see b_2): the executors a chain runs on.
package com.anthonycr.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class j {

    private static final Executor worker = Executors.newSingleThreadExecutor();

    /** The main thread. */
    public static Executor c() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /** A background thread. */
    public static Executor d() {
        return worker;
    }

}
