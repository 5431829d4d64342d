package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow

/** The adapters' operations; each is set once, with its value or its failure. */
object Operations {
    abstract class Operation<T> {
        val result = CompletableDeferred<T>()

        /**
         * Once the result is complete, complete returns false and changes nothing, so only the
         * first value or failure counts.
         */
        fun set(value: T) {
            result.complete(value)
        }

        /**
         * Ignored if a value or failure was already set.
         */
        fun setException(e: Throwable) {
            result.completeExceptionally(e)
        }
    }

    abstract class CheckForUpdateOperation : Operation<ReaderSoftwareUpdate?>() {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var reader: Reader
        abstract suspend fun checkTmsTargetVersion(reader: Reader): Flow<ReaderSoftwareUpdate?>
        abstract suspend fun fetchUpdate(): ReaderSoftwareUpdate?
    }

    abstract class RequestReaderBatteryInfoOperation : Operation<ReaderBatteryInfo?>() {
        abstract fun execute(): ReaderBatteryInfo?
    }
}
