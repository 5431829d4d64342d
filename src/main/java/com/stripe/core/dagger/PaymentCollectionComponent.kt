package com.stripe.core.dagger

import android.content.ContentResolver
import com.stripe.core.dagger.modules.ApplicationModule
import com.stripe.core.device.ClientDeviceType
import com.stripe.core.device.dagger.DeviceInfoModule
import com.stripe.core.featureflag.dagger.ApplicationSelectionInQuickChipEnabled
import com.stripe.core.featureflag.dagger.ConnectAndCollectEnabledForMPos
import com.stripe.core.featureflag.dagger.EnableMagStripePin
import com.stripe.core.featureflag.dagger.EnableMotoTransactions
import com.stripe.core.featureflag.dagger.FeatureFlagModule
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import dagger.Component
import java.io.File
import javax.inject.Singleton

/**
 * ApplicationModule needs an Application, so the builder must be given it. FeatureFlagModule is a
 * stateless class the builder makes itself, and the object modules need no instance.
 */
@Component(
    modules = [ApplicationModule::class, DeviceInfoModule::class, FeatureFlagModule::class, PaymentCollectionModule::class]
)
@Singleton
interface PaymentCollectionComponent {
    fun getContentResolver(): ContentResolver
    fun getFilesDirectory(): File
    fun getClientDeviceType(): ClientDeviceType
    fun getFeatureFlagsRepository(): FeatureFlagsRepository

    /**
     * The qualifiers keep the four Boolean bindings apart; without them Dagger would see duplicate
     * Boolean bindings.
     */
    @ApplicationSelectionInQuickChipEnabled
    fun isApplicationSelectionInQuickChipEnabled(): Boolean

    @EnableMagStripePin
    fun isMagStripePinEnabled(): Boolean

    @ConnectAndCollectEnabledForMPos
    fun isConnectAndCollectForMPosEnabled(): Boolean

    @EnableMotoTransactions
    fun isMotoTransactionsEnabled(): Boolean

    /**
     * Unscoped, so each call returns a new coordinator.
     */
    fun getPaymentCollectionCoordinator(): PaymentCollectionCoordinator
    /**
     * Singleton-scoped, so the same repository for the life of the component.
     */
    fun getTransactionRepository(): TransactionRepository
}
