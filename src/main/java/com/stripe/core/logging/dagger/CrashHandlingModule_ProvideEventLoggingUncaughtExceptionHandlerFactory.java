/*
 * Supplies a thread uncaught-exception handler that logs through an EventLogger. It pulls the
 * logger from its provider and hands it to CrashHandlingModule.INSTANCE, which builds the handler.
 * The Dagger get() path and the static method share this one construction step.
 */
package com.stripe.core.logging.dagger;

import com.stripe.jvmcore.logging.EventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.Thread.UncaughtExceptionHandler;

import javax.inject.Provider;

public final class CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory implements Factory<UncaughtExceptionHandler> {
  private final Provider<EventLogger> eventLoggerProvider;

  public CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public UncaughtExceptionHandler get() {
    return provideEventLoggingUncaughtExceptionHandler(eventLoggerProvider.get());
  }

  public static CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory create(
      Provider<EventLogger> eventLoggerProvider) {
    return new CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(eventLoggerProvider);
  }

  public static UncaughtExceptionHandler provideEventLoggingUncaughtExceptionHandler(
      EventLogger eventLogger) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // handler.
    return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideEventLoggingUncaughtExceptionHandler(eventLogger));
  }
}
