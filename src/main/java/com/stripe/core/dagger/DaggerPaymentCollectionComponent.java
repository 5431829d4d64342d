package com.stripe.core.dagger;

import android.content.ContentResolver;

import com.stripe.core.dagger.modules.ApplicationModule;
import com.stripe.core.dagger.modules.ApplicationModule_ProvideContentResolverFactory;
import com.stripe.core.dagger.modules.ApplicationModule_ProvideFilesDirectoryFactory;
import com.stripe.core.device.BuildValues;
import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeFactory;
import com.stripe.core.device.dagger.DeviceInfoModule_ProvideClientDeviceTypeParserFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory;
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory;
import com.stripe.core.hardware.paymentcollection.PaymentCollector;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl;
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine;
import com.stripe.core.paymentcollection.PaymentCollectionStateMachine_Factory;
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds the payment collection, device type and feature flag graph. Instances come only from
 * builder(); the application module is required, the feature flag module is made when not given.
 */
public final class DaggerPaymentCollectionComponent {
  private DaggerPaymentCollectionComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private FeatureFlagModule featureFlagModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Null is rejected here, not at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder featureFlagModule(FeatureFlagModule featureFlagModule) {
      this.featureFlagModule = Preconditions.checkNotNull(featureFlagModule);
      return this;
    }

    public PaymentCollectionComponent build() {
      // Fails when applicationModule() was never called, since the content resolver and files
      // directory have no other source.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // FeatureFlagModule holds no state, so a fresh instance behaves the same as one passed in.
      if (featureFlagModule == null) {
        this.featureFlagModule = new FeatureFlagModule();
      }
      return new PaymentCollectionComponentImpl(applicationModule, featureFlagModule);
    }
  }

  private static final class PaymentCollectionComponentImpl implements PaymentCollectionComponent {
    private final ApplicationModule applicationModule;

    private Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

    private Provider<TransactionRepository> transactionRepositoryProvider;

    private Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

    private Provider<Boolean> applicationSelectionInQuickChipEnabledProvider;

    private Provider<Boolean> enableMagStripePinProvider;

    private Provider<Boolean> connectAndCollectForMPosProvider;

    private Provider<Boolean> enableMotoTransactionsProvider;

    private Provider<ClientDeviceType> clientDeviceTypeProvider;

    private Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

    private Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider;

    private Provider<PaymentCollectionCoordinator> paymentCollectionCoordinatorProvider;

    private PaymentCollectionComponentImpl(ApplicationModule applicationModuleParam,
        FeatureFlagModule featureFlagModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(featureFlagModuleParam);
    }

    /**
     * The repositories are cached for the life of the component; the flags, the device type, the
     * state machine and the coordinator are worked out again on each get().
     */
    private void initialize(final FeatureFlagModule featureFlagModuleParam) {
      // Both repositories are held in DoubleCheck, so every flag and coordinator of this component
      // sees one FeatureFlagsRepository and one TransactionRepository.
      this.featureFlagsRepositoryProvider = DoubleCheck.provider(FeatureFlagsRepository::new);
      this.transactionRepositoryProvider = DoubleCheck.provider(TransactionRepository::new);
      // Rebuilt on every get(), so the MOTO flag follows the repository's current value. A null
      // from the module throws here.
      this.readerFeatureFlagsProvider = () -> Preconditions.checkNotNullFromProvides(PaymentCollectionModule.INSTANCE.provideReaderFeatureFlags(featureFlagsRepositoryProvider.get()));
      this.applicationSelectionInQuickChipEnabledProvider = FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory.create(featureFlagModuleParam, featureFlagsRepositoryProvider);
      this.enableMagStripePinProvider = FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory.create(featureFlagModuleParam, featureFlagsRepositoryProvider);
      this.connectAndCollectForMPosProvider = FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory.create(featureFlagModuleParam, featureFlagsRepositoryProvider);
      // Unlike the other three flags, MOTO is read through ReaderFeatureFlags rather than straight
      // from the repository.
      this.enableMotoTransactionsProvider = FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory.create(featureFlagModuleParam, readerFeatureFlagsProvider);
      // Each get() builds a new BuildValues and parser, so the device type is parsed again on
      // every call.
      this.clientDeviceTypeProvider = DeviceInfoModule_ProvideClientDeviceTypeFactory.create(DeviceInfoModule_ProvideClientDeviceTypeParserFactory.create(BuildValues::new));
      Provider<CoroutineDispatcher> dispatcherProvider = PaymentCollectionModule.INSTANCE::provideCoroutineDispatcher;
      // A new EventLoggers on each get(), so the state machine and the coordinator each receive
      // their own EndToEndEventLogger.
      Provider<EventLoggers> eventLoggersProvider = () -> new EventLoggers(new EndToEndEventLogger());
      // Unscoped, so every context built by the factory below gets a new state machine.
      this.paymentCollectionStateMachineProvider = PaymentCollectionStateMachine_Factory.create(PaymentCollectionEventDelegate::new, eventLoggersProvider, dispatcherProvider, enableMotoTransactionsProvider, ManualEntryStateMachine::new);
      this.paymentCollectionContextFactoryProvider = PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl.create(PaymentCollectionCoordinator_PaymentCollectionContext_Factory.create(paymentCollectionStateMachineProvider));
      // Read from the current default locales on each get(), so a locale change shows up in the
      // next coordinator.
      Provider<List<String>> supportedLanguagesProvider = PaymentCollectionModule.INSTANCE::provideSupportedLanguages;
      // Each get() builds a new coordinator, but all of them share the component's
      // TransactionRepository.
      this.paymentCollectionCoordinatorProvider = PaymentCollectionCoordinator_Factory.create(PaymentCollector::new, dispatcherProvider, SettingsRepository::new, supportedLanguagesProvider, eventLoggersProvider, transactionRepositoryProvider, paymentCollectionContextFactoryProvider, PlatformDeviceInfo::new, applicationSelectionInQuickChipEnabledProvider, enableMagStripePinProvider);
    }

    @Override
    public ContentResolver getContentResolver() {
      // Asks the application on every call; nothing is cached.
      return ApplicationModule_ProvideContentResolverFactory.provideContentResolver(applicationModule);
    }

    @Override
    public File getFilesDirectory() {
      return ApplicationModule_ProvideFilesDirectoryFactory.provideFilesDirectory(applicationModule);
    }

    @Override
    public ClientDeviceType getClientDeviceType() {
      return clientDeviceTypeProvider.get();
    }

    @Override
    public FeatureFlagsRepository getFeatureFlagsRepository() {
      return featureFlagsRepositoryProvider.get();
    }

    @Override
    public boolean isApplicationSelectionInQuickChipEnabled() {
      return applicationSelectionInQuickChipEnabledProvider.get();
    }

    @Override
    public boolean isMagStripePinEnabled() {
      return enableMagStripePinProvider.get();
    }

    @Override
    public boolean isConnectAndCollectForMPosEnabled() {
      return connectAndCollectForMPosProvider.get();
    }

    @Override
    public boolean isMotoTransactionsEnabled() {
      return enableMotoTransactionsProvider.get();
    }

    @Override
    public PaymentCollectionCoordinator getPaymentCollectionCoordinator() {
      // A new coordinator on every call; keep the instance if one flow must reuse it.
      return paymentCollectionCoordinatorProvider.get();
    }

    @Override
    public TransactionRepository getTransactionRepository() {
      return transactionRepositoryProvider.get();
    }
  }
}
