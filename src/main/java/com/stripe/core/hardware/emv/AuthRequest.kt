package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.TransactionType

/** A kernel's request for authorisation; [callback] is the kernel to answer or cancel. */
data class AuthRequest(
    val transactionType: TransactionType,
    val interfaceType: InterfaceType,
    val sourceType: String?,
    val tlvBlob: String,
    val callback: CombinedKernelInterface,
)
