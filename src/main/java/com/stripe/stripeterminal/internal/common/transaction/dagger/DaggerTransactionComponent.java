package com.stripe.stripeterminal.internal.common.transaction.dagger;

import com.stripe.core.hardware.DiscoveryController;
import com.stripe.core.hardware.ReaderController;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;
import com.stripe.core.readerupdate.UpdateInstaller;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.stripeterminal.internal.common.transaction.AccountSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.CancelledHandler;
import com.stripe.stripeterminal.internal.common.transaction.ChargeAttemptSummaryHandler;
import com.stripe.stripeterminal.internal.common.transaction.CheckForUpdateHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectHandler;
import com.stripe.stripeterminal.internal.common.transaction.CollectPaymentPresentHandler;
import com.stripe.stripeterminal.internal.common.transaction.ConnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DisconnectHandler;
import com.stripe.stripeterminal.internal.common.transaction.DiscoveryHandler;
import com.stripe.stripeterminal.internal.common.transaction.EmptyHandler;
import com.stripe.stripeterminal.internal.common.transaction.InstallUpdatesHandler;
import com.stripe.stripeterminal.internal.common.transaction.LanguageSelectionHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentCompleteHandler;
import com.stripe.stripeterminal.internal.common.transaction.PaymentProcessingHandler;
import com.stripe.stripeterminal.internal.common.transaction.ReaderInfoHandler;
import com.stripe.stripeterminal.internal.common.transaction.RemoveHandler;
import com.stripe.stripeterminal.internal.common.transaction.SessionHandler;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Arrays;

import javax.inject.Provider;

/**
 * Builds the transaction graph. The four bound instances are required; the handlers, the update
 * parts and the machine are made once per component.
 */
public final class DaggerTransactionComponent {
  private DaggerTransactionComponent() {
  }

  /**
   * Each builder makes its own graph, so every built component has its own machine, handlers and
   * installer.
   */
  public static TransactionComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements TransactionComponent.Builder {
    private ReaderController readerController;

    private DiscoveryController discoveryController;

    private ReaderStatusListener readerStatusListener;

    private TransactionRepository transactionRepository;

    @Override
    public Builder readerController(ReaderController readerController) {
      // A null argument fails here at once. A setter that was never called is caught later by
      // build().
      this.readerController = Preconditions.checkNotNull(readerController);
      return this;
    }

    @Override
    public Builder discoveryController(DiscoveryController discoveryController) {
      this.discoveryController = Preconditions.checkNotNull(discoveryController);
      return this;
    }

    @Override
    public Builder readerStatusListener(ReaderStatusListener readerStatusListener) {
      this.readerStatusListener = Preconditions.checkNotNull(readerStatusListener);
      return this;
    }

    @Override
    public Builder transactionRepository(TransactionRepository transactionRepository) {
      this.transactionRepository = Preconditions.checkNotNull(transactionRepository);
      return this;
    }

    @Override
    public TransactionComponent build() {
      // Each check fails, naming the type, if its setter was never called. A setter may be called
      // again, and the last value wins.
      Preconditions.checkBuilderRequirement(readerController, ReaderController.class);
      Preconditions.checkBuilderRequirement(discoveryController, DiscoveryController.class);
      Preconditions.checkBuilderRequirement(readerStatusListener, ReaderStatusListener.class);
      Preconditions.checkBuilderRequirement(transactionRepository, TransactionRepository.class);
      // The builder keeps its references, so building again gives a second, separate graph over
      // the same four instances.
      return new TransactionComponentImpl(readerController, discoveryController, readerStatusListener, transactionRepository);
    }
  }

  private static final class TransactionComponentImpl implements TransactionComponent {
    /**
     * DoubleCheck keeps one installer per component, so InstallUpdatesHandler, CancelledHandler
     * and getUpdateInstaller() all share the same object.
     */
    private final Provider<UpdateInstaller> updateInstallerProvider = DoubleCheck.provider(UpdateInstaller::new);

    /**
     * This controller is made only when the machine is first built, and then it goes only to
     * CheckForUpdateHandler.
     */
    private final Provider<ReaderConfigurationUpdateController> readerConfigurationUpdateControllerProvider = DoubleCheck.provider(ReaderConfigurationUpdateController::new);

    private final Provider<TransactionStateMachine> transactionStateMachineProvider;

    /**
     * The handlers are made inside the lambda, so nothing is built until the machine is first
     * requested. The machine keys handlers by state, so if two handlers share a state, only the
     * later one in the list is kept.
     */
    private TransactionComponentImpl(ReaderController readerController,
        DiscoveryController discoveryController, ReaderStatusListener readerStatusListener,
        TransactionRepository transactionRepository) {
      // Every handler is a singleton of this graph, made with the machine that runs it.
      this.transactionStateMachineProvider = DoubleCheck.provider(() -> new TransactionStateMachine(Arrays.asList(
          new EmptyHandler(transactionRepository),
          new DiscoveryHandler(discoveryController),
          new ConnectHandler(readerController),
          new ReaderInfoHandler(readerController),
          new SessionHandler(readerController),
          new DisconnectHandler(readerController),
          new CheckForUpdateHandler(readerConfigurationUpdateControllerProvider.get()),
          new InstallUpdatesHandler(updateInstallerProvider.get()),
          new CollectHandler(readerController),
          new PaymentProcessingHandler(),
          new ApplicationSelectionHandler(),
          new AccountSelectionHandler(),
          new LanguageSelectionHandler(),
          new PaymentCompleteHandler(readerStatusListener),
          new CollectPaymentPresentHandler(readerController),
          new ChargeAttemptSummaryHandler(),
          new RemoveHandler(readerController),
          new CancelledHandler(discoveryController, readerController, updateInstallerProvider.get()))));
    }

    @Override
    public TransactionStateMachine getTransactionStateMachine() {
      // Concurrent first calls still build only one machine, and every call returns that same
      // machine.
      return transactionStateMachineProvider.get();
    }

    @Override
    public UpdateInstaller getUpdateInstaller() {
      // This returns the installer the handlers hold, whether it is asked for before or after the
      // machine.
      return updateInstallerProvider.get();
    }
  }
}
