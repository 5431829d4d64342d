/*
 * Creates a PaymentCollectionContext from three values known only at call time plus a
 * PaymentCollectionStateMachine from an injected provider. It does not implement Dagger's Factory,
 * since get() needs runtime arguments; the Impl class adapts it to
 * PaymentCollectionContext.Factory.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext;
import com.stripe.jvmcore.currency.Amount;

import javax.inject.Provider;

public final class PaymentCollectionCoordinator_PaymentCollectionContext_Factory {
  private final Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

  public PaymentCollectionCoordinator_PaymentCollectionContext_Factory(
      Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider) {
    this.paymentCollectionStateMachineProvider = paymentCollectionStateMachineProvider;
  }

  public PaymentCollectionContext get(PaymentCollectionListener listener, Amount amount,
      TransactionType transactionType) {
    // The state machine provider is queried on every call, so whether contexts share a state
    // machine depends on how that provider is scoped, not on this class.
    return newInstance(listener, amount, transactionType, paymentCollectionStateMachineProvider.get());
  }

  public static PaymentCollectionCoordinator_PaymentCollectionContext_Factory create(
      Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider) {
    return new PaymentCollectionCoordinator_PaymentCollectionContext_Factory(paymentCollectionStateMachineProvider);
  }

  public static PaymentCollectionContext newInstance(PaymentCollectionListener listener,
      Amount amount, TransactionType transactionType,
      PaymentCollectionStateMachine paymentCollectionStateMachine) {
    return new PaymentCollectionContext(listener, amount, transactionType, paymentCollectionStateMachine);
  }
}
