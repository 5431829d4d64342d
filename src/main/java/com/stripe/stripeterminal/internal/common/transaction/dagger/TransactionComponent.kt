package com.stripe.stripeterminal.internal.common.transaction.dagger

import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.transaction.TransactionRepository
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/** The transaction state machine with a handler for each state, over the reader's controllers. */
@Component
@Singleton
internal interface TransactionComponent {
    /**
     * The machine is the same object for the life of this component.
     */
    fun getTransactionStateMachine(): TransactionStateMachine
    /**
     * This is the same installer the update and cancel handlers use.
     */
    fun getUpdateInstaller(): UpdateInstaller

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun readerController(readerController: ReaderController): Builder

        @BindsInstance
        fun discoveryController(discoveryController: DiscoveryController): Builder

        @BindsInstance
        fun readerStatusListener(readerStatusListener: ReaderStatusListener): Builder

        @BindsInstance
        fun transactionRepository(transactionRepository: TransactionRepository): Builder

        fun build(): TransactionComponent
    }
}
