// Stand-in (see Single): the executors a chain runs on.
package com.anthonycr.bonsai;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Schedulers {

    private static final Executor worker = Executors.newSingleThreadExecutor();

    /** The main thread. */
    public static Executor main() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /** A background thread. */
    public static Executor worker() {
        return worker;
    }

}
