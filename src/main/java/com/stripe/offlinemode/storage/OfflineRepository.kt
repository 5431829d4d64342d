package com.stripe.offlinemode.storage

/** Where payments made offline are kept until they are forwarded. */
class OfflineRepository
