// Stand-in for the browser core's shared background executor (not in this repo).
package acr.browser.lightning.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    private static final Executor executor = Executors.newFixedThreadPool(2);

    public static Executor getInstance() {
        return executor;
    }
}
