package com.stripe.jvmcore.hardware.status

/** What a reader's tamper check found. */
enum class TamperType { ConfigIntegrityCheck, FirmwareIntegrityCheck, KeyIntegrityCheck, UnrecoverableTamper, Unknown }
