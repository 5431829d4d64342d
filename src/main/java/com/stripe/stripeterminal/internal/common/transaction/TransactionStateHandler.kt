package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.logging.terminal.log.Log

/**
 * What happens in one state: [onEnter] runs when the machine enters [state], and
 * [onApplicationDataUpdate] on each new data while it stays there. [transitionTo] asks the machine
 * to move on.
 */
internal abstract class TransactionStateHandler(val state: TransactionState) {
    internal var stateMachine: TransactionStateMachine? = null

    open fun onEnter(current: ApplicationData?, from: TransactionState?) {
    }

    open fun onApplicationDataUpdate(data: ApplicationData, old: ApplicationData?) {
    }

    /**
     * This is ignored if the machine has not set itself here, if this handler's state is not
     * current, or if another move is already pending. The move happens after the running callback
     * returns.
     */
    protected fun transitionTo(state: TransactionState, reason: String = "") {
        stateMachine?.requestTransition(this, state, reason)
    }

    companion object {
        val LOGGER: Log = Log.getLogger(TransactionStateHandler::class.java)
    }
}
