package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PaymentCollector
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.device.PlatformDeviceInfo
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/** Coordinates payment collections; each one runs in a context made by its factory. */
class PaymentCollectionCoordinator(
    val paymentCollector: PaymentCollector,
    val coroutineDispatcher: CoroutineDispatcher,
    val settingsRepository: SettingsRepository,
    val supportedLanguages: List<String>,
    val eventLoggers: EventLoggers,
    val transactionRepository: TransactionRepository,
    val paymentCollectionContextFactory: PaymentCollectionContext.Factory,
    val platformDeviceInfo: PlatformDeviceInfo,
    val applicationSelectionInQuickChipEnabledProvider: Provider<Boolean>,
    val enablesMagStripePinProvider: Provider<Boolean>
) {
    /** One payment collection: who listens, for how much, of what type, and its state machine. */
    class PaymentCollectionContext @AssistedInject constructor(
        @Assisted val listener: PaymentCollectionListener,
        @Assisted val amount: Amount,
        @Assisted val transactionType: TransactionType,
        val stateMachine: PaymentCollectionStateMachine
    ) {
        /**
         * Dagger builds each context. The listener, amount and type come from the caller, and the
         * state machine is injected from the graph. Each create call therefore yields a new
         * context, which the caller then holds.
         */
        @AssistedFactory
        interface Factory {
            fun create(
                listener: PaymentCollectionListener,
                amount: Amount,
                transactionType: TransactionType
            ): PaymentCollectionContext
        }
    }
}
