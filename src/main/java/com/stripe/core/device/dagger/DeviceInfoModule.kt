package com.stripe.core.device.dagger

import com.stripe.core.device.BuildValues
import com.stripe.core.device.ClientDeviceType
import com.stripe.core.device.ClientDeviceTypeParser
import dagger.Module
import dagger.Provides

@Module
object DeviceInfoModule {
    @Provides
    fun provideClientDeviceTypeParser(buildValues: BuildValues): ClientDeviceTypeParser =
        ClientDeviceTypeParser(buildValues)

    /**
     * Unscoped, so the device type is parsed again on every request.
     */
    @Provides
    fun provideClientDeviceType(parser: ClientDeviceTypeParser): ClientDeviceType = parser.parse()
}
