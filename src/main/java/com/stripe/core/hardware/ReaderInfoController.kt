package com.stripe.core.hardware

/**
 * requestReaderInfo matches ReaderController's; battery info is asked for only here.
 */
interface ReaderInfoController {
    fun requestReaderBatteryInfo()
    fun requestReaderInfo()
}
