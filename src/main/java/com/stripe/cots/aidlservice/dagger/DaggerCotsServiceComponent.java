package com.stripe.cots.aidlservice.dagger;

import android.app.NotificationManager;

import com.stripe.core.aidlrpcserver.AidlRpcCallbackHandlerFactory;
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandler;
import com.stripe.core.aidlrpcserver.AidlRpcRequestHandler;
import com.stripe.core.aidlrpcserver.RequestHandlerObserver;
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper;
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule_Base_ProvideAidlRpcMessageHandlerListenerFactory$aidlrpcserver_releaseFactory;
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory;
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule_Base_ProvideAidlRpcRequestHandler$aidlrpcserver_releaseFactory;
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule_Base_ProvideRequestHandlerObserver$aidlrpcserver_releaseFactory;
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule_Default_ProvideSerializationHandlerMapperFactory;
import com.stripe.core.rpc.server.observability.RpcRequestObserver;
import com.stripe.core.rpc.server.observability.dagger.RpcServerObservabilityModule;
import com.stripe.cots.aidlservice.CotsService;
import com.stripe.jvmcore.logging.terminal.log.Log;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The reader service's component, in the generated style, over the committed factories. */
public final class DaggerCotsServiceComponent {
    private DaggerCotsServiceComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private CotsServiceModule cotsServiceModule;

        private Builder() {
        }

        public Builder cotsServiceModule(CotsServiceModule cotsServiceModule) {
            this.cotsServiceModule = Preconditions.checkNotNull(cotsServiceModule);
            return this;
        }

        public CotsServiceComponent build() {
            Preconditions.checkBuilderRequirement(cotsServiceModule, CotsServiceModule.class);
            return new CotsServiceComponentImpl(cotsServiceModule);
        }
    }

    private static final class CotsServiceComponentImpl implements CotsServiceComponent {
        private final CotsServiceModule module;
        private final Provider<Log> logProvider;
        private final Provider<AidlRpcRawMessageHandler> rawMessageHandlerProvider;

        private CotsServiceComponentImpl(CotsServiceModule module) {
            this.module = module;
            this.logProvider = () -> Preconditions.checkNotNullFromProvides(module.provideLogger());
            Provider<CotsService> cotsServiceProvider =
                    DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(module.provideCotsService()));
            Provider<ErrorReporter> errorReporterProvider =
                    DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(module.provideErrorReporter()));
            Provider<ServiceHandlerMapper> handlerMapperProvider = DoubleCheck.provider(() -> Preconditions
                    .checkNotNullFromProvides(module.provideServiceHandlerMapper(cotsServiceProvider.get(), errorReporterProvider.get())));
            Provider<RpcRequestObserver> rpcRequestObserverProvider = () -> Preconditions
                    .checkNotNullFromProvides(RpcServerObservabilityModule.INSTANCE.provideRpcRequestObserver());
            Provider<String> prefixProvider = () -> Preconditions.checkNotNullFromProvides(module.provideObserverPrefix());
            Provider<AidlRpcRequestHandler> requestHandlerProvider =
                    AidlRpcServerModule_Base_ProvideAidlRpcRequestHandler$aidlrpcserver_releaseFactory.create(handlerMapperProvider, logProvider);
            Provider<AidlRpcCallbackHandlerFactory> callbackHandlerFactoryProvider =
                    AidlRpcServerModule_Base_ProvideAidlRpcMessageHandlerListenerFactory$aidlrpcserver_releaseFactory.create(
                            AidlRpcServerModule_Default_ProvideSerializationHandlerMapperFactory.create());
            Provider<RequestHandlerObserver> observerProvider =
                    AidlRpcServerModule_Base_ProvideRequestHandlerObserver$aidlrpcserver_releaseFactory.create(logProvider, rpcRequestObserverProvider, prefixProvider);
            this.rawMessageHandlerProvider = DoubleCheck.provider(
                    AidlRpcServerModule_Base_ProvideAidlRpcRawMessageHandler$aidlrpcserver_releaseFactory.create(
                            requestHandlerProvider, callbackHandlerFactoryProvider, observerProvider, logProvider));
        }

        @Override
        public Log getLogger() {
            return logProvider.get();
        }

        @Override
        public NotificationManager getNotificationManager() {
            return Preconditions.checkNotNullFromProvides(module.provideNotificationManager());
        }

        @Override
        public AidlRpcRawMessageHandler getAidlRpcRawMessageHandler() {
            return rawMessageHandlerProvider.get();
        }
    }
}
