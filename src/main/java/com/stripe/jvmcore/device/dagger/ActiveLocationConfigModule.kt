package com.stripe.jvmcore.device.dagger

import com.stripe.jvmcore.device.DefaultActiveLocationConfigRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ActiveLocationConfigModule {
    companion object {
        /**
         * Singleton, so every injection shares the one in-memory active location.
         */
        @Provides
        @Singleton
        @JvmName("provideDefaultActiveLocationConfigRepository\$device")
        internal fun provideDefaultActiveLocationConfigRepository(): DefaultActiveLocationConfigRepository =
            DefaultActiveLocationConfigRepository()
    }
}
