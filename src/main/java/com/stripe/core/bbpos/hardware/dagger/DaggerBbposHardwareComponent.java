package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController_Factory;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate_Factory;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate_Factory;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.core.hardware.management.SignedDataListener;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.dagger.QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.core.time.DefaultClock;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.StructuredEventLogger;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Builds the card-reader graph in the style Dagger generates: one instance of each listener,
 * controller and kernel per component, wired through the modules' factories. The management
 * listener is registered for the SDK's callbacks when the component is built.
 */
public final class DaggerBbposHardwareComponent {
    private DaggerBbposHardwareComponent() {
    }

    public static BbposHardwareComponent create() {
        return new BbposHardwareComponentImpl(new QuickEmvModule());
    }

    private static final class BbposHardwareComponentImpl implements BbposHardwareComponent {
        private Provider<DeviceListenerRegistry> deviceListenerRegistryProvider;
        private Provider<DeviceControllerWrapper> deviceControllerProvider;
        private Provider<BbposReaderConnectionController> connectionControllerProvider;
        private Provider<BbposReaderInfoController> infoControllerProvider;
        private Provider<Reader> connectedReaderProvider;
        private Provider<Clock> clockProvider;
        private Provider<DefaultBluetoothDiscoveryController> discoveryControllerProvider;
        private Provider<ReaderFeatureFlags> featureFlagsProvider;
        private Provider<ReactiveReaderStatusListener> readerStatusListenerProvider;
        private Provider<ReactiveReaderManagementListener> readerManagementListenerProvider;
        private Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider;
        private Provider<ConfigurationListener> configurationListenerProvider;
        private Provider<KernelController> kernelControllerProvider;
        private Provider<KernelInterface> quickKernelProvider;
        private Provider<KernelInterface> quickWithAuthResponseKernelProvider;
        private Provider<BbposReaderController> readerControllerProvider;
        private Provider<DeviceListenerWrapper> managementListenerProvider;

        private BbposHardwareComponentImpl(QuickEmvModule quickEmvModule) {
            initialize(quickEmvModule);
            deviceListenerRegistryProvider.get().register(managementListenerProvider.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final QuickEmvModule quickEmvModule) {
            this.deviceListenerRegistryProvider = single(DeviceListenerRegistry::new);
            this.deviceControllerProvider = single(() -> new DeviceControllerWrapper(deviceListenerRegistryProvider.get()));
            this.connectionControllerProvider = single(() -> new BbposReaderConnectionController(deviceControllerProvider.get()));
            this.infoControllerProvider = single(() -> new BbposReaderInfoController(deviceControllerProvider.get()));
            // Not cached: the connected reader is read again on each get().
            this.connectedReaderProvider = () -> connectionControllerProvider.get().getConnectedReader();
            this.clockProvider = single(DefaultClock::new);
            this.featureFlagsProvider = InstanceFactory.create(new ReaderFeatureFlags.Builder().enable_quick_chip(true).build());
            this.readerStatusListenerProvider = single(ReactiveReaderStatusListener::new);
            this.discoveryControllerProvider = single(DefaultBluetoothDiscoveryController_Factory.create((Provider) deviceControllerProvider, (Provider) readerStatusListenerProvider, clockProvider));
            this.readerManagementListenerProvider = single(ReactiveReaderManagementListener::new);
            this.emvTransactionListenerProvider = single(ReactiveEmvTransactionListener::new);
            this.configurationListenerProvider = single(ReactiveConfigurationListener::new);
            this.kernelControllerProvider = (Provider) DoubleCheck.provider(BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory.create(deviceControllerProvider));
            this.quickKernelProvider = DoubleCheck.provider(QuickEmvModule_ProvideQuickKernelAutomatorFactory.create(quickEmvModule, kernelControllerProvider, (Provider<EmvTransactionListener>) (Provider) emvTransactionListenerProvider, connectedReaderProvider, KernelAuthNoResponseDelegate_Factory.create()));
            this.quickWithAuthResponseKernelProvider = DoubleCheck.provider(QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory.create(quickEmvModule, kernelControllerProvider, (Provider<EmvTransactionListener>) (Provider) emvTransactionListenerProvider, connectedReaderProvider, KernelAuthResponseDelegate_Factory.create()));
            Provider<CombinedKernelInterface> combinedKernelProvider = () -> (CombinedKernelInterface) quickWithAuthResponseKernelProvider.get();
            this.readerControllerProvider = DoubleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory.create(combinedKernelProvider, clockProvider, deviceControllerProvider, connectionControllerProvider, infoControllerProvider, connectedReaderProvider, featureFlagsProvider));
            Provider<HealthLoggerBuilder> healthLoggerBuilderProvider = single(HealthLoggerBuilder::new);
            this.managementListenerProvider = DoubleCheck.provider(BbposManagementModule_ProvideManagementListenerFactory.create((Provider<ReaderStatusListener>) (Provider) readerStatusListenerProvider, configurationListenerProvider, (Provider<SignedDataListener>) (Provider) readerManagementListenerProvider, single(BbposReaderInfoFactory::new), single(BbposBluetoothDiscoveryFilter::new), healthLoggerBuilderProvider, single(StructuredEventLogger::new), InstanceFactory.create(false)));
        }

        /** One instance per component, made on first use. */
        private static <T> Provider<T> single(Provider<T> provider) {
            return DoubleCheck.provider(provider);
        }

        @Override public BbposReaderController readerController() { return readerControllerProvider.get(); }
        /** The SDK scans for the readers; one controller per component. */
        @Override public DefaultBluetoothDiscoveryController discoveryController() { return discoveryControllerProvider.get(); }
        @Override public DeviceControllerWrapper deviceController() { return deviceControllerProvider.get(); }
        @Override public ReactiveReaderStatusListener readerStatusListener() { return readerStatusListenerProvider.get(); }
        @Override public ReactiveReaderManagementListener readerManagementListener() { return readerManagementListenerProvider.get(); }
        @Override public ReactiveEmvTransactionListener emvTransactionListener() { return emvTransactionListenerProvider.get(); }
        @Override public KernelInterface quickKernel() { return quickKernelProvider.get(); }
        @Override public KernelInterface quickWithAuthResponseKernel() { return quickWithAuthResponseKernelProvider.get(); }
    }
}
