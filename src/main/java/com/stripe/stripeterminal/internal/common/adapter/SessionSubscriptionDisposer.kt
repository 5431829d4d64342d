/*
 * Disposes the success and failure session subscriptions so that neither sends more events.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal fun disposeSessionSubscriptions(successSubscription: Disposable, failureSubscription: Disposable) {
    successSubscription.dispose()
    failureSubscription.dispose()
}
