package com.stripe.stripeterminal.external.models

/** A software version the reader should move to. */
data class ReaderSoftwareUpdate(val deviceType: DeviceType, val currentVersion: String?, val version: String)
