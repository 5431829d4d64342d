package com.stripe.core.bbpos.hardware.discovery

/** Chooses which Bluetooth devices found by a scan are readers. */
class BbposBluetoothDiscoveryFilter
