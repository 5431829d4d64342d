package com.stripe.core.readerupdate

/** Keeps the reader's update state. */
class UpdateManager
