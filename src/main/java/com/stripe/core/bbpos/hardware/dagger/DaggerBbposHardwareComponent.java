package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposReaderUpdateController;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.CardRemovalChecker;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothScanner;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController;
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController_Factory;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener;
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
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;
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

    /**
     * Each call builds a separate graph with its own instances and registers its own management
     * listener with its own registry.
     */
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
        private Provider<BbposReaderInfoFactory> readerInfoFactoryProvider;
        private Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;
        private Provider<ReactiveConfigurationListener> reactiveConfigurationListenerProvider;
        private Provider<ReactiveReaderUpdateListener> updateListenerProvider;
        private Provider<ReactiveMagstripeTransactionListener> magstripeListenerProvider;
        private Provider<BbposReaderUpdateController> readerUpdateControllerProvider;
        private Provider<DefaultBluetoothDiscoveryController> discoveryControllerProvider;
        private Provider<BbposTransactionListener> transactionListenerProvider;
        private Provider<BbposPaymentCollectionListener> paymentCollectionListenerProvider;
        private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

        /**
         * initialize must run first, since every provider field is null until it sets it.
         */
        private BbposHardwareComponentImpl(QuickEmvModule quickEmvModule) {
            initialize(quickEmvModule);
            // Registering here builds the registry, the reader info factory and the management
            // listener, with all they depend on, at once, so SDK callbacks reach the listener
            // before any member is asked for.
            deviceListenerRegistryProvider.get().register(managementListenerProvider.get());
        }

        /**
         * Java generics are invariant, so a provider of a concrete listener is passed where a
         * provider of its interface is expected by going through the raw type; these casts are
         * unchecked at run time.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final QuickEmvModule quickEmvModule) {
            // A factory's create() keeps the provider objects it is given, so every field passed
            // to one must already be set above it; a lambda reads fields only when it is called.
            this.readerInfoFactoryProvider = single(BbposReaderInfoFactory::new);
            this.discoveryFilterProvider = single(BbposBluetoothDiscoveryFilter::new);
            this.deviceListenerRegistryProvider = single(() -> new DeviceListenerRegistry(readerInfoFactoryProvider.get()));
            this.deviceControllerProvider = single(() -> new DeviceControllerWrapper(deviceListenerRegistryProvider.get()));
            this.connectionControllerProvider = single(() -> new BbposReaderConnectionController(deviceControllerProvider.get()));
            this.infoControllerProvider = single(() -> new BbposReaderInfoController(deviceControllerProvider.get()));
            // Not cached: the connected reader is read again on each get().
            this.connectedReaderProvider = () -> connectionControllerProvider.get().getConnectedReader();
            this.clockProvider = single(DefaultClock::new);
            // One fixed flags object with quick chip on; every get() returns this same instance.
            this.featureFlagsProvider = InstanceFactory.create(new ReaderFeatureFlags.Builder().enable_quick_chip(true).build());
            this.readerStatusListenerProvider = single(ReactiveReaderStatusListener::new);
            this.readerManagementListenerProvider = single(ReactiveReaderManagementListener::new);
            this.emvTransactionListenerProvider = single(ReactiveEmvTransactionListener::new);
            this.reactiveConfigurationListenerProvider = single(ReactiveConfigurationListener::new);
            // The same single instance under its interface type, so configurationListener() and
            // every listener built here share one object.
            this.configurationListenerProvider = (Provider) reactiveConfigurationListenerProvider;
            this.updateListenerProvider = single(ReactiveReaderUpdateListener::new);
            this.magstripeListenerProvider = single(ReactiveMagstripeTransactionListener::new);
            this.readerUpdateControllerProvider = single(() -> new BbposReaderUpdateController(deviceControllerProvider.get(), deviceListenerRegistryProvider.get(), updateListenerProvider.get()));
            // The scanner made here is reachable only through this controller; it shares the
            // device controller and the reactive status listener with the rest of the graph.
            this.discoveryControllerProvider = single(DefaultBluetoothDiscoveryController_Factory.create(single(() -> new BbposBluetoothScanner(deviceControllerProvider.get())), (Provider<ReaderStatusListener>) (Provider) readerStatusListenerProvider, clockProvider));
            // Scoped, so both kernels below drive one kernel controller.
            this.kernelControllerProvider = (Provider) DoubleCheck.provider(BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory.create(deviceControllerProvider));
            // The two kernels share the kernel controller, EMV listener and connected reader, and
            // differ only in the auth delegate passed last.
            this.quickKernelProvider = DoubleCheck.provider(QuickEmvModule_ProvideQuickKernelAutomatorFactory.create(quickEmvModule, kernelControllerProvider, (Provider<EmvTransactionListener>) (Provider) emvTransactionListenerProvider, connectedReaderProvider, KernelAuthNoResponseDelegate_Factory.create()));
            this.quickWithAuthResponseKernelProvider = DoubleCheck.provider(QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory.create(quickEmvModule, kernelControllerProvider, (Provider<EmvTransactionListener>) (Provider) emvTransactionListenerProvider, connectedReaderProvider, KernelAuthResponseDelegate_Factory.create()));
            // Not a separate instance: each get() casts the auth-response kernel, so a kernel that
            // is not a CombinedKernelInterface fails with ClassCastException on first use, not
            // when the component is built.
            Provider<CombinedKernelInterface> combinedKernelProvider = () -> (CombinedKernelInterface) quickWithAuthResponseKernelProvider.get();
            // Gets the combined kernel, the same object quickWithAuthResponseKernel() returns.
            this.readerControllerProvider = DoubleCheck.provider(BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory.create(combinedKernelProvider, clockProvider, deviceControllerProvider, connectionControllerProvider, infoControllerProvider, connectedReaderProvider, featureFlagsProvider));
            this.healthLoggerBuilderProvider = single(HealthLoggerBuilder::new);
            // The event logger made here is held only by this listener; the final flag is fixed to
            // false, as for the transaction and payment-collection listeners.
            this.managementListenerProvider = DoubleCheck.provider(BbposManagementModule_ProvideManagementListenerFactory.create((Provider<ReaderStatusListener>) (Provider) readerStatusListenerProvider, configurationListenerProvider, (Provider<SignedDataListener>) (Provider) readerManagementListenerProvider, readerInfoFactoryProvider, discoveryFilterProvider, healthLoggerBuilderProvider, single(StructuredEventLogger::new), InstanceFactory.create(false)));
            // Drives the same combined kernel and reader controller as readerController(), so
            // transactions and reader control share state.
            this.transactionListenerProvider = single(BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory.create(readerControllerProvider, (Provider<MagstripeTransactionListener>) (Provider) magstripeListenerProvider, combinedKernelProvider, configurationListenerProvider, (Provider<ReaderStatusListener>) (Provider) readerStatusListenerProvider, connectedReaderProvider, readerInfoFactoryProvider, discoveryFilterProvider, InstanceFactory.create(false)));
            // Payment collection's event delegate receives both the payment and the manual-entry events.
            Provider<PaymentCollectionEventDelegate> eventDelegate = single(PaymentCollectionEventDelegate::new);
            // The same delegate goes to both parameters, raw-cast to each type; the card removal
            // checker made here belongs to this listener alone.
            this.paymentCollectionListenerProvider = single(BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory.create((Provider) eventDelegate, (Provider) eventDelegate, configurationListenerProvider, (Provider<ReaderStatusListener>) (Provider) readerStatusListenerProvider, healthLoggerBuilderProvider, readerInfoFactoryProvider, discoveryFilterProvider, single(CardRemovalChecker::new), connectedReaderProvider, InstanceFactory.create(false)));
        }

        /** One instance per component, made on first use. */
        private static <T> Provider<T> single(Provider<T> provider) {
            // DoubleCheck builds the instance at most once, even under concurrent get() calls, and
            // returns a provider that is already scoped as it is.
            return DoubleCheck.provider(provider);
        }

        /**
         * Every accessor returns the component's one instance, so repeated calls give the same
         * object.
         */
        @Override public BbposReaderInfoFactory readerInfoFactory() { return readerInfoFactoryProvider.get(); }
        @Override public DeviceListenerRegistry deviceListenerRegistry() { return deviceListenerRegistryProvider.get(); }
        @Override public ReactiveConfigurationListener configurationListener() { return reactiveConfigurationListenerProvider.get(); }
        @Override public ReactiveReaderUpdateListener updateListener() { return updateListenerProvider.get(); }
        @Override public ReactiveMagstripeTransactionListener magstripeListener() { return magstripeListenerProvider.get(); }
        @Override public BbposReaderUpdateController readerUpdateController() { return readerUpdateControllerProvider.get(); }
        @Override public DefaultBluetoothDiscoveryController discoveryController() { return discoveryControllerProvider.get(); }
        @Override public BbposTransactionListener transactionListener() { return transactionListenerProvider.get(); }
        @Override public BbposPaymentCollectionListener paymentCollectionListener() { return paymentCollectionListenerProvider.get(); }
        @Override public HealthLoggerBuilder healthLoggerBuilder() { return healthLoggerBuilderProvider.get(); }
        @Override public BbposReaderController readerController() { return readerControllerProvider.get(); }
        @Override public DeviceControllerWrapper deviceController() { return deviceControllerProvider.get(); }
        @Override public ReactiveReaderStatusListener readerStatusListener() { return readerStatusListenerProvider.get(); }
        @Override public ReactiveReaderManagementListener readerManagementListener() { return readerManagementListenerProvider.get(); }
        @Override public ReactiveEmvTransactionListener emvTransactionListener() { return emvTransactionListenerProvider.get(); }
        @Override public KernelInterface quickKernel() { return quickKernelProvider.get(); }
        @Override public KernelInterface quickWithAuthResponseKernel() { return quickWithAuthResponseKernelProvider.get(); }
    }
}
