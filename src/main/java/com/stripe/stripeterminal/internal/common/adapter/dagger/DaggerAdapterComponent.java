package com.stripe.stripeterminal.internal.common.adapter.dagger;

import android.content.Context;

import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.hardware.ReaderInfoController;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.readerupdate.UpdateClient;
import com.stripe.core.readerupdate.UpdateInstaller;
import com.stripe.core.readerupdate.UpdateManager;
import com.stripe.core.time.DefaultClock;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.hardware.dagger.EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy_Factory;
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.PaymentCollectionCoordinatorWrapper;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter_Factory;
import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository;
import com.stripe.stripeterminal.internal.common.api.ApiClient;
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine;
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

/**
 * Builds the reader adapters in the style Dagger generates, each through its committed factory,
 * over the card-reader graph and the app's transaction state machine and status manager: one
 * instance of each adapter and of what they share per component.
 */
public final class DaggerAdapterComponent {
    /**
     * Not instantiable; use create.
     */
    private DaggerAdapterComponent() {
    }

    /**
     * Each call builds a new component with its own single instances, so callers must keep one
     * component to share adapters.
     */
    public static AdapterComponent create(Context context, BbposHardwareComponent hardware,
            TransactionRepository transactionRepository, TransactionStateMachine transactionStateMachine,
            TerminalStatusManager terminalStatusManager) {
        return new AdapterComponentImpl(context, hardware, transactionRepository, transactionStateMachine, terminalStatusManager);
    }

    private static final class AdapterComponentImpl implements AdapterComponent {
        private final Provider<BbposUsbAdapterLegacy> legacyUsbAdapterProvider;
        private final Provider<BbposUsbAdapter> usbAdapterProvider;
        private final Provider<SimulatedBluetoothAdapter> simulatedBluetoothAdapterProvider;
        private final Provider<SimulatedUsbAdapter> simulatedUsbAdapterProvider;
        private final Provider<SimulatorConfigurationRepository> simulatorConfigurationProvider;
        private final Provider<ProxyResourceRepository> resourceRepositoryProvider;

        private AdapterComponentImpl(Context context, BbposHardwareComponent hardware,
                TransactionRepository transactionRepository, TransactionStateMachine transactionStateMachine,
                TerminalStatusManager terminalStatusManager) {
            // Wrapped in single, so both USB adapters get the same instance.
            Provider<UpdateClient> updateClient = single(UpdateClient::new);
            Provider<SessionTokenRepository> sessionTokens = single(SessionTokenRepository::new);
            // Process-wide scheduler and dispatcher, handed over as they are.
            Provider<io.reactivex.rxjava3.core.Scheduler> scheduler = InstanceFactory.create(Schedulers.io());
            Provider<kotlinx.coroutines.CoroutineDispatcher> io = InstanceFactory.create(Dispatchers.getIO());
            Provider<ConnectionManager> connectionManager = single(() -> new ConnectionManager(hardware.readerController()));
            Provider<TransactionManager> transactionManager = single(() -> new TransactionManager(hardware.readerController()));
            Provider<UpdateManager> updateManager = single(UpdateManager::new);
            Provider<UpdateInstaller> updateInstaller = single(UpdateInstaller::new);
            // The caller's status manager and state machine are passed through as given, so the
            // adapters use the caller's instances.
            Provider<TerminalStatusManager> statusManager = InstanceFactory.create(terminalStatusManager);
            Provider<TransactionStateMachine> stateMachine = InstanceFactory.create(transactionStateMachine);
            Provider<SettingsRepository> settings = single(SettingsRepository::new);
            Provider<UsbPermissionReceiverManager> usbPermissions = single(() -> new UsbPermissionReceiverManager(context));
            Provider<FeatureFlagsRepository> featureFlags = single(FeatureFlagsRepository::new);
            // Not wrapped in single: each get asks the hardware component for its reader
            // controller.
            Provider<ReaderInfoController> readerInfoController = hardware::readerController;
            Provider<ApplicationInformation> applicationInformation = single(ApplicationInformation::new);
            // Assigned before the adapters are built, because both USB adapter factories take this
            // provider.
            this.resourceRepositoryProvider = single(ProxyResourceRepository::new);
            // Unchecked cast of the factory to this provider type.
            Provider<com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser> aidsParser = (Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create();
            Provider<com.stripe.jvmcore.logging.HealthLogger<com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain.Builder, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope, com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope.Builder>> connectivityLogger =
                    single(() -> AdapterModule.provideConnectivityHealthLogger(hardware.healthLoggerBuilder()));

            // The legacy adapter takes the state machine plus the EMV, magstripe and transaction
            // listeners. The new adapter takes the transaction repository, the connect-and-update
            // state machine and the payment collection wrapper instead.
            this.legacyUsbAdapterProvider = single(BbposUsbAdapterLegacy_Factory.create(updateClient, sessionTokens, scheduler, io,
                    connectionManager, transactionManager, updateManager, hardware::configurationListener,
                    hardware::emvTransactionListener, hardware::magstripeListener, hardware::readerStatusListener,
                    hardware::updateListener, updateInstaller, statusManager, stateMachine, settings, hardware::deviceController,
                    usbPermissions, featureFlags, hardware::readerUpdateController, readerInfoController, applicationInformation,
                    resourceRepositoryProvider, hardware::transactionListener, hardware::deviceListenerRegistry, aidsParser,
                    connectivityLogger));
            // The factory takes providers by position in constructor order, so a new constructor
            // parameter needs its provider at the same place here. The state machine and wrapper
            // made inline are used only by this adapter.
            this.usbAdapterProvider = single(BbposUsbAdapter_Factory.create(updateClient, sessionTokens, scheduler, io,
                    connectionManager, transactionManager, updateManager, hardware::configurationListener,
                    hardware::readerStatusListener, hardware::updateListener, updateInstaller, statusManager, settings,
                    hardware::deviceController, usbPermissions, featureFlags, hardware::readerUpdateController,
                    readerInfoController, applicationInformation, InstanceFactory.create(transactionRepository),
                    single(ConnectAndUpdateStateMachine::new), single(PaymentCollectionCoordinatorWrapper::new),
                    resourceRepositoryProvider, hardware::paymentCollectionListener, hardware::deviceListenerRegistry,
                    aidsParser, connectivityLogger));
            // One configuration is shared by both simulated adapters, so changing the models,
            // version or battery affects both.
            this.simulatorConfigurationProvider = single(SimulatorConfigurationRepository::new);
            // The clock and API client are likewise shared by the two simulated adapters.
            Provider<com.stripe.jvmcore.time.Clock> clock = single(DefaultClock::new);
            Provider<ApiClient> apiClient = single(ApiClient::new);
            this.simulatedBluetoothAdapterProvider = single(SimulatedBluetoothAdapter_Factory.create(clock,
                    InstanceFactory.create(transactionRepository), io, simulatorConfigurationProvider, statusManager,
                    apiClient, applicationInformation, hardware::readerInfoFactory));
            this.simulatedUsbAdapterProvider = single(SimulatedUsbAdapter_Factory.create(clock,
                    InstanceFactory.create(transactionRepository), io, simulatorConfigurationProvider, statusManager,
                    apiClient, applicationInformation, hardware::readerInfoFactory));
        }

        /** One instance per component, made on first use. */
        private static <T> Provider<T> single(Provider<T> provider) {
            // DoubleCheck locks around the first get, so the wrapped provider runs at most once
            // even across threads.
            return DoubleCheck.provider(provider);
        }

        /**
         * Each accessor returns the component's one instance of that adapter.
         */
        @Override public BbposUsbAdapterLegacy legacyUsbAdapter() { return legacyUsbAdapterProvider.get(); }
        @Override public BbposUsbAdapter usbAdapter() { return usbAdapterProvider.get(); }
        @Override public SimulatedBluetoothAdapter simulatedBluetoothAdapter() { return simulatedBluetoothAdapterProvider.get(); }
        @Override public SimulatedUsbAdapter simulatedUsbAdapter() { return simulatedUsbAdapterProvider.get(); }
        @Override public ProxyResourceRepository resourceRepository() { return resourceRepositoryProvider.get(); }
    }
}
