/*
 * Adapts the context factory above to the PaymentCollectionContext.Factory interface, forwarding
 * create(listener, amount, transactionType) unchanged to delegateFactory.get.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext.Factory;
import com.stripe.jvmcore.currency.Amount;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl implements Factory {
  private final PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory;

  /**
   * Package-private, so outside code obtains an instance only through the static create.
   */
  PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(
      PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaymentCollectionContext create(PaymentCollectionListener listener, Amount amount,
      TransactionType transactionType) {
    return delegateFactory.get(listener, amount, transactionType);
  }

  public static Provider<Factory> create(
      PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory) {
    // InstanceFactory wraps a single object, so every get() on the returned provider yields this
    // same adapter, while each create call on it still builds a new context.
    return InstanceFactory.create(new PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(delegateFactory));
  }
}
