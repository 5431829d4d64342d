package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A charge made on a payment, as the payments API reports it. Read and written by [ChargeJsonAdapter]. */
@JsonClass(generateAdapter = true)
data class Charge(
    val id: String,
    val amount: Long = 0,
    val amountRefunded: Long = 0,
    val application: String? = null,
    val applicationFee: String? = null,
    val applicationFeeAmount: Long = 0,
    val balanceTransaction: String? = null,
    val captured: Boolean = false,
    val created: Long = 0,
    val currency: String? = null,
    val customer: String? = null,
    val description: String? = null,
    val dispute: String? = null,
    val failureCode: String? = null,
    val failureMessage: String? = null,
    val invoice: String? = null,
    val livemode: Boolean = false,
    val metadata: Map<String, String>? = null,
    val onBehalfOf: String? = null,
    val order: String? = null,
    val paid: Boolean = false,
    @Json(name = "paymentIntent") val paymentIntentId: String? = null,
    @Json(name = "paymentMethod") val paymentMethodId: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val receiptEmail: String? = null,
    val receiptNumber: String? = null,
    val receiptUrl: String? = null,
    val refunded: Boolean = false,
    val review: String? = null,
    val statementDescriptor: String? = null,
    val status: String? = null,
    val transfer: String? = null,
    val transferGroup: String? = null,
    val statementDescriptorSuffix: String? = null,
    val calculatedStatementDescriptor: String? = null,
    val authorizationCode: String? = null
)

/** The kind of payment method a charge or setup used. */
data class PaymentMethodDetails(val type: String? = null)

/** A saved payment method. */
data class PaymentMethod(val id: String, val type: String? = null)

/** The wallet a card was presented from. */
@JsonClass(generateAdapter = true)
data class Wallet(val type: String)

/** What a charge or setup attempt was generated from. */
@JsonClass(generateAdapter = true)
data class GeneratedFrom(
    val charge: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val setupAttempt: String? = null
)

/** The error a setup intent ended with. */
@JsonClass(generateAdapter = true)
data class SetupError(
    val code: String?,
    val declineCode: String?,
    val docUrl: String?,
    val message: String?,
    val param: String?,
    val paymentMethod: PaymentMethod?,
    val paymentMethodType: String?,
    val type: SetupErrorType
)

/**
 * Moshi reads these by constant name, so renaming one breaks parsing. SetupError.type is non-null
 * with no default, so a setup error whose type is missing or not listed here fails to parse.
 */
enum class SetupErrorType {
    API_CONNECTION_ERROR,
    API_ERROR,
    AUTHENTICATION_ERROR,
    CARD_ERROR,
    IDEMPOTENCY_ERROR,
    INVALID_REQUEST_ERROR,
    RATE_LIMIT_ERROR
}
