package com.stripe.core.readerupdate

/** Fetches reader updates. */
class UpdateClient
