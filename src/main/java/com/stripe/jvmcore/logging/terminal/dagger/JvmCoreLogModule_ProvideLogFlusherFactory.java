/*
 * Builds a LogFlusher by reading a delay, an uploader, a log writer and a scheduled executor from
 * providers and passing them to the provide method on JvmCoreLogModule.INSTANCE. The providers are
 * only stored at construction. Each get() reads each provider once and calls the module again, and
 * a null module result is rejected.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.logwriter.LogWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class JvmCoreLogModule_ProvideLogFlusherFactory implements Factory<LogFlusher> {
  /**
   * Read as a Long but passed to the primitive delayMs parameter, so a null value from this
   * provider throws NullPointerException when it is unboxed.
   */
  private final Provider<Long> delayMsProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<ScheduledExecutorService> executorServiceProvider;

  public JvmCoreLogModule_ProvideLogFlusherFactory(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    this.delayMsProvider = delayMsProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.logWriterProvider = logWriterProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public LogFlusher get() {
    // Arguments are evaluated left to right, so the delay is fetched before the uploader, the
    // writer and the executor. An exception from any provider stops the later ones from being
    // read.
    return provideLogFlusher(delayMsProvider.get(), logUploaderProvider.get(), logWriterProvider.get(), executorServiceProvider.get());
  }

  public static JvmCoreLogModule_ProvideLogFlusherFactory create(
      Provider<Long> delayMsProvider, Provider<LogUploader> logUploaderProvider,
      Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    return new JvmCoreLogModule_ProvideLogFlusherFactory(delayMsProvider, logUploaderProvider, logWriterProvider, executorServiceProvider);
  }

  public static LogFlusher provideLogFlusher(long delayMs, LogUploader logUploader,
      LogWriter logWriter, ScheduledExecutorService executorService) {
    // Rejects a null LogFlusher from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideLogFlusher(delayMs, logUploader, logWriter, executorService));
  }
}
