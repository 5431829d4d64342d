package com.stripe.jvmcore.terminal.requestfactories

/** Builds the reader API's requests; the handoff client only hands it on. */
class JackRabbitApiRequestFactory
