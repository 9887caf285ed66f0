/*
 * Holds process-wide statics that are set in onCreate: the application instance and its single
 * AppComponent. It also holds one single-thread executor, which runs submitted background tasks
 * one at a time in submission order.
 */
package acr.browser.lightning.app;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: builds the one AppComponent at start, which also creates the app-wide stores.
 */
public class BrowserApp extends Application {

    private static final Executor taskExecutor = Executors.newSingleThreadExecutor();
    private static BrowserApp app;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until onCreate runs, so getAppContext or getAppComponent called
        // earlier return null.
        app = this;
        appComponent = new AppComponent(this);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Executor getTaskExecutor() {
        return taskExecutor;
    }

    public static Context getAppContext() {
        return app;
    }

    public static BrowserApp get(Context context) {
        return (BrowserApp) context.getApplicationContext();
    }
}
