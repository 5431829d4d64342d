/*
 * Declares signing data with a chosen encryption method and listing methods to try; callers stay
 * off the main thread.
 */
package com.stripe.core.hardware

/** ONLY CALL FROM BACKGROUND THREAD. **/
interface ReaderEncryptionController {
    fun signData(data: ByteArray, encryptionMethod: EncryptionMethod)
    fun getEncryptionMethodsToTry(): List<EncryptionMethod>

    enum class EncryptionMethod {
        UNKNOWN,
        AES_CMAC,
        MAC_ANSI_X9_19,
        RSA_2048
    }
}
