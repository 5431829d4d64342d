package com.stripe.stripeterminal.internal.common.api

/** Calls the payments API. */
class ApiClient
