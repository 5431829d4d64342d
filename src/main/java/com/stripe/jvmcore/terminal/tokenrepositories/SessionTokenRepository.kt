package com.stripe.jvmcore.terminal.tokenrepositories

/** Holds the reader's session token. */
class SessionTokenRepository {
    interface TokenChangeListener {
        /**
         * The token is nullable, so listeners must also handle there being no token.
         */
        fun onSessionTokenChanged(sessionToken: String?)
    }
}
