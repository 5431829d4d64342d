package com.stripe.core.readerupdate

/** The state of the reader's updates. */
data class UpdateSummary(val state: UpdateState)
