package com.stripe.core.dagger

import android.os.LocaleList
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The payment collection graph's values that no constructor gives. */
@Module
object PaymentCollectionModule {
    /**
     * Key passed to FeatureFlagsRepository.isEnabled. Changing it changes which flag the MOTO
     * setting reads.
     */
    const val ENABLE_MOTO_TRANSACTIONS = "enable_moto_transactions"

    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Keeps only the language part and drops repeats in first-seen order. For example,
     * "en-US,fr-CA,en-GB" gives [en, fr].
     */
    @Provides
    fun provideSupportedLanguages(): List<String> =
        LocaleList.getDefault().toLanguageTags().split(',').map { it.substringBefore('-') }.distinct()

    /**
     * Only the MOTO field is set; every other ReaderFeatureFlags field keeps its default.
     */
    @Provides
    fun provideReaderFeatureFlags(repository: FeatureFlagsRepository): ReaderFeatureFlags =
        ReaderFeatureFlags(enable_moto_transactions = repository.isEnabled(ENABLE_MOTO_TRANSACTIONS))
}
