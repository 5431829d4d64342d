package com.stripe.jvmcore.hardware.dagger

import com.stripe.jvmcore.hardware.emv.DefaultDomesticDebitAidsParser
import dagger.Module
import dagger.Provides

@Module
class EmvModule {
    companion object {
        /**
         * Unscoped, so each injection gets a new parser, which holds no state.
         */
        @Provides
        @JvmName("provideDefaultDomesticDebitAidsParser\$hardware")
        internal fun provideDefaultDomesticDebitAidsParser(): DefaultDomesticDebitAidsParser =
            DefaultDomesticDebitAidsParser()
    }
}
