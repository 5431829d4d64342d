package com.stripe.stripeterminal.internal.common.api

/** Builds the payments API's requests; the handoff client only hands it on. */
class ApiRequestFactory
