package com.stripe.core.featureflag.dagger

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier

/**
 * These qualifiers keep the Boolean flag bindings apart.
 */
@Qualifier
annotation class ApplicationSelectionInQuickChipEnabled

@Qualifier
annotation class EnableMagStripePin

@Qualifier
annotation class EnableMotoTransactions

/**
 * A class rather than an object so the component builder can accept an instance. It holds no
 * state.
 */
@Module
class FeatureFlagModule {
    @Provides
    @ApplicationSelectionInQuickChipEnabled
    fun providesApplicationSelectionInQuickChipEnabledFeatureFlag(repository: FeatureFlagsRepository): Boolean =
        repository.isEnabled(APPLICATION_SELECTION_IN_QUICK_CHIP)

    @Provides
    @EnableMagStripePin
    fun providesEnableMagStripePinFeatureFlag(repository: FeatureFlagsRepository): Boolean =
        repository.isEnabled(ENABLE_MAG_STRIPE_PIN)

    @Provides
    @ConnectAndCollectEnabledForMPos
    fun providesConnectAndCollectForMPosFeatureFlag(repository: FeatureFlagsRepository): Boolean =
        repository.isEnabled(CONNECT_AND_COLLECT_FOR_MPOS)

    /**
     * The MOTO key is not looked up here; its value comes through ReaderFeatureFlags, whose key
     * lives in PaymentCollectionModule.
     */
    @Provides
    @EnableMotoTransactions
    fun providesEnableMotoTransactionsFeatureFlag(readerFeatureFlags: ReaderFeatureFlags): Boolean =
        readerFeatureFlags.enable_moto_transactions

    /**
     * Keys passed to FeatureFlagsRepository.isEnabled; renaming one changes which flag is read.
     */
    companion object {
        const val APPLICATION_SELECTION_IN_QUICK_CHIP = "application_selection_in_quick_chip"
        const val ENABLE_MAG_STRIPE_PIN = "enable_mag_stripe_pin"
        const val CONNECT_AND_COLLECT_FOR_MPOS = "connect_and_collect_for_mpos"
    }
}
