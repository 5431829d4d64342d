/*
 * Builds LogFlusher instances by calling its constructor directly with values from four providers,
 * with no module method in between. The result needs no null check because a constructor cannot
 * return null.
 */
package com.stripe.jvmcore.logging.terminal.log;

import com.stripe.jvmcore.logwriter.LogWriter;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class LogFlusher_Factory implements Factory<LogFlusher> {
  private final Provider<Long> delayMsProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<ScheduledExecutorService> executorProvider;

  public LogFlusher_Factory(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    this.delayMsProvider = delayMsProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.logWriterProvider = logWriterProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LogFlusher get() {
    // Every call builds a new LogFlusher from freshly read provider values. The Long delay is
    // unboxed when passed to newInstance, so a null delay throws NullPointerException.
    return newInstance(delayMsProvider.get(), logUploaderProvider.get(), logWriterProvider.get(), executorProvider.get());
  }

  public static LogFlusher_Factory create(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    return new LogFlusher_Factory(delayMsProvider, logUploaderProvider, logWriterProvider, executorProvider);
  }

  /**
   * Lets code that already holds the four values build a LogFlusher without providers. The
   * arguments pass to the constructor in unchanged order.
   */
  public static LogFlusher newInstance(long delayMs, LogUploader logUploader, LogWriter logWriter,
      ScheduledExecutorService executor) {
    return new LogFlusher(delayMs, logUploader, logWriter, executor);
  }
}
