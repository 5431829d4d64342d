package com.stripe.core.hardware

/** Manages the reader itself: signing data with its keys. */
interface ReaderManagementController : ReaderEncryptionController
