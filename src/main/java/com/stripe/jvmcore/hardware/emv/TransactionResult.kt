package com.stripe.jvmcore.hardware.emv

/** A kernel's final result, with the final TLV blob when there is one. */
data class TransactionResult(val result: Result, val tlvBlob: String?) {
    /**
     * The final outcomes a kernel reports, including device and card failures.
     */
    enum class Result { APPROVED, DECLINED, CANCELED, DEVICE_FAILURE, ICC_CARD_REMOVED }
}
