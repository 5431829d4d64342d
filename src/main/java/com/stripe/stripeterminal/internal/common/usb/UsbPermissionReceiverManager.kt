package com.stripe.stripeterminal.internal.common.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

/** The attached USB devices, and the app's permission to use them. */
class UsbPermissionReceiverManager(context: Context) {
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

    /**
     * The devices are sorted by name so the order is stable, because deviceList is a HashMap with
     * no set order.
     */
    fun attachedDevices(): List<UsbDevice> = usbManager.deviceList.values.sortedBy { it.deviceName }

    fun hasPermission(device: UsbDevice) = usbManager.hasPermission(device)
}
