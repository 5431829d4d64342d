/*
 * Bridges BBPOS SDK callbacks into the app's signing, health-logging and reader-status listeners,
 * extending the shared controller listener and calling the base handler first for serial
 * connection and errors. Encrypt-data results become signed data or a null result. Serial-port
 * outcomes become health counters. A missing-key command error is raised to the reader status
 * listener. Tamper reports become structured tamper events.
 */
package com.stripe.core.bbpos.hardware

import android.util.Base64
import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.bytearray.Extensions.hexStringToByteArray
import com.stripe.core.hardware.ReaderEncryptionController
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.BbposTamper
import com.stripe.jvmcore.hardware.status.TamperType
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposSdkScope
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperModeEvent
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperType as ProtoTamperType
import javax.inject.Provider

/**
 * Only the listeners stored as private properties are used here; the remaining constructor
 * arguments are just forwarded to the base listener.
 */
class BbposManagementListener(
    private val signedDataListener: SignedDataListener,
    private val bbposSdkEventLogger: HealthLogger<BbposDomain, BbposDomain.Builder, BbposSdkScope, BbposSdkScope.Builder>,
    private val structuredEventLogger: StructuredEventLogger,
    private val readerStatusListener: ReaderStatusListener,
    configurationListener: ConfigurationListener,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>,
) : BbposControllerListener(
    readerStatusListener,
    configurationListener,
    bbposReaderInfoFactory,
    discoveryFilter,
    debugLogsShouldBeSentToSplunk
) {
    /**
     * Every path ends in exactly one handleSignedData call, so a waiting caller always gets an
     * answer: signed data on success with both fields present, otherwise null.
     */
    override fun onReturnEncryptDataResult(isSuccess: Boolean, data: Map<String, String>) {
        LOGGER.d("onReturnEncryptDataResult $isSuccess")

        if (isSuccess) {
            val ksn = data["ksn"]
            val mac = data["mac"]
            // A success flag alone is not enough; without both the key serial number and the MAC
            // there is nothing to sign with, so the result is treated as invalid.
            if (mac != null && ksn != null) {
                LOGGER.d("Valid Signature Response data: $data")

                // The MAC arrives as hex and is passed on as Base64 without line breaks, e.g.
                // "0A1B" becomes the bytes 0x0A 0x1B, which encode to "Chs=".
                val signature = mac.hexStringToByteArray().let {
                    Base64.encodeToString(it, Base64.NO_WRAP)
                }
                signedDataListener.handleSignedData(SignedDataListener.SignedData(
                    ksn,
                    signature,
                    ReaderEncryptionController.EncryptionMethod.UNKNOWN))
            } else {
                LOGGER.d("Invalid Signature Response $data")
                signedDataListener.handleSignedData(null)
            }
        } else {
            LOGGER.d("Signing Failed $data")
            signedDataListener.handleSignedData(null)
        }
    }

    override fun onSerialConnected() {
        super.onSerialConnected()
        // A successful serial connection counts as an Ok outcome in the same serial-port counter
        // that FAIL_TO_START_SERIAL reports errors into.
        bbposSdkEventLogger.incrementCounter(Outcome.Ok) {
                builder, event -> builder.serial_port_callback_error = event
        }
    }

    override fun onError(error: Error, errorMessage: String) {
        // The base handler sees every error first; the branches below only add logging or a status
        // change on top of it.
        super.onError(error, errorMessage)
        when (error) {
            Error.FAIL_TO_START_SERIAL -> {
                LOGGER.d("FAIL_TO_START_SERIAL: $errorMessage")
                val (errorCode, tag) = errorMessage.getErrorCodeMapping()
                bbposSdkEventLogger.incrementCounter(
                    Outcome.GenericError,
                    attributes = mapOf(
                        "errorcode" to errorCode,
                        "reason" to tag
                    )
                ) { builder, event -> builder.serial_port_callback_error = event }
            }
            Error.CMD_NOT_AVAILABLE -> {
                // Matching either the code or the text covers messages that carry just one of
                // them; other CMD_NOT_AVAILABLE messages are ignored here.
                if (errorMessage.contains(MISSING_ENCRYPTION_KEY_ERROR_CODE) ||
                    errorMessage.contains(MISSING_ENCRYPTION_KEY_ERROR_MESSAGE)) {
                    LOGGER.d("Missing Key: $errorMessage")
                    readerStatusListener.handleDeviceMissingEncryptionKey()
                }
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Maps an error message to an (error code, reason tag) pair for the counter attributes by
     * substring search, checked in order 3109, 3104, 3105. A message containing both "3109" and
     * "3105" therefore maps to ("3109", "open_serial_port_failed_3109"), and one containing none
     * maps to ("unknown", "unknown").
     */
    private fun String.getErrorCodeMapping(): Pair<String, String> =
        when {
            this.contains(OPEN_SERIAL_PORT_ERROR) -> {
                Pair(OPEN_SERIAL_PORT_ERROR, OPEN_SERIAL_PORT_ERROR_MESSAGE)
            }
            this.contains(OPEN_SERIAL_PORT_ERROR_3104) -> {
                Pair(OPEN_SERIAL_PORT_ERROR_3104, OPEN_SERIAL_PORT_ERROR_MESSAGE_3104)
            }
            this.contains(OPEN_SERIAL_PORT_TIMEOUT_ERROR) -> {
                Pair(OPEN_SERIAL_PORT_TIMEOUT_ERROR, OPEN_SERIAL_PORT_TIMEOUT_MESSAGE)
            }
            else -> {
                Pair(UNKNOWN, UNKNOWN)
            }
        }

    override fun onDeviceTampered(bbposTamper: BbposTamper) {
        // Null mode, status or time become empty strings, because the event fields do not accept
        // null. The when has no else branch, so it must cover each TamperType; Unknown maps to
        // TAMPER_TYPE_INVALID.
        val event = EventData(
            tamper_mode_event = TamperModeEvent(
                mode = bbposTamper.mode ?: "",
                status = bbposTamper.status ?: "",
                time = bbposTamper.time ?: "",
                tamper_type = when (bbposTamper.tamperType) {
                    TamperType.ConfigIntegrityCheck -> ProtoTamperType.CONFIG_INTEGRITY_CHECK
                    TamperType.FirmwareIntegrityCheck -> ProtoTamperType.FIRMWARE_INTEGRITY_CHECK
                    TamperType.KeyIntegrityCheck -> ProtoTamperType.KEY_INTEGRITY_CHECK
                    TamperType.UnrecoverableTamper -> ProtoTamperType.UNRECOVERABLE_TAMPER
                    TamperType.Unknown -> ProtoTamperType.TAMPER_TYPE_INVALID
                }
            )
        )
        structuredEventLogger.log(event, BbposManagementListener::class.java.simpleName)
    }

    companion object {
        private val LOGGER = Log.getLogger(BbposManagementListener::class.java)
        private const val MISSING_ENCRYPTION_KEY_ERROR_CODE = "116"
        private const val MISSING_ENCRYPTION_KEY_ERROR_MESSAGE = "Missing encryption keys"
        private const val OPEN_SERIAL_PORT_ERROR_MESSAGE = "open_serial_port_failed_3109"
        private const val OPEN_SERIAL_PORT_ERROR = "3109"
        private const val OPEN_SERIAL_PORT_TIMEOUT_ERROR = "3105"
        private const val OPEN_SERIAL_PORT_TIMEOUT_MESSAGE = "open_serial_port_timeout_3105"
        private const val OPEN_SERIAL_PORT_ERROR_3104 = "3104"
        private const val OPEN_SERIAL_PORT_ERROR_MESSAGE_3104 = "open_serial_port_failed_3104"
        private const val UNKNOWN = "unknown"
    }
}
