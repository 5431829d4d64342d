package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/** A payment stored on the device while offline, until it is forwarded. */
@JsonClass(generateAdapter = true)
data class OfflineDetails(
    val id: String? = null,
    val storedAt: Date,
    val cardPresentDetails: OfflineCardPresentDetails? = null,
    val amountDetails: AmountDetails? = null,
    val requiresUpload: Boolean = true
)

/** The card read for a stored offline payment. */
@JsonClass(generateAdapter = true)
data class OfflineCardPresentDetails(
    val brand: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val last4: String? = null,
    val readMethod: String? = null,
    val cardholderName: String? = null,
    @Json(name = "receipt") val receiptDetails: ReceiptDetails? = null
)

/** Amounts beyond the charged total, such as the tip. */
data class AmountDetails(val tip: Long? = null)

/** What a card-present receipt shows. */
data class ReceiptDetails(val applicationPreferredName: String? = null, val accountType: String? = null)
