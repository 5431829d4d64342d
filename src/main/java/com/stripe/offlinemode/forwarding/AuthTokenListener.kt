package com.stripe.offlinemode.forwarding

/** Told when the token that authorizes calls to the payments API changes (null: none). */
interface AuthTokenListener {
    /**
     * After a null token, later requests carry no token.
     */
    fun onAuthTokenUpdated(token: String?)
}
