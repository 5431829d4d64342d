package com.s.x;

import com.sdk.service.ServiceSource;
import com.stripe.sentry.http.ErrorReporter;
import com.zaldanix.outcome.SharedService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/** The app's own objects: its error reporter and its one service (the graph's ServiceSource). */
@Module
public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }

    @Provides
    @Singleton
    public ErrorReporter provideErrorReporter() {
        // Singleton: one error reporter for the whole component.
        return new ErrorReporter();
    }

    @Provides
    @Singleton
    public SharedService provideSharedService() {
        return new SharedService();
    }

    /**
     * Unscoped, but it returns the singleton SharedService, so every ServiceSource in the graph is
     * that same object.
     */
    @Provides
    public ServiceSource provideServiceSource(SharedService service) {
        return service;
    }
}
