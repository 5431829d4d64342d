package com.s.x;

import com.sdk.inject.ClientFactory;
import com.sdk.inject.ProvideClientFactory;
import com.sdk.inject.ProvideDashboardFactory;
import com.sdk.service.ServiceSource;
import com.stripe.sentry.http.ErrorReporter;
import com.zaldanix.outcome.AuthorizationHandlerCreator;
import com.zaldanix.outcome.AuthorizationHandlerFactory;
import com.zaldanix.outcome.AuthorizationHandlerFactoryImpl;
import com.zaldanix.outcome.HandlerModule;
import com.zaldanix.outcome.OutcomeHandlerCreator;
import com.zaldanix.outcome.SharedService;
import com.zaldanix.outcome.TerminalFactory;
import com.zaldanix.outcome.TerminalFactoryImpl;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** Entry point for building the app's object graph. */
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static Builder builder() {
        // The Builder's constructor is private, so this method is the only way to get one.
        return new Builder();
    }

    public static AppComponent create() {
        // Same as builder().build().
        return new Builder().build();
    }

    public static final class Builder {
        private Builder() {
        }

        public AppComponent build() {
            return new AppComponentImpl();
        }
    }

    /** One graph; the singletons are cached by DoubleCheck for the life of this component. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class AppComponentImpl implements AppComponent {
        private Provider<ErrorReporter> provideErrorReporterProvider;
        private Provider<SharedService> provideSharedServiceProvider;
        private Provider<ServiceSource> provideServiceSourceProvider;
        // Typed as Object; the accessors cast where a concrete type is needed.
        private Provider<Object> provideBuildProvider;
        private Provider<Object> provideDashboardProvider;
        private Provider<Object> provideClientProvider;
        private Provider<TerminalFactory> terminalFactoryProvider;
        private Provider<AuthorizationHandlerFactory> authorizationHandlerFactoryProvider;
        private Provider<Object> cotsEventLoggerProvider;

        private AppComponentImpl() {
            // Every provider is assigned here, before any accessor can run.
            initialize();
        }

        /** Each provider is assigned before the factories that take it. */
        private void initialize() {
            this.provideErrorReporterProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideErrorReporter());
            this.provideSharedServiceProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideSharedService());
            // Not wrapped in DoubleCheck, but each call returns the singleton SharedService.
            this.provideServiceSourceProvider = () -> AppModule.INSTANCE.provideServiceSource(provideSharedServiceProvider.get());
            // DoubleCheck keeps one instance per component, made on the first get.
            this.provideBuildProvider = DoubleCheck.provider(ClientFactory.create(provideServiceSourceProvider, provideErrorReporterProvider));
            this.provideDashboardProvider = DoubleCheck.provider(ProvideDashboardFactory.create((Provider) provideBuildProvider));
            this.provideClientProvider = DoubleCheck.provider(ProvideClientFactory.create((Provider) provideDashboardProvider, provideErrorReporterProvider));
            this.terminalFactoryProvider = TerminalFactoryImpl.create(OutcomeHandlerCreator.create(provideDashboardProvider, provideClientProvider));
            this.authorizationHandlerFactoryProvider = AuthorizationHandlerFactoryImpl.create(AuthorizationHandlerCreator.create(provideBuildProvider, provideDashboardProvider));
            // Wrapped in DoubleCheck, so eventLogger returns the same logger on every call.
            this.cotsEventLoggerProvider = DoubleCheck.provider(CotsEventLogger_Factory.create());
        }

        @Override
        public ErrorReporter errorReporter() {
            // Same instance on every call within this component; another component has its own.
            return provideErrorReporterProvider.get();
        }

        @Override
        public TerminalFactory terminalFactory() {
            return terminalFactoryProvider.get();
        }

        @Override
        public CotsEventLogger eventLogger() {
            // The cast is needed because the provider is typed as Object.
            return (CotsEventLogger) cotsEventLoggerProvider.get();
        }

        @Override
        public SharedService sharedService() {
            return provideSharedServiceProvider.get();
        }

        @Override
        public Object authorizationHandlerFactory() {
            // Passed through HandlerModule on each call.
            return HandlerModule.provideAuthorizationHandlerFactory(authorizationHandlerFactoryProvider.get());
        }
    }
}
