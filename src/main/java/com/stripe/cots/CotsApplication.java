package com.stripe.cots;

import android.app.Application;

import com.stripe.core.connectivity.dagger.ConnectivityComponent;
import com.stripe.core.connectivity.dagger.DaggerConnectivityComponent;
import com.stripe.core.logging.dagger.CoreComponent;
import com.stripe.core.logging.dagger.DaggerCoreComponent;
import com.stripe.cots.keystore.AndroidKeyStoreStandIn;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private CoreComponent coreComponent;
    private ConnectivityComponent connectivityComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidKeyStoreStandIn.installIfMissing();
        installCrashHandlers(getCoreComponent());
        getConnectivityComponent().connectivityLogger().init();
    }

    /** Each uncaught exception is counted, then logged, then handed to the handler found before. */
    private static void installCrashHandlers(CoreComponent core) {
        Thread.UncaughtExceptionHandler health = core.healthMetricLoggingUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler event = core.eventLoggingUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            health.uncaughtException(thread, e);
            event.uncaughtException(thread, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public synchronized CoreComponent getCoreComponent() {
        if (coreComponent == null) {
            coreComponent = DaggerCoreComponent.create();
        }
        return coreComponent;
    }

    public synchronized ConnectivityComponent getConnectivityComponent() {
        if (connectivityComponent == null) {
            connectivityComponent = DaggerConnectivityComponent.factory().create(this);
        }
        return connectivityComponent;
    }
}
