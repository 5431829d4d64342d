/*
 * Supplies DefaultLogInitializer by gathering six dependencies from their providers and passing
 * them to the provide method on JvmCoreLogModule.INSTANCE. The constructor and create() only store
 * the providers, and nothing is resolved until get() is called. Each get() pulls a value from
 * every provider and invokes the module method again, so whether one initializer is reused depends
 * on how callers scope this factory.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.google.gson.Gson;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.jvmcore.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JvmCoreLogModule_ProvideDefaultLogInitializerFactory implements Factory<DefaultLogInitializer> {
  private final Provider<TraceManager> traceManagerProvider;

  private final Provider<TraceLogger> traceLoggerProvider;

  private final Provider<MetricLogger> metricLoggerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogWriter> logWriterProvider;

  public JvmCoreLogModule_ProvideDefaultLogInitializerFactory(
      Provider<TraceManager> traceManagerProvider,
      Provider<TraceLogger> traceLoggerProvider, Provider<MetricLogger> metricLoggerProvider,
      Provider<Clock> clockProvider, Provider<Gson> gsonProvider,
      Provider<LogWriter> logWriterProvider) {
    this.traceManagerProvider = traceManagerProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.metricLoggerProvider = metricLoggerProvider;
    this.clockProvider = clockProvider;
    this.gsonProvider = gsonProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public DefaultLogInitializer get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from the trace manager to the log writer. If one of them throws, the later providers are
    // never queried and no initializer is built.
    return provideDefaultLogInitializer(traceManagerProvider.get(), traceLoggerProvider.get(), metricLoggerProvider.get(), clockProvider.get(), gsonProvider.get(), logWriterProvider.get());
  }

  public static JvmCoreLogModule_ProvideDefaultLogInitializerFactory create(
      Provider<TraceManager> traceManagerProvider,
      Provider<TraceLogger> traceLoggerProvider, Provider<MetricLogger> metricLoggerProvider,
      Provider<Clock> clockProvider, Provider<Gson> gsonProvider,
      Provider<LogWriter> logWriterProvider) {
    return new JvmCoreLogModule_ProvideDefaultLogInitializerFactory(traceManagerProvider, traceLoggerProvider, metricLoggerProvider, clockProvider, gsonProvider, logWriterProvider);
  }

  /**
   * Static entry point for callers that already hold all six objects. It skips the providers and
   * forwards the values in the order received.
   */
  public static DefaultLogInitializer provideDefaultLogInitializer(TraceManager traceManager,
      TraceLogger traceLogger, MetricLogger metricLogger, Clock clock, Gson gson,
      LogWriter logWriter) {
    // Throws NullPointerException when the module method returns null, rather than handing null
    // on.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideDefaultLogInitializer(traceManager, traceLogger, metricLogger, clock, gson, logWriter));
  }
}
