/*
 * Supplies an uncaught-exception handler that reports health metrics, built by
 * CrashHandlingModule.INSTANCE from a HealthLoggerBuilder and a NoisyExceptionFilter. Each get()
 * resolves both providers and passes them to the static method, which rejects a null result.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.Thread.UncaughtExceptionHandler;

import javax.inject.Provider;

public final class CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory implements Factory<UncaughtExceptionHandler> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<NoisyExceptionFilter> noisyExceptionFilterProvider;

  public CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.noisyExceptionFilterProvider = noisyExceptionFilterProvider;
  }

  @Override
  public UncaughtExceptionHandler get() {
    // Dependencies resolve in parameter order, builder first and then filter. Nothing is cached
    // here, so each call asks the module again with freshly provided inputs.
    return provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilderProvider.get(), noisyExceptionFilterProvider.get());
  }

  public static CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
    return new CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(healthLoggerBuilderProvider, noisyExceptionFilterProvider);
  }

  public static UncaughtExceptionHandler provideHealthMetricLoggingUncaughtExceptionHandler(
      HealthLoggerBuilder healthLoggerBuilder, NoisyExceptionFilter noisyExceptionFilter) {
    // A null return from the module raises an exception here rather than reaching whoever installs
    // the handler.
    return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilder, noisyExceptionFilter));
  }
}
