package com.stripe.core.hardware.dagger

/** Marks what only the Bluetooth and USB readers with a PIN pad do. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class BluetoothUsbPinPadReaders
