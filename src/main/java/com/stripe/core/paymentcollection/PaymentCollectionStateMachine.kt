package com.stripe.core.paymentcollection

import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine
import com.stripe.core.paymentcollection.metrics.EventLoggers
import kotlinx.coroutines.CoroutineDispatcher

/** The state machine of one payment collection. */
class PaymentCollectionStateMachine(
    val eventDelegate: PaymentCollectionEventDelegate,
    val eventLoggers: EventLoggers,
    val coroutineDispatcher: CoroutineDispatcher,
    val motoTransactionsEnabled: Boolean,
    val manualEntryStateMachine: ManualEntryStateMachine
)
