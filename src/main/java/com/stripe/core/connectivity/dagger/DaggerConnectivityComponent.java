package com.stripe.core.connectivity.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.core.connectivity.WifiConfigurationStore_Factory;
import com.stripe.core.connectivity.WifiConnectionRepository;
import com.stripe.jvmcore.logging.StructuredEventLogger;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The Wi-Fi and connectivity graph, built from the committed factories. Scoped bindings are held
 * in DoubleCheck, so each is made once per component.
 */
public final class DaggerConnectivityComponent {
    private DaggerConnectivityComponent() {
    }

    public static ConnectivityComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements ConnectivityComponent.Factory {
        @Override
        public ConnectivityComponent create(Context context) {
            // A null context fails here, when the component is created, not at the first get().
            Preconditions.checkNotNull(context);
            return new ConnectivityComponentImpl(context);
        }
    }

    private static final class ConnectivityComponentImpl implements ConnectivityComponent {
        private Provider<Context> contextProvider;
        private Provider<WifiConfigurationStore> wifiConfigurationStoreProvider;
        private Provider<WifiManager> wifiManagerProvider;
        private Provider<ConnectivityRepository> connectivityRepositoryProvider;
        private Provider<StructuredEventLogger> structuredEventLoggerProvider;
        private Provider<CoroutineScope> appScopeProvider;
        private Provider<ConnectivityLogger> connectivityLoggerProvider;
        private Provider<CoroutineDispatcher> coroutineDispatcherProvider;
        private Provider<WifiConnectionRepository> wifiConnectionRepositoryProvider;

        private ConnectivityComponentImpl(Context contextParam) {
            initialize(contextParam);
        }

        /**
         * Each factory's create() copies the field's current value, so a provider must be assigned
         * before any later line passes it in. The lambdas read their fields only when get() runs.
         */
        private void initialize(final Context contextParam) {
            ConnectivityComponent.PlatformModule platform = ConnectivityComponent.PlatformModule.INSTANCE;
            // Every get() returns the very context passed to create().
            this.contextProvider = InstanceFactory.create(contextParam);
            this.wifiConfigurationStoreProvider = DoubleCheck.provider(WifiConfigurationStore_Factory.create(contextProvider));
            // Not wrapped in DoubleCheck, matching the unscoped provideWifiManager, so each get()
            // asks the system service again.
            this.wifiManagerProvider = () -> platform.provideWifiManager(platform.provideContext(contextProvider.get()));
            this.connectivityRepositoryProvider = DoubleCheck.provider(() -> platform.provideConnectivityRepository(contextProvider.get(), wifiManagerProvider.get()));
            // The event logger is built and held by this component, not taken from outside.
            this.structuredEventLoggerProvider = DoubleCheck.provider(StructuredEventLogger::new);
            this.appScopeProvider = DoubleCheck.provider(platform::provideAppScope);
            this.connectivityLoggerProvider = DoubleCheck.provider(ConnectivityModule_ProvideConnectivityLoggerFactory.create(connectivityRepositoryProvider, wifiConfigurationStoreProvider, structuredEventLoggerProvider, appScopeProvider));
            // DoubleCheck keeps this to one "wifi" executor thread per component. A second
            // component starts a second thread.
            this.coroutineDispatcherProvider = DoubleCheck.provider(platform::provideCoroutineDispatcher);
            // Built last because it needs the dispatcher and the logger assigned above. It
            // receives the same logger and store the component exposes.
            this.wifiConnectionRepositoryProvider = DoubleCheck.provider(ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory.create(contextProvider, wifiManagerProvider, wifiConfigurationStoreProvider, coroutineDispatcherProvider, connectivityLoggerProvider));
        }

        @Override
        public WifiConfigurationStore wifiConfigurationStore() {
            return wifiConfigurationStoreProvider.get();
        }

        @Override
        public WifiConnectionRepository wifiConnectionRepository() {
            return wifiConnectionRepositoryProvider.get();
        }

        @Override
        public ConnectivityLogger connectivityLogger() {
            return connectivityLoggerProvider.get();
        }
    }
}
