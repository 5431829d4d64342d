/*
 * Models the outcome of an input-collection request: either a Success wrapping the completed
 * protocol response, or one of five Failure kinds, each carrying a message.
 */
package com.stripe.jvmcore.forms

import com.stripe.proto.api.sdk.QueryCollectInputsResponse

sealed interface CollectInputsResultInternal {
    data class Success(
            val collectInputsSuccessfullyCompleted: QueryCollectInputsResponse.SuccessfullyCompleted
    ) : CollectInputsResultInternal
    /**
     * Failure is sealed, so a when over it must handle all five kinds, and any of them exposes
     * errorMessage without a cast.
     */
    sealed interface Failure : CollectInputsResultInternal {
        val errorMessage: String
        data class ApplicationError(
            override val errorMessage: String
        ) : Failure
        data class InvalidParameter(
            override val errorMessage: String
        ) : Failure
        data class Unsupported(
            override val errorMessage: String
        ) : Failure
        data class MerchantCancelled(
            override val errorMessage: String
        ) : Failure
        data class Timeout(
            override val errorMessage: String
        ) : Failure
    }
}
