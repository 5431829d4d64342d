package com.stripe.stripeterminal.internal.common.adapter

/** Hands payment collection to the coordinator. */
internal class PaymentCollectionCoordinatorWrapper
