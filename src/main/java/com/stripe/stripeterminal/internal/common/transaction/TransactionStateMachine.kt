package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.logging.terminal.log.Log

/**
 * Runs the handler of each state: on entry, and on each [update] while in it. A handler's
 * [TransactionStateHandler.transitionTo] is taken once its call returns; only the first request
 * of a call counts, and only from the handler of the current state.
 */
internal class TransactionStateMachine(handlers: List<TransactionStateHandler>) {
    private val handlers = handlers.associateBy { it.state }
    private var pending: Pair<TransactionState, String>? = null

    var state: TransactionState = TransactionState.EMPTY
        private set
    var data: ApplicationData? = null
        private set

    /** Every move so far, as "FROM -> TO: reason". */
    val transitions: MutableList<String> = mutableListOf()

    init {
        handlers.forEach { it.stateMachine = this }
    }

    @Synchronized
    fun update(data: ApplicationData) {
        val old = this.data
        this.data = data
        // The data is stored before the handler runs, so any state entered during this call gets
        // the new data.
        runAndTransition { handlers[state]?.onApplicationDataUpdate(data, old) }
    }

    /** Cancels whatever runs now; the cancelled state's handler cleans up after the state left. */
    @Synchronized
    fun cancel() {
        // This skips requestTransition, so a cancel works from any state.
        runAndTransition { pending = TransactionState.CANCELLED to "Cancel requested" }
    }

    internal fun requestTransition(handler: TransactionStateHandler, to: TransactionState, reason: String) {
        // Only the current state's handler may move, and only once per call. Later requests are
        // logged and dropped.
        if (handler.state != state || pending != null) {
            LOGGER.d("Transition not taken", "from" to handler.state, "to" to to, "reason" to reason)
            return
        }
        pending = to to reason
    }

    private fun runAndTransition(call: () -> Unit) {
        call()
        // Each handler that is entered may request the next move, so handlers must not request
        // moves in an endless cycle.
        while (true) {
            val (to, reason) = pending ?: return
            pending = null
            val from = state
            state = to
            transitions += "$from -> $to: $reason"
            LOGGER.d("Transition", "from" to from, "to" to to, "reason" to reason)
            handlers[to]?.onEnter(data, from)
        }
    }

    private companion object {
        val LOGGER: Log = Log.getLogger(TransactionStateMachine::class.java)
    }
}
