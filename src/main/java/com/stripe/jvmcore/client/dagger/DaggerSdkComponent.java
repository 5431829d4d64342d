package com.stripe.jvmcore.client.dagger;

import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.crpcclient.dagger.CrpcClientModule_ProvideVersionInfoPbFactory;
import com.stripe.jvmcore.device.ActiveLocationConfigRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository_Factory;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.device.dagger.ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.hardware.dagger.EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory;
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideDefaultLogInitializerFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideFlushDelayFactory;
import com.stripe.jvmcore.logging.terminal.dagger.JvmCoreLogModule_ProvideLogFlusherFactory;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.time.Clock;
import com.stripe.offlinemode.DefaultOfflineEventHandler;
import com.stripe.offlinemode.DefaultOfflineEventHandler_Factory;
import com.stripe.offlinemode.OfflineIdGenerator;
import com.stripe.offlinemode.forwarding.OfflineForwardingManager;
import com.stripe.offlinemode.forwarding.OfflinePaymentService;
import com.stripe.offlinemode.helpers.OfflineConfigHelper;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.event_channel.pub.api.ReaderEventApi;
import com.stripe.proto.model.common.VersionInfoPb;
import com.stripe.proto.terminal.terminal.pub.api.armada.IotApi;
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi;
import com.stripe.stripeterminal.internal.common.terminalsession.transform.CollectInputsExternalModelTransformer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

/**
 * Builds the SDK graph from the committed factories. The module with the app's context is
 * required; the HTTP client module is made if not given.
 */
public final class DaggerSdkComponent {
  private DaggerSdkComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SdkModule sdkModule;

    private HttpClientBaseModule httpClientBaseModule;

    private Builder() {
    }

    public Builder sdkModule(SdkModule sdkModule) {
      this.sdkModule = Preconditions.checkNotNull(sdkModule);
      return this;
    }

    public Builder httpClientBaseModule(HttpClientBaseModule httpClientBaseModule) {
      this.httpClientBaseModule = Preconditions.checkNotNull(httpClientBaseModule);
      return this;
    }

    public SdkComponent build() {
      Preconditions.checkBuilderRequirement(sdkModule, SdkModule.class);
      if (httpClientBaseModule == null) {
        this.httpClientBaseModule = new HttpClientBaseModule();
      }
      return new SdkComponentImpl(sdkModule, httpClientBaseModule);
    }
  }

  /** The HTTP client, the cRPC client, the log parts and the repositories are one per component. */
  private static final class SdkComponentImpl implements SdkComponent {
    private Provider<Moshi> moshiProvider;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<LogWriter> logWriterProvider;
    private Provider<TraceLogger> traceLoggerProvider;
    private Provider<OfflinePaymentService> offlinePaymentServiceProvider;
    private Provider<DefaultOfflineEventHandler> offlineEventHandlerProvider;
    private Provider<CrpcClient> crpcClientProvider;
    private Provider<ArmadaApi> armadaApiProvider;
    private Provider<AuthenticationApi> authenticationApiProvider;
    private Provider<IotApi> iotApiProvider;
    private Provider<ReaderEventApi> readerEventApiProvider;
    private Provider<LogFlusher> logFlusherProvider;
    private Provider<DefaultLogInitializer> logInitializerProvider;
    private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;
    private Provider<ActiveLocationConfigRepository> activeLocationConfigRepositoryProvider;
    private Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider;

    private SdkComponentImpl(SdkModule sdkModule, HttpClientBaseModule httpClientBaseModule) {
      initialize(sdkModule, httpClientBaseModule);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final SdkModule sdkModule, final HttpClientBaseModule httpClientBaseModule) {
      this.moshiProvider = DoubleCheck.provider(sdkModule::provideMoshi);
      Provider<Gson> gsonProvider = DoubleCheck.provider(sdkModule::provideGson);
      Provider<Clock> clockProvider = DoubleCheck.provider(sdkModule::provideClock);
      this.httpClientProvider = DoubleCheck.provider(HttpClientBaseModule_ProvideHttpClientFactory.create(httpClientBaseModule, SetFactory.empty()));
      this.logWriterProvider = DoubleCheck.provider(LogWriter::new);
      this.traceLoggerProvider = DoubleCheck.provider(TraceLogger::new);
      Provider<MetricLogger> metricLoggerProvider = DoubleCheck.provider(MetricLogger::new);
      Provider<TraceManager> traceManagerProvider = DoubleCheck.provider(TraceManager::new);
      Provider<EnvironmentProvider> environmentProvider = DoubleCheck.provider(sdkModule::provideEnvironmentProvider);
      Provider<RestClient.BaseUrlProvider> mainlandBaseUrlProvider = () -> sdkModule.provideMainlandBaseUrlProvider(environmentProvider.get());
      Provider<OfflineConfigHelper> offlineConfigHelperProvider = DoubleCheck.provider(OfflineConfigHelper::new);
      HealthLoggerBuilder healthLoggerBuilder = new HealthLoggerBuilder();
      this.offlinePaymentServiceProvider = DoubleCheck.provider(() -> sdkModule.provideOfflinePaymentService(moshiProvider.get(), httpClientProvider.get(), mainlandBaseUrlProvider.get(), offlineConfigHelperProvider.get(), sdkModule.provideOfflineStageLogger(healthLoggerBuilder), traceLoggerProvider.get(), logWriterProvider.get()));
      this.activeLocationConfigRepositoryProvider = DoubleCheck.provider((Provider) ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory.create());
      Provider<CoroutineDispatcher> dispatcherProvider = Dispatchers::getIO;
      this.offlineEventHandlerProvider = DoubleCheck.provider(DefaultOfflineEventHandler_Factory.create(clockProvider, DoubleCheck.provider(OfflineRepository::new), OfflineIdGenerator::new, dispatcherProvider, activeLocationConfigRepositoryProvider, PosInfoFactory::new, DoubleCheck.provider(OfflineForwardingManager::new), offlineConfigHelperProvider, sdkModule::provideNetworkStatusFlow, () -> sdkModule.provideOfflineDiscreteLogger(healthLoggerBuilder)));
      this.deviceInfoRepositoryProvider = DoubleCheck.provider(DeviceInfoRepository_Factory.create(PlatformDeviceInfo::new));
      Provider<VersionInfoPb> versionInfoProvider = DoubleCheck.provider(CrpcClientModule_ProvideVersionInfoPbFactory.create(sdkModule::provideClientType, sdkModule::provideVersionName));
      Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider = () -> sdkModule.provideCrpcRequestContextProvider(deviceInfoRepositoryProvider.get(), versionInfoProvider.get());
      Provider<CustomCrpcInterceptor> crpcInterceptorProvider = () -> new CustomCrpcInterceptor(traceManagerProvider.get(), traceLoggerProvider.get(), clockProvider.get());
      this.crpcClientProvider = DoubleCheck.provider(ArmadaModule_ProvideCrpcClientFactory.create(httpClientProvider, ArmadaModule_ProvideServiceUrlProviderFactory.create(environmentProvider), crpcRequestContextProvider, crpcInterceptorProvider, logWriterProvider));
      this.armadaApiProvider = ArmadaModule_ProvideArmadaApiFactory.create(crpcClientProvider);
      this.authenticationApiProvider = ArmadaModule_ProvideAuthenticationApiFactory.create(crpcClientProvider);
      this.iotApiProvider = ArmadaModule_ProvideIotApiFactory.create(crpcClientProvider);
      this.readerEventApiProvider = ArmadaModule_ProvideReaderEventApiFactory.create(crpcClientProvider);
      Provider<LogUploader> logUploaderProvider = () -> new LogUploader(httpClientProvider.get(), mainlandBaseUrlProvider.get());
      this.logFlusherProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideLogFlusherFactory.create(JvmCoreLogModule_ProvideFlushDelayFactory.create(), logUploaderProvider, logWriterProvider, DoubleCheck.provider(sdkModule::provideScheduledExecutorService)));
      this.logInitializerProvider = DoubleCheck.provider(JvmCoreLogModule_ProvideDefaultLogInitializerFactory.create(traceManagerProvider, traceLoggerProvider, metricLoggerProvider, clockProvider, gsonProvider, logWriterProvider));
      this.domesticDebitAidsParserProvider = DoubleCheck.provider((Provider) EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory.create());
    }

    @Override
    public Moshi moshi() {
      return moshiProvider.get();
    }

    @Override
    public CollectInputsExternalModelTransformer collectInputsTransformer() {
      return new CollectInputsExternalModelTransformer();
    }

    @Override
    public OfflinePaymentService offlinePaymentService() {
      return offlinePaymentServiceProvider.get();
    }

    @Override
    public DefaultOfflineEventHandler offlineEventHandler() {
      return offlineEventHandlerProvider.get();
    }

    @Override
    public ArmadaApi armadaApi() {
      return armadaApiProvider.get();
    }

    @Override
    public AuthenticationApi authenticationApi() {
      return authenticationApiProvider.get();
    }

    @Override
    public IotApi iotApi() {
      return iotApiProvider.get();
    }

    @Override
    public ReaderEventApi readerEventApi() {
      return readerEventApiProvider.get();
    }

    @Override
    public LogWriter logWriter() {
      return logWriterProvider.get();
    }

    @Override
    public LogFlusher logFlusher() {
      return logFlusherProvider.get();
    }

    @Override
    public DefaultLogInitializer logInitializer() {
      return logInitializerProvider.get();
    }

    @Override
    public DeviceInfoRepository deviceInfoRepository() {
      return deviceInfoRepositoryProvider.get();
    }

    @Override
    public ActiveLocationConfigRepository activeLocationConfigRepository() {
      return activeLocationConfigRepositoryProvider.get();
    }

    @Override
    public DomesticDebitAidsParser domesticDebitAidsParser() {
      return domesticDebitAidsParserProvider.get();
    }
  }
}
